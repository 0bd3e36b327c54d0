/*
 * Both checks return false for null and otherwise need the whole string to match a pattern that is
 * compiled once.
 */
package com.zalrira.snail.util;

import java.util.regex.Pattern;

/**
 * Checks of what users type as an account.
 */
public class Validator {

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** A mainland mobile number: 11 digits starting with 13 to 19. */
	public static boolean isPhoneNumber(String text) {
		return text != null && PHONE.matcher(text).matches();
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}
}
