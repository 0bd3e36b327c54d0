/*
 * Writes an integer price into a TextView as its plain decimal digits, with no currency sign or
 * grouping.
 */
package com.dq.itopic.views;

import android.widget.TextView;

/**
 * Shows a price as a plain number, which callers read back with Float.parseFloat.
 */
public class PriceTextHelper {
    public static void setPrice(TextView view, int price) {
        view.setText(String.valueOf(price));
    }
}
