/*
 * Rx error callback bound to one BasePayActivity. It casts each object it receives to Throwable
 * and passes it to onPrepayError. Instances are made only through of.
 */
package com.dq.itopic.activity.Pay;

import rx.functions.Action1;

final class PayErrorAction implements Action1 {

    private final BasePayActivity activity;

    private PayErrorAction(BasePayActivity activity) {
        this.activity = activity;
    }

    static public Action1 of(BasePayActivity activity) {
        return new PayErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onPrepayError(((Throwable) throwable));
    }
}
