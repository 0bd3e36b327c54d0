/*
 * Posts the user's id to mission/sign when the sign button is pressed and the login check passes.
 * On success it marks today as signed in the network manager, shows the coins from the response
 * data, sets result code 80 and closes. On failure it shows the server's message and stays open.
 */
package com.dq.itopic.activity;

import android.os.Bundle;
import android.view.View;

import com.dq.itopic.bean.StringResponse;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.zalrira.snail.R;

import java.util.HashMap;

import okhttp3.Response;

/**
 * The daily sign-in (MissionActivity). Signing in returns result code 80.
 */
public class MissionSignActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mission_sign);
		findViewById(R.id.sign_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkLogin()) {
					sign();
				}
			}
		});
	}

	private void sign() {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", getUserID());
		OkHttpHelper.getInstance().post(ApiConfig.getBaseUrl() + "mission/sign", params, new BaseResponseCallback<StringResponse>(StringResponse.class) {
			@Override
			public void onSuccess(Response response, StringResponse result) {
				if (result.isSuccess()) {
					getApp().getNetworkManager().setSignedToday();
					// result.getData() is the coin amount as a string, placed inside the message.
					showToast("签到成功，获得" + result.getData() + "金币");
					setResult(80);
					finish();
				} else {
					showToast(result.getMessage());
				}
			}
		});
	}
}
