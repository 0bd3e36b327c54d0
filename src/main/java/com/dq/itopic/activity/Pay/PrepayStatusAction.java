/*
 * Rx Action1 bound to the BasePayActivity given to of. It casts each emitted object to
 * PrepayStatus and passes it to onPrepayStatus. Any other type fails with ClassCastException.
 */
package com.dq.itopic.activity.Pay;

import com.zalrira.snail.bean.PrepayStatus;

import rx.functions.Action1;

final class PrepayStatusAction implements Action1 {

    private final BasePayActivity activity;

    private PrepayStatusAction(BasePayActivity activity) {
        this.activity = activity;
    }

    static public Action1 of(BasePayActivity activity) {
        return new PrepayStatusAction(activity);
    }

    @Override
    public void call(Object prepayStatus) {
        activity.onPrepayStatus((PrepayStatus) prepayStatus);
    }
}
