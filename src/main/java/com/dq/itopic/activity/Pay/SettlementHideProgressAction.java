package com.dq.itopic.activity.Pay;

import rx.functions.Action0;

/**
 * Used in settle as the doOnTerminate step, so hideLoading runs when the settle stream completes
 * or fails.
 */
final class SettlementHideProgressAction implements Action0 {

    private final SettlementActivity activity;

    private SettlementHideProgressAction(SettlementActivity activity) {
        this.activity = activity;
    }

    static public Action0 of(SettlementActivity activity) {
        return new SettlementHideProgressAction(activity);
    }

    @Override
    public void call() {
        activity.hideLoading();
    }
}
