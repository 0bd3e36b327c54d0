/*
 * Success callback for settle's subscribe. It holds the SettlementActivity and forwards each
 * emitted item, the response data from SettlementResponseFunc, to onSettlementSuccess.
 */
package com.dq.itopic.activity.Pay;

import rx.functions.Action1;

final class SettlementSuccessAction implements Action1 {

    private final SettlementActivity activity;

    private SettlementSuccessAction(SettlementActivity activity) {
        this.activity = activity;
    }

    static public Action1 of(SettlementActivity activity) {
        return new SettlementSuccessAction(activity);
    }

    @Override
    public void call(Object response) {
        activity.onSettlementSuccess(response);
    }
}
