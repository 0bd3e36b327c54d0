package com.dq.itopic.activity;

import com.zalrira.snail.model.BaseResponse;

import rx.functions.Func1;

/**
 * Stateless mapper from a BaseResponse to the result of FindPasswordCodeClickListener.unwrap, so
 * one shared instance suffices.
 */
final class UserFindPasswordResultMapper implements Func1 {
    private static final UserFindPasswordResultMapper INSTANCE = new UserFindPasswordResultMapper();

    private UserFindPasswordResultMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return FindPasswordCodeClickListener.unwrap((BaseResponse) obj);
    }
}
