/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.zalrira.snail.event;

public class PlaceholderB {

}
