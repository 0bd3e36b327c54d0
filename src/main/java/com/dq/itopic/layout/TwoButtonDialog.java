/*
 * Builds a two-choice dialog from the same dialog_sure layout that ConfirmDialog uses, with
 * caller-supplied text on both buttons and a callback for each. Either button dismisses the dialog
 * first and then calls the matching listener method. Closing the dialog any other way calls
 * neither method.
 */
package com.dq.itopic.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrira.snail.R;

public class TwoButtonDialog extends Dialog {
    public TwoButtonDialog(Context context, String message, String confirm, String cancel, final OnTwoButtonListener listener) {
        super(context, R.style.loading_dialog);
        buildView(context, message, confirm, cancel, listener);
    }

    private void buildView(final Context context, String message, String confirm, String cancel, final OnTwoButtonListener listener) {
        LayoutInflater inflator = LayoutInflater.from(context);
        View view = inflator.inflate(R.layout.dialog_sure, null);

        TextView tv = (TextView) view.findViewById(R.id.message_tv);
        tv.setText(message);

        TextView sureTV = (TextView) view.findViewById(R.id.sure_tv);
        sureTV.setText(confirm);

        // Here the cancel label comes from the caller instead of from the layout.
        TextView cancelTV = (TextView) view.findViewById(R.id.cancel_tv);
        cancelTV.setText(cancel);

        cancelTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // The listener may be null, which turns both buttons into plain close buttons.
                if (listener != null)
                    listener.onCancel();
            }
        });

        sureTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null)
                    listener.onConfirm();
            }
        });

        this.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public interface OnTwoButtonListener {
        void onConfirm();

        void onCancel();
    }
}
