/*
 * Turns a login reply into a stream for flatMap. Status 0 emits only the reply's data; any other
 * status becomes an error carrying the reply's message. Because it runs after retryWhen, a
 * non-zero status ends the request and reaches the error action instead of being retried.
 */
package com.zalrira.snail.business.login.viewmodel;

import com.zalrira.snail.model.BaseResponse;

import rx.Observable;
import rx.functions.Func1;

final class BaseResponseUnwrap implements Func1<BaseResponse, Observable<?>> {
    private static final BaseResponseUnwrap INSTANCE = new BaseResponseUnwrap();

    private BaseResponseUnwrap() {
    }

    public static Func1<BaseResponse, Observable<?>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<?> call(BaseResponse response) {
        return response.getStatus() == 0
                ? Observable.just(response.getData())
                : Observable.error(new Throwable(response.getMessage()));
    }
}
