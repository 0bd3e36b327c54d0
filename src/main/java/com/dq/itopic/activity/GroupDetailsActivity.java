/*
 * Reads the group from EMGroupManager's local data for the title and member list, and exits the
 * group when the exit button is pressed. The exit call runs on a new thread. Both of its outcomes
 * go back to the UI thread to dismiss the progress dialog shown before the thread started.
 */
package com.dq.itopic.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.zalrira.snail.R;

/**
 * A chat group's details (extra "groupId"): its name and members, and leaving it. Having left,
 * the screen closes with result code 260, which closes the group's chat too.
 */
public class GroupDetailsActivity extends BaseActivity {
	private String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_details);
		initTitleBar();
		groupId = getIntent().getStringExtra("groupId");
		EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
		// With no local group for the id, the title and members stay unset, but the exit button is
		// still wired.
		if (group != null) {
			setTitleText(group.getGroupName());
			((TextView) findViewById(R.id.group_members)).setText(TextUtils.join("\n", group.getMembers()));
		}
		findViewById(R.id.exit_group_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressDialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							EMGroupManager.getInstance().exitFromGroup(groupId);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									progressDialog.dismiss();
									setResult(260);
									finish();
								}
							});
						} catch (final EaseMobException e) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									progressDialog.dismiss();
									// Concatenating with an empty string turns a null message into
									// the text "null" instead of failing.
									showToast("" + e.getMessage());
								}
							});
						}
					}
				}).start();
			}
		});
	}
}
