package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Casts the emitted value to Throwable and hands it to onError of the captured
 * FindPasswordResetClickListener listener.
 */
final /* synthetic */ class UserFindPasswordStepErrorAction implements Action1 {
    private final FindPasswordResetClickListener arg$1;

    private UserFindPasswordStepErrorAction(FindPasswordResetClickListener listener) {
        this.arg$1 = listener;
    }

    public static Action1 create(FindPasswordResetClickListener listener) {
        return new UserFindPasswordStepErrorAction(listener);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onError((Throwable) obj);
    }
}
