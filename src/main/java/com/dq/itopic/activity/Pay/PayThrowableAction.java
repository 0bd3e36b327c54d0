/*
 * Rx error callback tied to one BasePayActivity. The object it receives is cast to Throwable and
 * handed to onPayStatusError. Instances are created only through of.
 */
package com.dq.itopic.activity.Pay;

import rx.functions.Action1;

final class PayThrowableAction implements Action1 {

    private final BasePayActivity activity;

    private PayThrowableAction(BasePayActivity activity) {
        this.activity = activity;
    }

    static public Action1 of(BasePayActivity activity) {
        return new PayThrowableAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onPayStatusError(((Throwable) throwable));
    }
}
