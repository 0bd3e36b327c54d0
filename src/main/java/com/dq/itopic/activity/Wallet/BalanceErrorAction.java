/*
 * Shows any error from the balance load as a short toast of the throwable's localized message,
 * using the application context. The class holds no state, so one shared instance serves every
 * subscription.
 */
package com.dq.itopic.activity.Wallet;

import android.widget.Toast;

import com.zalrira.snail.AppApplication;

import rx.functions.Action1;

final class BalanceErrorAction implements Action1<Throwable> {
    private final static BalanceErrorAction INSTANCE = new BalanceErrorAction();

    private BalanceErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }


    @Override
    public void call(Throwable throwable) {
        Toast.makeText(AppApplication.getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }
}
