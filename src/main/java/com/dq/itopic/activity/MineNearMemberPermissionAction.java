/*
 * Connects a permission request stream to one MineNearMemberActivity, so each result emitted after
 * subscription reaches that activity's handler.
 */
package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Passes each value to mineNearMemberActivity.onPermissionResult. Any type other than
 * com.tbruyelle.rxpermissions.Permission throws ClassCastException.
 */
final class MineNearMemberPermissionAction implements Action1<Object> {

	/**
	 * Set once through the static factory of; the private constructor keeps other code from
	 * creating instances directly.
	 */
	private final MineNearMemberActivity mineNearMemberActivity;

	private MineNearMemberPermissionAction(MineNearMemberActivity mineNearMemberActivity) {
		this.mineNearMemberActivity = mineNearMemberActivity;
	}

	public static Action1<Object> of(MineNearMemberActivity mineNearMemberActivity) {
		return new MineNearMemberPermissionAction(mineNearMemberActivity);
	}

	@Override
	public void call(Object o) {
		mineNearMemberActivity.onPermissionResult((com.tbruyelle.rxpermissions.Permission) o);
	}

}
