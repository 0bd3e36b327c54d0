/*
 * Rx Action0 that holds one BasePayActivity, given to of. Each call runs that activity's
 * dismissVerifyDialog.
 */
package com.dq.itopic.activity.Pay;

import rx.functions.Action0;

final class PayHideProgressAction implements Action0 {

    private final BasePayActivity activity;

    private PayHideProgressAction(BasePayActivity activity) {
        this.activity = activity;
    }

    static public Action0 of(BasePayActivity activity) {
        return new PayHideProgressAction(activity);
    }

    @Override
    public void call() {
        activity.dismissVerifyDialog();
    }
}
