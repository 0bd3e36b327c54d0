/*
 * Adds read-and-burn support and a message long-press menu to the base chat screen. Once read-fire
 * state is set up, it registers itself as the message action callback. In single chats it adds a
 * read-fire attachment keyed 15, which onAttachClick handles. While readFireEnabled is set,
 * outgoing non-emotion text, image and voice messages get em_readFire.
 */
package com.dq.itopic.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dq.itopic.easemob.ChatClient;
import com.dq.itopic.layout.MessageMenuDialog;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zalrira.snail.R;

public class ChatEaseActivity extends ChatBaseActivity implements ChatBaseActivity.MessageActionCallback {



	@Override
	protected void initReadFireState() {
		super.initReadFireState();
		setMessageActionCallback(this);
	}



	@Override
	protected void addReadFireAttachment() {
		super.addReadFireAttachment();
		// read-and-burn is only offered in single chats
		if (chatType == 1) {
			// The id 15 must match the case in onAttachClick, or choosing this item does nothing.
			attachMenu.addItem(R.string.attach_read_fire,
					R.drawable.message_read_fire, 15,
					attachView);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 260 from a started screen closes this chat and passes RESULT_OK to its
		// caller.
		if (resultCode == 260) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}



	@Override
	public void setReadFireAttribute(EMMessage message) {
		// Text counts only without an em_emotion attribute; image and voice are marked whenever
		// the flag is on.
		if (readFireEnabled
				&& message.getType() == EMMessage.Type.TXT
				&& message.getStringAttribute("em_emotion", null)==null) {
			message.setAttribute("em_readFire", true);
		}
		if (readFireEnabled
				&& (message.getType() == EMMessage.Type.IMAGE || message
						.getType() == EMMessage.Type.VOICE)) {
			message.setAttribute("em_readFire", true);
		}
	}
	
	@Override
	public ChatClient getEaseChatHelper() {
		return null;
	}

	@Override
	public void openGroupDetails() {
		if (chatType == 2) {
			startActivityForResult(
					new Intent(this, GroupDetailsActivity.class).putExtra(
							"groupId", getGroupId()), 21);
		} else if (chatType == 3) {
		}
	}

	@Override
	public void showMessageMenu(final EMMessage message) {
		final MessageMenuDialog d = new MessageMenuDialog(this,
				new MessageMenuDialog.MenuItemListener() {

					@Override
					public void onMenuItemSelected(int position) {
						// Position 0 copies and every other position deletes.
						switch (position) {
						case 0: // copy
							if (message.getType() == EMMessage.Type.TXT) {
								// Copy fills the input field, not the clipboard, and ignores
								// non-text messages.
								inputEdit
										.setText(((TextMessageBody) message
												.getBody()).getMessage());
							}
							break;

						default:
							conversation.removeMessage(message.getMsgId());
							// The removal shows only after the adapter refreshes.
							adapter.refresh();
							break;
						}
					}
				});
		d.copyButton.setText("复制");
		d.deleteButton.setText("删除");
		d.show();
	}

	@Override
	public boolean canDeleteMessage(EMMessage m) {
		return false;
	}

	@Override
	public boolean onAttachClick(int type, View view) {
		switch (type) {
		case 15:
			onReadFireSelected();
			break;
		default:
			break;
		}
		return false;
	}

}
