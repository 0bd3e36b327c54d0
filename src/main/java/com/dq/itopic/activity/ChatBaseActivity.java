/*
 * Builds a chat screen from the intent extras, loads the conversation from the Easemob SDK into a
 * list, and sends text messages with the chat type the extras give. What a long-press, the title's
 * right button, an attachment tap or read-and-burn does is left to the MessageActionCallback,
 * which must be set before the user acts, since it is called without a null check. Subclasses fill
 * the attachment row and the read-and-burn state through the two hooks onCreate calls. After each
 * send the adapter reads the conversation again.
 */
package com.dq.itopic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dq.itopic.easemob.ChatClient;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zalrira.snail.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen: the messages of one conversation (extra "userId": the other user, or the group
 * id; "chatType": 1 single, 2 group, 3 room; "userName": the title), a text input and send, and a
 * row of attachments. What a message or an attachment does is left to the MessageActionCallback.
 */
public class ChatBaseActivity extends BaseActivity {

	/**
	 * Supplied through setMessageActionCallback; the screen calls it on long-press, send, the
	 * title's right button and attachment taps.
	 */
	public interface MessageActionCallback {
		void setReadFireAttribute(EMMessage message);

		ChatClient getEaseChatHelper();

		void openGroupDetails();

		void showMessageMenu(EMMessage message);

		boolean canDeleteMessage(EMMessage message);

		boolean onAttachClick(int type, View view);
	}

	/**
	 * 1 single, 2 group, 3 room; a missing extra means 1.
	 */
	protected int chatType;
	protected String toChatUsername;
	/**
	 * May be null when the SDK has no conversation for the id; the adapter then shows nothing.
	 */
	protected EMConversation conversation;
	protected EditText inputEdit;
	protected MessageAdapter adapter;
	/**
	 * Built with the activity, so subclasses can add items from addReadFireAttachment during
	 * onCreate.
	 */
	protected AttachMenu attachMenu = new AttachMenu();
	protected View attachView;
	/**
	 * Flipped by onReadFireSelected; in the base it only drives the state view and the toast.
	 */
	protected boolean readFireEnabled;

	private MessageActionCallback callback;
	private TextView readFireStateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		chatType = getIntent().getIntExtra("chatType", 1);
		toChatUsername = getIntent().getStringExtra("userId");
		initTitleBar();
		setTitleText(getIntent().getStringExtra("userName"));

		// Read before the adapter is made, since refresh below takes its messages from it.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		inputEdit = (EditText) findViewById(R.id.input_edit);
		attachView = findViewById(R.id.attach_view);
		readFireStateView = (TextView) findViewById(R.id.read_fire_state);
		ListView listView = (ListView) findViewById(R.id.message_list);
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
		adapter.refresh();

		// Both hooks run before the attach button's visibility is decided, so items a subclass
		// adds there make the button show.
		initReadFireState();
		addReadFireAttachment();

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the message list as last refreshed.
				callback.showMessageMenu(adapter.getItem(position));
				return true;
			}
		});
		findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText(inputEdit.getText().toString());
			}
		});
		View attachButton = findViewById(R.id.attach_btn);
		// The attach button shows only if the row has children at this point; items added later
		// leave it hidden.
		attachButton.setVisibility(((ViewGroup) attachView).getChildCount() > 0 ? View.VISIBLE : View.GONE);
		attachButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attachView.setVisibility(attachView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		// Only group and room chats get the right button, which opens the details through the
		// callback.
		if (chatType != 1) {
			setTitleRight(true, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.openGroupDetails();
				}
			});
		}
	}

	/** Read-and-burn starts off. */
	protected void initReadFireState() {
		readFireEnabled = false;
	}

	/** The attachments the base offers; none. */
	protected void addReadFireAttachment() {
	}

	public void setMessageActionCallback(MessageActionCallback callback) {
		this.callback = callback;
	}

	/** The group of a group chat (its conversation's id). */
	public String getGroupId() {
		return toChatUsername;
	}

	/** Turns read-and-burn on or off for the messages sent next. */
	public void onReadFireSelected() {
		// Changes only the state view and the toast here; the callback's setReadFireAttribute
		// decides what a sent message carries.
		readFireEnabled = !readFireEnabled;
		readFireStateView.setVisibility(readFireEnabled ? View.VISIBLE : View.GONE);
		showToast(getString(readFireEnabled ? R.string.chat_read_fire_on : R.string.chat_read_fire_off));
	}

	/** A permission asked for the chat's attachments: without it, the user is told. */
	void onPermissionResult(Boolean granted) {
		// Only a refusal is reported to the user.
		if (!granted) {
			showToast("没有权限");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void sendText(String text) {
		// Empty input sends nothing and leaves the field as it is; text of only spaces is still
		// sent.
		if (text.length() == 0) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// Any other value, 1 included, leaves the chat type as createSendMessage set it.
		if (chatType == 2) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		} else if (chatType == 3) {
			message.setChatType(EMMessage.ChatType.ChatRoom);
		}
		message.addBody(new TextMessageBody(text));
		// The receiver is the other user, or the group or room id.
		message.setReceipt(toChatUsername);
		// The callback marks the message before it goes.
		callback.setReadFireAttribute(message);
		// Sending runs in the background; the error toast is posted to the UI thread because the
		// callback may arrive on another thread.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showToast(error);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		// The field clears and the list reads the conversation again at once, without waiting for
		// the send to finish.
		inputEdit.setText("");
		adapter.refresh();
	}

	/** The attachment row: each item reports its id to the callback's onAttachClick. */
	protected class AttachMenu {
		/**
		 * container must be a ViewGroup, such as attachView; each tap passes the given id and the
		 * tapped view to onAttachClick.
		 */
		public void addItem(int titleRes, int iconRes, final int id, View container) {
			TextView item = new TextView(ChatBaseActivity.this);
			item.setText(titleRes);
			item.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
			// Padding values are pixels, not dp.
			item.setPadding(16, 8, 16, 8);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onAttachClick(id, v);
				}
			});
			((ViewGroup) container).addView(item);
		}
	}

	/** The conversation's messages, oldest first. */
	protected class MessageAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private List<EMMessage> messages = new ArrayList<EMMessage>();

		MessageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/** Reads the messages from the conversation again. */
		public void refresh() {
			// Replaces the list with the conversation's messages; a null conversation gives an
			// empty list.
			messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listitem_chat_message, parent, false);
			}
			EMMessage message = messages.get(position);
			((TextView) convertView.findViewById(R.id.message_from)).setText(message.getFrom());
			// Bodies other than text show empty text.
			String text = message.getBody() instanceof TextMessageBody
					? ((TextMessageBody) message.getBody()).getMessage() : "";
			((TextView) convertView.findViewById(R.id.message_text)).setText(text);
			// The "em_readFire" attribute, false when absent, decides whether the read-and-burn
			// mark shows.
			convertView.findViewById(R.id.message_read_fire).setVisibility(
					message.getBooleanAttribute("em_readFire", false) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
