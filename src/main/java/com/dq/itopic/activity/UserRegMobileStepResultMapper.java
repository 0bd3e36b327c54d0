package com.dq.itopic.activity;

import com.zalrira.snail.model.BaseResponse;

import rx.functions.Func1;

/**
 * Stateless, hence shared; maps a BaseResponse through UserRegMobileActivity$5.access$3800 instead
 * of the $3 variant.
 */
final /* synthetic */ class UserRegMobileStepResultMapper implements Func1 {
    private static final UserRegMobileStepResultMapper INSTANCE = new UserRegMobileStepResultMapper();

    private UserRegMobileStepResultMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return UserRegMobileActivity$5.access$3800((BaseResponse) obj);
    }
}
