/*
 * Mapping step for the send-code request: getInstance always returns the single instance, whose
 * call casts the incoming value to BaseResponse and returns what unwrap gives.
 */
package com.dq.itopic.activity;

import com.zalrira.snail.model.BaseResponse;

import rx.functions.Func1;

/**
 * Stateless mapper, so one shared instance; converts a BaseResponse via
 * SendCodeClickListener.unwrap.
 */
final class UserRegMobileResultMapper implements Func1 {
    private static final UserRegMobileResultMapper INSTANCE = new UserRegMobileResultMapper();

    private UserRegMobileResultMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return SendCodeClickListener.unwrap((BaseResponse) obj);
    }
}
