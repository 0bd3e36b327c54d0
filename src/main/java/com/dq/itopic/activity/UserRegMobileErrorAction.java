/*
 * Error callback for a send-code request: each create call wraps one SendCodeClickListener, and
 * call casts the received value to Throwable and passes it to that listener's onCodeError.
 */
package com.dq.itopic.activity;

import rx.functions.Action1;

final class UserRegMobileErrorAction implements Action1 {
    private final SendCodeClickListener sendCodeClickListener;

    private UserRegMobileErrorAction(SendCodeClickListener sendCodeClickListener) {
        this.sendCodeClickListener = sendCodeClickListener;
    }

    public static Action1 create(SendCodeClickListener sendCodeClickListener) {
        return new UserRegMobileErrorAction(sendCodeClickListener);
    }

    @Override
    public void call(Object obj) {
        this.sendCodeClickListener.onCodeError((Throwable) obj);
    }
}
