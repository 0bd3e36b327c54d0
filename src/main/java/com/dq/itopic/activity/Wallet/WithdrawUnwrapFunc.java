/*
 * Unwraps the direct withdraw response. Status 0 emits the response data as a single item. Any
 * other status becomes an ApiException error for WithdrawErrorAction, so WithdrawSuccessAction is
 * skipped.
 */
package com.dq.itopic.activity.Wallet;

import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.model.BaseResponse;

import rx.Observable;
import rx.functions.Func1;

final class WithdrawUnwrapFunc implements Func1<BaseResponse, Observable> {
    private final static WithdrawUnwrapFunc INSTANCE = new WithdrawUnwrapFunc();

    private WithdrawUnwrapFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable call(BaseResponse response) {
        if (response.getStatus() == 0) {
            return Observable.just(response.getData());
        } else {
            return Observable.error(new ApiException(response));
        }
    }
}
