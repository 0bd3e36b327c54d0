package com.dq.itopic.activity;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * Delivers each rxpermissions Permission result to UserRegInfoPersonalActivity.onPermissionResult;
 * each create call makes a new instance holding that activity.
 */
final class UserRegInfoPermissionAction implements Action1 {
    private final UserRegInfoPersonalActivity userRegInfoPersonalActivity;

    private UserRegInfoPermissionAction(UserRegInfoPersonalActivity userRegInfoPersonalActivity) {
        this.userRegInfoPersonalActivity = userRegInfoPersonalActivity;
    }

    public static Action1 create(UserRegInfoPersonalActivity userRegInfoPersonalActivity) {
        return new UserRegInfoPermissionAction(userRegInfoPersonalActivity);
    }

    @Override
    public void call(Object obj) {
        this.userRegInfoPersonalActivity.onPermissionResult((Permission) obj);
    }
}
