package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Passes each emitted value, without a cast, to onSuccess of the captured
 * FindPasswordResetClickListener listener.
 */
final class UserFindPasswordStepSuccessAction implements Action1 {
    private final FindPasswordResetClickListener listener;

    private UserFindPasswordStepSuccessAction(FindPasswordResetClickListener listener) {
        this.listener = listener;
    }

    public static Action1 create(FindPasswordResetClickListener listener) {
        return new UserFindPasswordStepSuccessAction(listener);
    }

    @Override
    public void call(Object obj) {
        this.listener.onSuccess(obj);
    }
}
