package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Casts the emitted value to Throwable and hands it to onError of the captured
 * UserFindPasswordActivity$4 listener.
 */
final /* synthetic */ class UserFindPasswordStepErrorAction implements Action1 {
    private final UserFindPasswordActivity$4 arg$1;

    private UserFindPasswordStepErrorAction(UserFindPasswordActivity$4 listener) {
        this.arg$1 = listener;
    }

    public static Action1 create(UserFindPasswordActivity$4 listener) {
        return new UserFindPasswordStepErrorAction(listener);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onError((Throwable) obj);
    }
}
