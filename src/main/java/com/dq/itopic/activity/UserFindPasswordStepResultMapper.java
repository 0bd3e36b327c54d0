/*
 * Supplies the mapping step for a password-reset request: getInstance hands out the single
 * instance, and call casts the incoming value to BaseResponse before unwrapping it.
 */
package com.dq.itopic.activity;

import com.zalrira.snail.model.BaseResponse;

import rx.functions.Func1;

/**
 * Stateless, hence shared; maps a BaseResponse through FindPasswordResetClickListener.unwrap
 * rather than FindPasswordCodeClickListener's.
 */
final class UserFindPasswordStepResultMapper implements Func1 {
    private static final UserFindPasswordStepResultMapper INSTANCE = new UserFindPasswordStepResultMapper();

    private UserFindPasswordStepResultMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // A value that is not a BaseResponse throws ClassCastException here.
        return FindPasswordResetClickListener.unwrap((BaseResponse) obj);
    }
}
