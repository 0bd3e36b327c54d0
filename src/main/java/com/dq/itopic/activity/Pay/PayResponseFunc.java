/*
 * Rx Func1 bound to one BasePayActivity. It casts each incoming object to BaseResponse and returns
 * what the activity's toPrepayObservable returns for it. Any other input type fails with
 * ClassCastException.
 */
package com.dq.itopic.activity.Pay;

import com.zalrira.snail.model.BaseResponse;

import rx.functions.Func1;

final class PayResponseFunc implements Func1 {

    private final BasePayActivity activity;

    private PayResponseFunc(BasePayActivity activity) {
        this.activity = activity;
    }

    static public Func1 of(BasePayActivity activity) {
        return new PayResponseFunc(activity);
    }

    @Override
    public Object call(Object apiResponse) {
        return activity.toPrepayObservable((BaseResponse) apiResponse);
    }
}
