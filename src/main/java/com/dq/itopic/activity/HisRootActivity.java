/*
 * Hosts a `HisRootFragment` in the container and handles photo results for it. On re-creation the
 * restored fragment is reused, so no second one is added. A cropped photo is uploaded as
 * "background", with the fragment passed to the upload call. Selection and cancel callbacks do
 * nothing.
 */
package com.dq.itopic.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.zalrira.snail.R;

public class HisRootActivity extends BasePhotoActivity{

	private HisRootFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_framelayout);

		initFragment();
		initListeners();

	}
	protected void initListeners(){
		
	}
	protected void initFragment(){
		initTitleBar();
		
		setBackButtonVisible(true, null);
		// A re-created activity keeps the fragment restored in the container.
		fragment = (HisRootFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		if (fragment != null) {
			return;
		}
		// 创建Fragment
		fragment = new HisRootFragment();
		// 使用FragmentTransaction开启一个事务
		FragmentManager fragmentManager = getSupportFragmentManager();
		// 要开启一个事务,必须由FragmentManager来开启
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 事务开启之后,将Fragment添加进来
		transaction.add(R.id.container, fragment);
		// 提交当前事务
		transaction.commit();
	}

	@Override
	public void onPhotoSelected(String path, ImageView imageView) {
		
	}

	@Override
	public void onPhotoCropped(final String croppedPath, final String path, ImageView imageView) {
		// Uses the fragment kept by `initFragment`: it shows the fragment's loading dialog, then
		// starts the upload of the cropped file with the fragment passed in.
		fragment.loadingDialog.show();
		getApp().getUploadManager().uploadImage("background",croppedPath,fragment);
	}

	@Override
	public void onPhotoCancelled(ImageView imageView) {
		
	}
}
