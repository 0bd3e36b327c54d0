/*
 * Stateless error handler for the subscribe in SettlementActivity.settle. It shows the throwable's
 * localized message as a short toast using the application context, then prints the stack trace.
 * get returns one shared instance.
 */
package com.dq.itopic.activity.Pay;

import android.widget.Toast;

import com.zalrira.snail.AppApplication;

import rx.functions.Action1;

final class SettlementErrorAction implements Action1 {

    private static final SettlementErrorAction INSTANCE = new SettlementErrorAction();

    private SettlementErrorAction() {
    }

    static public Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        Throwable e = (Throwable) throwable;
        Toast.makeText(AppApplication.getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        e.printStackTrace();
    }
}
