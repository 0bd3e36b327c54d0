package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Forwards each emitted value, without a cast, to onCodeSent of the captured
 * SendCodeClickListener listener.
 */
final class UserRegMobileSuccessAction implements Action1 {
    private final SendCodeClickListener sendCodeClickListener;

    private UserRegMobileSuccessAction(SendCodeClickListener sendCodeClickListener) {
        this.sendCodeClickListener = sendCodeClickListener;
    }

    public static Action1 create(SendCodeClickListener sendCodeClickListener) {
        return new UserRegMobileSuccessAction(sendCodeClickListener);
    }

    @Override
    public void call(Object obj) {
        this.sendCodeClickListener.onCodeSent(obj);
    }
}
