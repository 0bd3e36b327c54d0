/*
 * Maps null to "" and returns every other string unchanged.
 */
package com.dq.itopic.tools;

import android.text.TextUtils;

public class StringUtils {
    public static String nullToEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            return value;
        }
    }
}
