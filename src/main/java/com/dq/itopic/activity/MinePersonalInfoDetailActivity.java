/*
 * Shows the cached user's name and avatar and lets the user replace the avatar through
 * BasePhotoActivity's picker, asking for storage-read and camera permissions on creation. The
 * picker calls back displayAvatar with the local file, onAvatarUploaded with the uploaded id, or
 * resetAvatar. After an upload, the id is posted to user/update, and the avatar the server returns
 * is written into the cached user and saved.
 */
package com.dq.itopic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.itopic.bean.UserBean;
import com.dq.itopic.bean.UserResponse;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zalrira.snail.R;

import java.util.HashMap;

import okhttp3.Response;

/**
 * The user's profile (MissionActivity's avatar mission): a new avatar is uploaded and saved to
 * the profile.
 */
public class MinePersonalInfoDetailActivity extends BasePhotoActivity {

	private ImageView headImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info_detail);
		initTitleBar();
		headImage = (ImageView) findViewById(R.id.user_head);
		UserBean user = getApp().getUserManager().getUser();
		// With no cached user, the name and avatar are left as the layout has them.
		if (user != null) {
			((TextView) findViewById(R.id.name_tv)).setText(user.getName());
			if (user.getAvatar() != null && !user.getAvatar().isEmpty()) {
				ImageLoader.getInstance().displayImage(user.getAvatar().findSmallUrl(), headImage);
			}
		}
		findViewById(R.id.avatar_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				preparePhotoPicker();
				pickAvatar(headImage, "user/upload");
			}
		});
		// Both permissions are requested together but each yields its own result, so denying both
		// shows the toast twice.
		RxPermissions.getInstance(this).requestEach(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA).subscribe(MinePersonalInfoPermissionAction.of(this));
	}

	void onPermissionResult(Permission permission) {
		if (!permission.granted) {
			showToast("请授予相应权限，否则某些功能无法正常使用");
		}
	}

	@Override
	public void displayAvatar(String localPath, ImageView imageView) {
		ImageLoader.getInstance().displayImage("file://" + localPath, headImage);
	}

	/** The uploaded picture becomes the user's avatar. */
	@Override
	public void onAvatarUploaded(String id, String localPath, ImageView imageView) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", getUserID());
		params.put("avatar", id);
		OkHttpHelper.getInstance().post(ApiConfig.getBaseUrl() + "user/update", params, new BaseResponseCallback<UserResponse>(UserResponse.class) {
			@Override
			public void onSuccess(Response response, UserResponse result) {
				if (result.isSuccess()) {
					// The server's avatar object, not the local file, is what gets saved, so later
					// readers of the cached user get the uploaded picture.
					UserBean user = getApp().getUserManager().getUser();
					user.setAvatar(result.getData().getAvatar());
					getApp().getUserManager().saveUser(user);
					showToast("头像已更新");
				} else {
					showToast(result.getMessage());
				}
			}
		});
	}

	@Override
	public void resetAvatar(ImageView imageView) {
		imageView.setImageResource(R.drawable.user_reg_photo);
	}
}
