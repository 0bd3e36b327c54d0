package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Passes each emitted value, without a cast, to onSuccess of the captured
 * FindPasswordResetClickListener listener.
 */
final /* synthetic */ class UserFindPasswordStepSuccessAction implements Action1 {
    private final FindPasswordResetClickListener arg$1;

    private UserFindPasswordStepSuccessAction(FindPasswordResetClickListener listener) {
        this.arg$1 = listener;
    }

    public static Action1 create(FindPasswordResetClickListener listener) {
        return new UserFindPasswordStepSuccessAction(listener);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onSuccess(obj);
    }
}
