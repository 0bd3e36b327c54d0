/*
 * Builds a dialog in the loading_dialog style whose only content is a centred TextView on white.
 * Tapping the text dismisses the dialog and then calls onCopy. Touching outside cancels the dialog
 * without calling it.
 */
package com.dq.itopic.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalrira.snail.R;

/**
 * The long-press menu of a text: one item, "复制", which copies through the callback.
 */
public class CopyDialog extends Dialog {

    public interface CopyCallback {
        void onCopy();
    }

    public CopyDialog(Context context, final CopyCallback callback) {
        super(context, R.style.loading_dialog);
        TextView copy = new TextView(context);
        copy.setText(R.string.copy);
        copy.setGravity(Gravity.CENTER);
        copy.setBackgroundResource(R.color.white);
        copy.setTextColor(context.getResources().getColor(R.color.primary_text));
        // Converts 16 dp to pixels. At density 2 this gives 32 px, so each side gets 128 px and
        // top and bottom get 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        copy.setPadding(padding * 4, padding, padding * 4, padding);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so the menu is already closing when onCopy runs.
                dismiss();
                callback.onCopy();
            }
        });
        setContentView(copy);
        setCanceledOnTouchOutside(true);
    }
}
