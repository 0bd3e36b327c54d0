/*
 * Reports a failure of the bind-then-withdraw chain as a short toast of its localized message.
 * This covers network errors and ApiExceptions from either step. It is stateless, so one instance
 * is shared.
 */
package com.dq.itopic.activity.Wallet;

import android.widget.Toast;

import com.zalrira.snail.AppApplication;

import rx.functions.Action1;

final class TransferErrorAction implements Action1<Throwable> {
    private final static TransferErrorAction INSTANCE = new TransferErrorAction();

    private TransferErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        Toast.makeText(AppApplication.getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }
}
