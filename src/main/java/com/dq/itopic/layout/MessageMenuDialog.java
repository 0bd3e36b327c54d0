/*
 * Inflates dialog_message_menu and wires its copy_btn and delete_btn. Both buttons are public
 * final fields that callers can reach.
 */
package com.dq.itopic.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.zalrira.snail.R;

/**
 * The long-press menu of a chat message: two buttons, reported to the listener as position 0
 * (copyButton) and 1 (deleteButton). Either closes the menu.
 */
public class MessageMenuDialog extends Dialog {

	public interface MenuItemListener {
		void onMenuItemSelected(int position);
	}

	public final Button copyButton;
	public final Button deleteButton;

	public MessageMenuDialog(Context context, final MenuItemListener listener) {
		super(context);
		setContentView(R.layout.dialog_message_menu);
		copyButton = (Button) findViewById(R.id.copy_btn);
		deleteButton = (Button) findViewById(R.id.delete_btn);
		copyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, so the listener runs with the menu already closing; listener
				// must not be null.
				dismiss();
				listener.onMenuItemSelected(0);
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onMenuItemSelected(1);
			}
		});
	}
}
