/*
 * Requests the fine-location permission on creation. Each Permission result is forwarded by
 * MineNearMemberPermissionAction to onPermissionResult, which shows a toast only on denial.
 */
package com.dq.itopic.activity;

import android.os.Bundle;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * Members near the user: asks for the location permission that finding them needs.
 */
public class MineNearMemberActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RxPermissions.getInstance(this).requestEach(android.Manifest.permission.ACCESS_FINE_LOCATION).subscribe(MineNearMemberPermissionAction.of(this));
	}

	void onPermissionResult(Permission permission) {
		if (!permission.granted) {
			showToast("请授予定位权限，否则无法查看附近的人");
		}
	}
}
