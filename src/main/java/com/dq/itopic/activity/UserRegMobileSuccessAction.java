package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Forwards each emitted value, without a cast, to onCodeSent of the captured
 * UserRegMobileActivity$3 listener.
 */
final /* synthetic */ class UserRegMobileSuccessAction implements Action1 {
    private final UserRegMobileActivity$3 arg$1;

    private UserRegMobileSuccessAction(UserRegMobileActivity$3 sendCodeClickListener) {
        this.arg$1 = sendCodeClickListener;
    }

    public static Action1 create(UserRegMobileActivity$3 sendCodeClickListener) {
        return new UserRegMobileSuccessAction(sendCodeClickListener);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onCodeSent(obj);
    }
}
