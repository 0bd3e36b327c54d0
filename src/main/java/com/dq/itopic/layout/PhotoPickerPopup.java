/*
 * Shows a focusable popup over a layout the caller inflates, as wide as its parent and as tall as
 * its content, offering camera, gallery and cancel buttons. Every button dismisses the popup
 * first. The camera and gallery buttons then pass anchorView to the listener set through
 * setPhotoSourceListener. Because that listener is read only when a click happens, it may be set
 * or replaced at any time after construction.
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

public class PhotoPickerPopup extends PopupWindow {
    private OnPhotoSourceListener listener;
    private View anchorView;

    public PhotoPickerPopup(final Context context, LinearLayout layout) {
        super(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Gives the window a background so that outside touches and the back key can dismiss the
        // focusable popup; the empty BitmapDrawable draws nothing.
        setBackgroundDrawable(new BitmapDrawable());
        bindButtons(layout);
    }

    private void bindButtons(LinearLayout layout) {
        // The layout must contain btn_take_photo, btn_pick_photo and btn_cancel, or the lookup
        // returns null and setting the listener throws.
        Button btn = (Button) layout.findViewById(R.id.btn_take_photo);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null) listener.onCamera(anchorView);
            }
        });

        btn = (Button) layout.findViewById(R.id.btn_pick_photo);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null) listener.onGallery(anchorView);
            }
        });

        btn = (Button) layout.findViewById(R.id.btn_cancel);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPhotoSourceListener(OnPhotoSourceListener l) {
        this.listener = l;
    }

    public interface OnPhotoSourceListener {
        void onCamera(View target);

        void onGallery(View target);
    }
}
