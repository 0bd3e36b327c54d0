/*
 * Unwraps a balance response inside flatMap. Status 0 emits the response data as a one-item
 * Observable. Any other status becomes an error carrying an ApiException built from the whole
 * response, which BalanceErrorAction then toasts.
 */
package com.dq.itopic.activity.Wallet;

import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.model.BaseResponse;

import rx.Observable;
import rx.functions.Func1;

final class BalanceUnwrapFunc implements Func1<BaseResponse, Observable> {
    private final static BalanceUnwrapFunc INSTANCE = new BalanceUnwrapFunc();

    private BalanceUnwrapFunc() {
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
