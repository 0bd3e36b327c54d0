/*
 * Unwraps the withdraw response at the end of the bind-then-withdraw chain. Status 0 emits its
 * data. Any other status fails the stream with an ApiException of that response, which
 * TransferErrorAction reports.
 */
package com.dq.itopic.activity.Wallet;

import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.model.BaseResponse;

import rx.Observable;
import rx.functions.Func1;

final class TransferUnwrapFunc implements Func1<BaseResponse, Observable> {
    private final static TransferUnwrapFunc INSTANCE = new TransferUnwrapFunc();

    private TransferUnwrapFunc() {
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
