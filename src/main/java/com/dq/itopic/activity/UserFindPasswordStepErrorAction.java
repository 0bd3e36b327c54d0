package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Casts the emitted value to Throwable and hands it to onError of the captured
 * FindPasswordResetClickListener listener.
 */
final class UserFindPasswordStepErrorAction implements Action1 {
    private final FindPasswordResetClickListener listener;

    private UserFindPasswordStepErrorAction(FindPasswordResetClickListener listener) {
        this.listener = listener;
    }

    public static Action1 create(FindPasswordResetClickListener listener) {
        return new UserFindPasswordStepErrorAction(listener);
    }

    @Override
    public void call(Object obj) {
        this.listener.onError((Throwable) obj);
    }
}
