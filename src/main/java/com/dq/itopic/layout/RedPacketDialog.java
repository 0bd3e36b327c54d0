/*
 * Shows a pay dialog whose amount is a random whole number from 1 to 10, written into price_tv by
 * PriceTextHelper. Pressing pay_btn dismisses the dialog and gives the listener the amount parsed
 * back from that text view. The window is then resized relative to the screen width.
 */
package com.dq.itopic.layout;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dq.itopic.views.PriceTextHelper;
import com.zalrira.snail.R;

public class RedPacketDialog extends Dialog {
    public RedPacketDialog(final Activity context, final OnPayListener listener) {
        super(context, R.style.loading_dialog);
        buildView(context, listener);
    }

    private void buildView(final Activity context, final OnPayListener listener) {
        LayoutInflater inflator = LayoutInflater.from(context);
        View view = inflator.inflate(R.layout.dialog_redpacket, null);

        final TextView priceView = (TextView) view.findViewById(R.id.price_tv);
        // Math.random() lies in [0, 1), so the product with 10 truncates to 0..9 and adding 1
        // gives 1..10; for example, 0.57 gives 5 + 1 = 6.
        final int priceValue = (int) (Math.random() * 10) + 1;
        PriceTextHelper.setPrice(priceView, priceValue);
        this.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Dialog.findViewById searches the window content, so this lookup works only because
        // setContentView has already run.
        findViewById(R.id.pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if(listener != null) {
                    // The amount comes from the text view's current text, not from priceValue.
                    listener.onPay(Float.parseFloat(priceView.getText().toString()));
                }
            }
        });

        Window window = getWindow();
        WindowManager windowManager = context.getWindowManager();
        WindowManager.LayoutParams params = window.getAttributes();

        // Example: on a 1080 px wide display the dialog becomes 810 px wide and 540 px high.
        int dialogSize = windowManager.getDefaultDisplay().getWidth() * 3 / 4; // 屏幕宽度的3/4
        params.width = dialogSize; // 宽度按设置
        params.height = params.width * 2 / 3; // 高度设置为宽度的2/3
        window.setAttributes(params); // 设置生效
    }

    public interface OnPayListener {
        void onPay(float price);
    }
}
