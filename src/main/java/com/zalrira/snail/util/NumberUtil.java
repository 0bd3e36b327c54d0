/*
 * Formats numbers for display, either as a float with no grouping or as an amount given in
 * hundredths followed by a unit.
 */
package com.zalrira.snail.util;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtil {

	/**
	 * Keeps up to two decimals, rounded half-up, with no trailing zeros, using default-locale
	 * symbols; 3.0 gives "3".
	 */
	public static String formatFloat(float number) {
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(0);
		numberFormat.setRoundingMode(RoundingMode.HALF_UP);
		numberFormat.setGroupingUsed(false);
		return numberFormat.format(number);
	}

	public static String formatWithUnit(int cents, String unit) {
		// For 1205 and a unit, head is 12 and tail is 5, giving "12.05" plus the unit. For 1200,
		// tail is 0, giving "12" plus the unit. For -150, tail is -50, so the else branch gives
		// "-1" plus the unit.
		int head = cents / 100;
		int tail = cents % 100;
		if (tail > 0) {
			return String.format(Locale.CHINA, "%d.%02d%s", head, tail, unit);
		} else {
			return String.format(Locale.CHINA, "%d%s", head, unit);
		}
	}
}
