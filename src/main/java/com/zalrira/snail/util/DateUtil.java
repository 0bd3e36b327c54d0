/*
 * Returns the first ten characters of a date-time string; null, empty or shorter input, such as
 * nine characters, gives "".
 */
package com.zalrira.snail.util;

import android.text.TextUtils;

public class DateUtil {

	public static String getDatePrefix(String dateTime) {
		String dateText = "";
		if (!TextUtils.isEmpty(dateTime)) {
			int length = dateTime.length();
			if (length >= 10) {
				dateText = dateTime.substring(0, 10);
			}
		}
		return dateText;
	}

}
