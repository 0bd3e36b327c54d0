package com.dq.itopic.activity;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * Delivers each rxpermissions Permission result to UserRegInfoPersonalActivity.onPermissionResult;
 * each create call makes a new instance holding that activity in arg$1.
 */
final /* synthetic */ class UserRegInfoPermissionAction implements Action1 {
    private final UserRegInfoPersonalActivity arg$1;

    private UserRegInfoPermissionAction(UserRegInfoPersonalActivity userRegInfoPersonalActivity) {
        this.arg$1 = userRegInfoPersonalActivity;
    }

    public static Action1 create(UserRegInfoPersonalActivity userRegInfoPersonalActivity) {
        return new UserRegInfoPermissionAction(userRegInfoPersonalActivity);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onPermissionResult((Permission) obj);
    }
}
