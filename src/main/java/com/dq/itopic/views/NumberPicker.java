/*
 * Subclasses the platform NumberPicker unchanged, adding only the constructor that layout
 * inflation calls.
 */
package com.dq.itopic.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The number wheel of YearPickerDialog.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
