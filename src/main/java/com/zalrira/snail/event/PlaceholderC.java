/*
 * Member-less class, so its instances differ from others only by type.
 */
package com.zalrira.snail.event;

public class PlaceholderC {

}
