package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Error path for the same listener: the emitted value is cast to Throwable and passed to
 * onCodeError.
 */
final /* synthetic */ class UserRegMobileErrorAction implements Action1 {
    private final SendCodeClickListener arg$1;

    private UserRegMobileErrorAction(SendCodeClickListener sendCodeClickListener) {
        this.arg$1 = sendCodeClickListener;
    }

    public static Action1 create(SendCodeClickListener sendCodeClickListener) {
        return new UserRegMobileErrorAction(sendCodeClickListener);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onCodeError((Throwable) obj);
    }
}
