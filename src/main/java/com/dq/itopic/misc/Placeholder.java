/*
 * Empty class with no fields or methods, so nothing here runs.
 */
package com.dq.itopic.misc;

public class Placeholder {
}
