/*
 * Rx Action0 bound to one BasePayActivity through of. Each call makes that activity run
 * dismissPrepareDialog.
 */
package com.dq.itopic.activity.Pay;

import rx.functions.Action0;

final class PayStartAction implements Action0 {

    private final BasePayActivity activity;

    private PayStartAction(BasePayActivity activity) {
        this.activity = activity;
    }

    static public Action0 of(BasePayActivity activity) {
        return new PayStartAction(activity);
    }

    @Override
    public void call() {
        activity.dismissPrepareDialog();
    }
}
