/*
 * Binds one MainActivity to an Rx permission callback; instances come only from the static factory
 * of, because the constructor is private.
 */
package com.dq.itopic.activity;

import com.zalrira.snail.business.home.MainActivity;
import rx.functions.Action1;

/**
 * Passes each value to mainActivity.onPermissionResult. Values must be
 * com.tbruyelle.rxpermissions.Permission instances.
 */
public final class MainPermissionAction implements Action1<Object> {

	/**
	 * Final reference fixed at construction, so every call goes to this same activity.
	 */
	private final MainActivity mainActivity;

	private MainPermissionAction(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public static Action1<Object> of(MainActivity mainActivity) {
		return new MainPermissionAction(mainActivity);
	}

	@Override
	public void call(Object o) {
		mainActivity.onPermissionResult((com.tbruyelle.rxpermissions.Permission) o);
	}

}
