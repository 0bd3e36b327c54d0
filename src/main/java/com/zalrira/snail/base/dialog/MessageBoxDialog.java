/*
 * Builds a message dialog from a fixed layout. MessageBoxBuilder collects texts and click
 * listeners. create then inflates the layout, hides each button whose text was never set, and
 * wires the remaining buttons so their listeners receive the dialog and a BUTTON_POSITIVE or
 * BUTTON_NEGATIVE code. The dialog comes back unshown, and showing it goes through BaseDialog, so
 * a finishing Activity suppresses it.
 */
package com.zalrira.snail.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalrira.snail.R;

/**
 * <p>消息对话框</p><br>
 */
public class MessageBoxDialog extends BaseDialog {

 	private Context context;

	public MessageBoxDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	public static class MessageBoxBuilder {
		private Context context;
		private String message;
		private String title;
		private String negativeText;
		private String positiveText;
		private String alternateMessage;
		private OnClickListener negativeListener;
		private OnClickListener positiveListener;

		private Button positiveButton = null;
		private Button negativeButton = null;
		private TextView messageView = null;
		private TextView alternateMessageView = null;

		public MessageBoxBuilder(Context context) {
			this.context = context;
		}

		/**
		 * 设置对话框提示消息
		 *
		 * @param message
		 */
		public MessageBoxBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * 设置确定按钮
		 *
		 * @param positiveText
		 * @param listener
		 */
		public MessageBoxBuilder setPositiveButton(String positiveText, OnClickListener listener) {
			this.positiveText = positiveText;
			positiveListener = listener;
			return this;
		}

		/**
		 * Each call inflates a fresh layout and dialog and overwrites the builder's button and
		 * message view fields, so those fields always point at the most recently built dialog.
		 */
		public MessageBoxDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final MessageBoxDialog dialog = new MessageBoxDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.message_box_layout, null);
			// 设置对话框的大小
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			TextView tvTitle = ((TextView) layout.findViewById(R.id.title));
			tvTitle.setText(title);
			if (positiveText != null) {
				positiveButton = (Button) layout.findViewById(R.id.positiveButton);
				positiveButton.setText(positiveText);
				if (positiveListener != null) {
					// The click handler reads the builder's positiveListener field when the click
					// happens, not when create runs, so a later setPositiveButton on the same
					// builder changes what this dialog's button calls. The button does not dismiss
					// the dialog itself; that is left to the listener.
					positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				// With no positive text, the button is removed from the layout entirely (GONE), so
				// the other button can take its space.
				positiveButton = (Button) layout.findViewById(R.id.positiveButton);
				positiveButton.setVisibility(View.GONE);
			}
			if (negativeText != null) {
				negativeButton = (Button) layout.findViewById(R.id.negativeButton);
				negativeButton.setText(negativeText);
				if (negativeListener != null) {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				negativeButton = (Button) layout.findViewById(R.id.negativeButton);
				negativeButton.setVisibility(View.GONE);
			}
			// message takes precedence over alternateMessage; when neither is set, the message
			// view keeps whatever text the layout gives it.
			if (message != null) {
				messageView = (TextView) layout.findViewById(R.id.message);
				messageView.setText(message);
			} else if (alternateMessage != null) {
				alternateMessageView = (TextView) layout.findViewById(R.id.message);
				alternateMessageView.setText(alternateMessage);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
