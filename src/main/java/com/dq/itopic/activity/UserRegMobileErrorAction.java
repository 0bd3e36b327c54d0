package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Error path for the same listener: the emitted value is cast to Throwable and passed to
 * onCodeError.
 */
final /* synthetic */ class UserRegMobileErrorAction implements Action1 {
    private final UserRegMobileActivity$3 arg$1;

    private UserRegMobileErrorAction(UserRegMobileActivity$3 sendCodeClickListener) {
        this.arg$1 = sendCodeClickListener;
    }

    public static Action1 create(UserRegMobileActivity$3 sendCodeClickListener) {
        return new UserRegMobileErrorAction(sendCodeClickListener);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onCodeError((Throwable) obj);
    }
}
