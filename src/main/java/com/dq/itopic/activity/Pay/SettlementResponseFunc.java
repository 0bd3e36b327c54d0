/*
 * Used by settle's flatMap to turn a BaseResponse into a stream. Status 0 emits the response's
 * data as a single item. Any other status fails the stream with an ApiException built from the
 * response. It holds no state, so get returns one shared instance.
 */
package com.dq.itopic.activity.Pay;

import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.model.BaseResponse;

import rx.Observable;
import rx.functions.Func1;

final class SettlementResponseFunc implements Func1 {

    private static final SettlementResponseFunc INSTANCE = new SettlementResponseFunc();

    private SettlementResponseFunc() {
    }

    static public Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object apiResponse) {
        BaseResponse response = (BaseResponse) apiResponse;
        if (response.getStatus() == 0) {
            return Observable.just(response.getData());
        } else {
            return Observable.error(new ApiException(response));
        }
    }
}
