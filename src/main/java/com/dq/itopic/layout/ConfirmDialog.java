/*
 * Builds a confirmation dialog from the dialog_sure layout in the loading_dialog style. The
 * constructor calls buildView directly, so the three public text views exist before the caller can
 * show or restyle the dialog. Both buttons dismiss the dialog, and only the sure button then calls
 * the optional OnConfirmListener, so cancelling reports nothing.
 */
package com.dq.itopic.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrira.snail.R;

public class ConfirmDialog extends Dialog {
    public TextView messageView;
    public TextView sureView;
    public TextView cancelView;

    public ConfirmDialog(Context context, String message, String sure, OnConfirmListener listener) {
        super(context, R.style.loading_dialog);
        buildView(context, message, sure, listener);
    }

    private void buildView(Context context, String message, String sure, final OnConfirmListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because setContentView below supplies the layout params that
        // make the view fill the dialog window.
        View view = inflater.inflate(R.layout.dialog_sure, null);

        messageView = (TextView) view.findViewById(R.id.message_tv);
        messageView.setText(message);

        sureView = (TextView) view.findViewById(R.id.sure_tv);
        sureView.setText(sure);

        // The cancel label keeps whatever text the layout defines; only the message and the sure
        // label come from the caller.
        cancelView = (TextView) view.findViewById(R.id.cancel_tv);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The listener may be null, in which case the sure button only closes the dialog.
                if (listener != null)
                    listener.onConfirm();
            }
        });

        this.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
