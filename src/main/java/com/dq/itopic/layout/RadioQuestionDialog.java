/*
 * Presents a single-choice question as a dialog, with one radio button per NameIDBean inside the
 * radio_group of dialog_question. Tapping a button reports that bean to the optional listener and
 * then dismisses the dialog, so there is no separate confirm step. The button whose bean id equals
 * def starts checked, and the question title is hidden when it is empty.
 */
package com.dq.itopic.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dq.itopic.bean.NameIDBean;
import com.zalrira.snail.R;

import java.util.List;

public class RadioQuestionDialog extends Dialog {
    public RadioQuestionDialog(final Context context, final List<NameIDBean> data, String question, String def, final OnItemSelectedListener selectedListener) {
        super(context, R.style.loading_dialog);
        buildView(context, data, question, def, selectedListener);
    }

    private void buildView(final Context context, final List<NameIDBean> data, String question, String def, final OnItemSelectedListener selectedListener) {
        LayoutInflater inflator = LayoutInflater.from(context);
        View view = inflator.inflate(R.layout.dialog_question, null);

        RadioGroup group = (RadioGroup) view.findViewById(R.id.radio_group);
        int padding = (int) context.getResources().getDimension(R.dimen.radio_margin);
        // Each button's id is its list index (0, 1, 2, ...), so the RadioGroup tells buttons apart
        // by position; an empty list leaves the group empty.
        for (int i = 0; i < data.size(); i++) {
            final NameIDBean bean = data.get(i);
            RadioButton button = (RadioButton) inflator.inflate(R.layout.listitem_radiobutton, null);

            button.setText(bean.getName());
            button.setId(i);
            // The bean id is the receiver of equals, so a bean with a null id throws here, while a
            // null def simply matches no button.
            boolean checked = bean.getId().equals(def);
            button.setChecked(checked);
            button.setPadding(0, padding, 0, padding);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectedListener != null) {
                        selectedListener.onItemSelected(bean);
                    }
                    dismiss();
                }
            });

            group.addView(button);
        }

        TextView tv = (TextView) view.findViewById(R.id.question_tv);
        tv.setText(question);
        // The question must not be null at this point; an empty string hides the title view
        // instead of leaving a blank line.
        if(question.equals(""))
            tv.setVisibility(View.GONE);

        this.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public interface OnItemSelectedListener {
        void onItemSelected(NameIDBean bean);
    }
}
