/*
 * Mapping step for the verification request: getInstance returns the one instance, whose call
 * casts the incoming value to BaseResponse, so anything else throws ClassCastException before
 * unwrap runs.
 */
package com.dq.itopic.activity;

import com.zalrira.snail.model.BaseResponse;

import rx.functions.Func1;

/**
 * Stateless, hence shared; maps a BaseResponse through VerifyClickListener.unwrap instead
 * of SendCodeClickListener's.
 */
final class UserRegMobileStepResultMapper implements Func1 {
    private static final UserRegMobileStepResultMapper INSTANCE = new UserRegMobileStepResultMapper();

    private UserRegMobileStepResultMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return VerifyClickListener.unwrap((BaseResponse) obj);
    }
}
