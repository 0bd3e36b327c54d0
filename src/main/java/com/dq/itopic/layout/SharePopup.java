/*
 * Shows a focusable popup as wide as its parent, over a layout the caller inflates, with four
 * share-target rows and a cancel button. The popup itself is the click listener for the four rows,
 * so one onClick serves all of them, and the listener tells the targets apart by the view it
 * receives.
 */
package com.dq.itopic.layout;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalrira.snail.R;

public class SharePopup extends PopupWindow implements View.OnClickListener {
    private OnShareItemListener listener;

    public SharePopup(final Context context, LinearLayout layout) {
        super(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Gives the window a background so that outside touches and the back key can dismiss it;
        // the empty drawable draws nothing.
        setBackgroundDrawable(new BitmapDrawable());
        bindClicks(layout);
    }

    private void bindClicks(LinearLayout layout) {
        layout.findViewById(R.id.share_weixin_friends_ll).setOnClickListener(this);
        layout.findViewById(R.id.share_weixin_moments_ll).setOnClickListener(this);
        layout.findViewById(R.id.share_QQfriends_ll).setOnClickListener(this);
        layout.findViewById(R.id.share_qzone_ll).setOnClickListener(this);

        Button btn = (Button) layout.findViewById(R.id.btn_cancel);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setShareListener(OnShareItemListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first and then forwards the clicked row view; if no listener is set, a tap
        // only closes the popup.
        dismiss();
        if(listener != null) listener.onItemClick(v);
    }

    public interface OnShareItemListener {
        void onItemClick(View v);
    }
}
