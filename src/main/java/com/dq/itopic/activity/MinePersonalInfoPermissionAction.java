/*
 * Adapts one MinePersonalInfoDetailActivity to an Rx Action1 so permission results can be
 * subscribed to directly. The activity is fixed when the static factory of builds the instance.
 */
package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Passes each value to minePersonalInfoDetailActivity.onPermissionResult. Values must be
 * com.tbruyelle.rxpermissions.Permission instances, or the cast throws ClassCastException.
 */
final class MinePersonalInfoPermissionAction implements Action1<Object> {

	/**
	 * Kept as a strong reference for as long as this action is reachable, including while a
	 * subscription holds it.
	 */
	private final MinePersonalInfoDetailActivity minePersonalInfoDetailActivity;

	private MinePersonalInfoPermissionAction(
			MinePersonalInfoDetailActivity minePersonalInfoDetailActivity) {
		this.minePersonalInfoDetailActivity = minePersonalInfoDetailActivity;
	}

	public static Action1<Object> of(
			MinePersonalInfoDetailActivity minePersonalInfoDetailActivity) {
		return new MinePersonalInfoPermissionAction(minePersonalInfoDetailActivity);
	}

	@Override
	public void call(Object o) {
		minePersonalInfoDetailActivity.onPermissionResult((com.tbruyelle.rxpermissions.Permission) o);
	}

}
