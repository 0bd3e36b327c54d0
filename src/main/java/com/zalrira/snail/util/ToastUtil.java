/*
 * Shows short, centered toasts through one static Toast created from the application context. Each
 * call inflates a fresh layout, either the normal one or the error one, writes the text into its
 * toast_text view, swaps it into the cached toast and shows it. Because a new message reuses the
 * same toast object, it replaces the previous one.
 */
package com.zalrira.snail.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrira.snail.AppApplication;
import com.zalrira.snail.R;

public class ToastUtil {

    /**
     * Created on first use and kept for the lifetime of the process; since it is built from the
     * application context, it holds no activity.
     */
    private static Toast cachedToast = null;

    private static Toast getToast(Context context) {
        if (cachedToast == null) {
            // The context argument is ignored and replaced by the application context.
            context = AppApplication.getInstance().getApplicationContext();
            cachedToast = new Toast(context);
            cachedToast.setGravity(Gravity.CENTER, 0, 0);
            cachedToast.setDuration(Toast.LENGTH_SHORT);
        }
        return cachedToast;
    }

    public static void showToast(Context context, String text) {
        // The caller's context serves only as a gate: null shows nothing, and any other value is
        // swapped for the application context.
        if (context != null) {
            context = AppApplication.getInstance().getApplicationContext();

            Toast toast = getToast(context);

            LayoutInflater inflater = LayoutInflater.from(context);
            // With a null root, the layout is inflated without parent layout parameters, and the
            // toast uses it as its whole view.
            View toastView = inflater.inflate(R.layout.toast_store_recover, null);
            toast.setView(toastView);

            TextView toastText = (TextView) toastView.findViewById(R.id.toast_text);
            toastText.setText(text);
            toast.show();
        }
    }

    /**
     * Works the same as showToast, but inflates the error layout.
     */
    public static void showErrorToast(Context context, String text) {
        if (context != null) {
            context = AppApplication.getInstance().getApplicationContext();

            Toast toast = getToast(context);

            LayoutInflater inflater = LayoutInflater.from(context);
            View toastView = inflater.inflate(R.layout.toast_error_store_recover, null);
            toast.setView(toastView);

            TextView toastText = (TextView) toastView.findViewById(R.id.toast_text);
            toastText.setText(text);
            toast.show();
        }
    }
}
