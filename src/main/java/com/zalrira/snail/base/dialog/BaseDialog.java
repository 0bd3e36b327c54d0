/*
 * Dialog base that skips showing when its context is an Activity that is already finishing, and
 * logs instead; any other context, including null, goes straight to the normal show.
 */
package com.zalrira.snail.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

public class BaseDialog extends Dialog {
	private Context context;

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	public void show() {
		if ((context != null) && (context instanceof Activity)) {
			if (((Activity) context).isFinishing()) {// activity被finish,则不显示dialog
				Log.e("TAG", "Activity is finishing, does not show it");
				return;
			}
		}
		super.show();
	}
}
