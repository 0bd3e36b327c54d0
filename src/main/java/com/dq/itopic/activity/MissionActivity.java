/*
 * Task-progress screen with five rows: sign-in, share, praise, avatar and follow, each drawn by
 * setStatus as either a completed badge or a "done / total" count. Sign-in and avatar state come
 * from the NetworkManager's local user data, while the share, praise and follow counts are fetched
 * from mission/progress for a logged-in user. initViews must run before initActions because it
 * assigns the TextViews that initActions passes to setStatus. When today's sign-in is not done,
 * the sign screen opens by itself after a short delay, and a result code of 80 from it marks
 * sign-in complete.
 */
package com.dq.itopic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dq.itopic.bean.MissionProgressResponse;
import com.dq.itopic.manager.NetworkManager;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.zalrira.snail.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class MissionActivity extends BaseActivity {
	
	private TextView signStatus;
	private TextView shareStatus;
	private TextView praiseStatus;
	private TextView avatarStatus;
	private TextView followStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mission);
		
		initViews();
		initActions();
	}

	private void initActions() {
		initTitleBar();
		NetworkManager networkManager = getApp().getNetworkManager();
		boolean isSigned = networkManager.isSignedToday();
		// Sign-in is a single step, so its total is 1: signed shows the badge, unsigned shows "0 /
		// 1".
		setStatus(signStatus, isSigned ? 1 : 0, 1);
		// The avatar counts as done when a user exists and its avatar string is non-empty; only
		// the unfinished case gets a click handler, which opens the profile detail screen after
		// checkLogin.
		if(networkManager.getUser() != null
				&& !networkManager.getUser().getAvatar().isEmpty()) {
			setStatus(avatarStatus, 1, 1);
		} else {
			setStatus(avatarStatus, 0, 1);
			findViewById(R.id.avatar_ll).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(checkLogin()) {
						Intent intent = new Intent(MissionActivity.this, MinePersonalInfoDetailActivity.class);
						startActivity(intent);
					}
				}
			});
		}
		// 签到
		findViewById(R.id.sign_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MissionActivity.this, MissionSignActivity.class);
				// Request code 1; onActivityResult checks only the result code, not this value.
				startActivityForResult(intent, 1);
			}

		});

		// Opens the sign screen automatically 600 ms after setup when today's sign-in is missing,
		// using the zoom animations.
		if(!isSigned) {
			new Handler()
					.postDelayed(new Runnable() {
						public void run() {
							Intent intent = new Intent(MissionActivity.this,
									MissionSignActivity.class);
							startActivityForResult(intent, 1);
							overridePendingTransition(R.anim.zoom_in,
									R.anim.zoom_out);
						}
					}, 600);
		}
	}

	private void initViews() {
		signStatus = ((TextView)findViewById(R.id.sign_status_tv));
		shareStatus = ((TextView)findViewById(R.id.share_status_tv));
		praiseStatus = ((TextView)findViewById(R.id.praise_status_tv));
		avatarStatus = ((TextView)findViewById(R.id.avatar_status_tv));
		followStatus = ((TextView)findViewById(R.id.follow_status_tv));
		// Without a user no request is made, and the three rows below show zero progress.
		if(getApp().getNetworkManager().getUser() != null) {
			Map<String, String> params = new HashMap<>();
			params.put("userid", getUserID());
			OkHttpHelper.getInstance().get(ApiConfig.getBaseUrl() + "mission/progress", params, new BaseResponseCallback<MissionProgressResponse>(MissionProgressResponse.class) {
				@Override
				public void onSuccess(Response response, MissionProgressResponse result) {
					if(result.isSuccess()){
						Map<String, Integer> data = result.getData();
						// Progress map keys "2", "3" and "102" feed share, praise and follow;
						// follow needs 10, so a value of 4 shows "4 / 10". A missing key gives
						// null, which setStatus treats as 0.
						setStatus(shareStatus, data.get("2"), 1);
						setStatus(praiseStatus, data.get("3"), 1);
						setStatus(followStatus, data.get("102"), 10);
					}
				}
			});
		} else {
			setStatus(shareStatus, 0, 1);
			setStatus(praiseStatus, 0, 1);
			setStatus(followStatus, 0, 10);
		}
	}
	
	/**
	 * num may be null and is then treated as 0. num >= total shows the mission_complete drawable
	 * with no text; otherwise the background is removed and the text reads "num / total", so 0 and
	 * 1 give "0 / 1".
	 */
	private void setStatus(TextView view, Integer num, int total) {
		if(num == null) {
			num = 0;
		}
		if(num >= total) {
			view.setBackgroundResource(R.drawable.mission_complete);
			view.setText("");
		} else {
			view.setBackgroundDrawable(null);
			view.setText(num + " / " + total);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 80 is taken as a completed sign-in whatever the requestCode, and marks the
		// sign row done without reloading anything.
		if(resultCode == 80) {
			setStatus(signStatus, 1, 1);
		}
	}
}
