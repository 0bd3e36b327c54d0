package com.dq.itopic.activity.Pay;

import com.zalrira.snail.model.BaseResponse;

import rx.functions.Func1;

/**
 * Holds no state, so one shared instance serves every caller. Each BaseResponse is passed through
 * toPrepayStatusObservable.
 */
final class SettlementDataFunc implements Func1 {

    private static final SettlementDataFunc INSTANCE = new SettlementDataFunc();

    private SettlementDataFunc() {
    }

    static public Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object apiResponse) {
        return BasePayActivity.toPrepayStatusObservable((BaseResponse) apiResponse);
    }
}
