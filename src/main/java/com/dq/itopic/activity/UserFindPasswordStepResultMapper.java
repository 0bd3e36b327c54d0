package com.dq.itopic.activity;

import com.zalrira.snail.model.BaseResponse;

import rx.functions.Func1;

/**
 * Stateless, hence shared; maps a BaseResponse through UserFindPasswordActivity$4.access$3800
 * rather than the $3 variant.
 */
final /* synthetic */ class UserFindPasswordStepResultMapper implements Func1 {
    private static final UserFindPasswordStepResultMapper INSTANCE = new UserFindPasswordStepResultMapper();

    private UserFindPasswordStepResultMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return UserFindPasswordActivity$4.access$3800((BaseResponse) obj);
    }
}
