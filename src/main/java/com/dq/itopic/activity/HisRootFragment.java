/*
 * Fills a user's home page first from the host activity's extras, then from the user/info
 * response, which may replace the name and adds the topic count, avatar and background. The host
 * must be a BasePhotoActivity. On the viewer's own page a background tap opens its photo picker,
 * and the upload result comes back through the UploadListener methods. These dismiss the loading
 * dialog and, on success, reload the user so the new background is shown. The topics link starts
 * TopicMineActivity with the user's id and current name.
 */
package com.dq.itopic.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.itopic.bean.UserBean;
import com.dq.itopic.bean.UserResponse;
import com.dq.itopic.manager.UploadManager;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrira.snail.R;

import java.util.HashMap;

import okhttp3.Response;

/**
 * A user's home page (HisRootActivity's extras "hisUserId" and "title"): background, avatar,
 * name and the way to the user's topics. On one's own page a tap on the background changes it.
 */
public class HisRootFragment extends BaseFragment implements UploadManager.UploadListener {

	/**
	 * Built in onActivityCreated; the upload callbacks dismiss it, so they rely on that step
	 * having run.
	 */
	ProgressDialog loadingDialog;
	private ImageView backgroundView;
	private String hisUserId;
	private String name;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_his_root, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final BasePhotoActivity activity = (BasePhotoActivity) getActivity();
		loadingDialog = new ProgressDialog(activity);
		loadingDialog.setMessage("上传中...");
		hisUserId = activity.getIntent().getStringExtra("hisUserId");
		name = activity.getIntent().getStringExtra("title");
		initBaseViews();
		((TextView) getView().findViewById(R.id.title)).setText(name);
		((TextView) getView().findViewById(R.id.name_tv)).setText(name);
		backgroundView = (ImageView) getView().findViewById(R.id.background_iv);
		// Only the viewer's own page gets a background click listener; a null hisUserId leaves it
		// off.
		if (hisUserId != null && hisUserId.equals(activity.getUserID())) {
			backgroundView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.preparePhotoPicker();
					activity.pickAvatar(backgroundView, null);
				}
			});
		}
		getView().findViewById(R.id.topics_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), TopicMineActivity.class);
				intent.putExtra("api", "topic/userlist");
				intent.putExtra("hisUserId", hisUserId);
				// name is read at click time, so once loadUser has answered it is the server's
				// name rather than the extra.
				intent.putExtra("title", name);
				startActivity(intent);
			}
		});
		loadUser();
	}

	private void loadUser() {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", hisUserId);
		OkHttpHelper.getInstance().get(ApiConfig.getBaseUrl() + "user/info", params, new BaseResponseCallback<UserResponse>(UserResponse.class) {
			@Override
			public void onSuccess(Response response, UserResponse result) {
				// The response can arrive after the view is gone; without this check the
				// findViewById calls on a null view would throw.
				if (getView() == null) {
					return;
				}
				if (!result.isSuccess()) {
					showToast(result.getMessage());
					return;
				}
				UserBean user = result.getData();
				name = user.getName();
				((TextView) getView().findViewById(R.id.title)).setText(name);
				((TextView) getView().findViewById(R.id.name_tv)).setText(name);
				((TextView) getView().findViewById(R.id.topics_tv)).setText("话题 " + user.getTopicCount());
				// Each image is loaded only when present and not empty; otherwise the layout's
				// image stays.
				if (user.getAvatar() != null && !user.getAvatar().isEmpty()) {
					ImageLoader.getInstance().displayImage(user.getAvatar().findSmallUrl(), (ImageView) getView().findViewById(R.id.avator));
				}
				if (user.getBackground() != null && !user.getBackground().isEmpty()) {
					ImageLoader.getInstance().displayImage(user.getBackground().findOriginalUrl(), backgroundView);
				}
			}
		});
	}

	@Override
	public void onUploadSuccess(String tag, String path) {
		loadingDialog.dismiss();
		showToast("背景已更换");
		// Reloading fetches the user again, so the new background shown is the one the server now
		// returns.
		loadUser();
	}

	@Override
	public void onUploadFailure(String tag, String message) {
		loadingDialog.dismiss();
		showToast(message);
	}
}
