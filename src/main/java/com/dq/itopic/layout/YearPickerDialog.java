/*
 * Lets the user pick a year on a NumberPicker that runs from 100 years before the current year up
 * to the current year. The starting value is parsed from the constructor string, with a fallback
 * when that string is not a number. setTarget stores both the TextView echoed back in the callback
 * and the listener, and the sure button reports a value only after setTarget has provided a
 * listener. Cancel only dismisses.
 */
package com.dq.itopic.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dq.itopic.views.NumberPicker;
import com.zalrira.snail.R;

import java.util.Calendar;

public class YearPickerDialog extends Dialog {
    private NumberPicker picker;
    private String yearText;
    private OnValueSetListener listener;
    private String[] values;
    private TextView targetView;

    public YearPickerDialog(Context context, String value) {
        super(context, R.style.DateDialog);
        yearText = value;
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_number_picker, null);

        TextView cancelView = (TextView) view.findViewById(R.id.cancel_tv);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView sureView = (TextView) view.findViewById(R.id.sure_tv);
        sureView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null) {
                    // When values is set, the picker value is used as an index into it and that
                    // entry is parsed as the year; otherwise the picker value is the year itself.
                    if(values != null)
                        listener.onValueSet(targetView, Integer.parseInt(values[picker.getValue()]));
                    else
                        listener.onValueSet(targetView, picker.getValue());
                }
            }
        });

        this.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        picker = (NumberPicker) view.findViewById(R.id.number_picker_startyear);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Three years before the current year is the fallback; a failed parse, including a null
        // yearText, is caught and leaves this value in place.
        int year = currentYear - 3;
        try {
            year = Integer.parseInt(yearText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The range includes both ends, so it covers 101 years, from currentYear - 100 through
        // currentYear.
        picker.setMaxValue(currentYear);
        picker.setMinValue(currentYear - 100);
        picker.setFocusable(true);
        picker.setFocusableInTouchMode(true);
        picker.setValue(year);
        picker.setWrapSelectorWheel(false);
    }

    public void setTarget(TextView tv, OnValueSetListener listener) {
        this.targetView = tv;
        this.listener = listener;
    }

    public interface OnValueSetListener {
        void onValueSet(TextView tv, int value);
    }
}
