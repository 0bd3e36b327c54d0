package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Passes each emitted value, without a cast, to onSuccess of the captured
 * UserFindPasswordActivity$4 listener.
 */
final /* synthetic */ class UserFindPasswordStepSuccessAction implements Action1 {
    private final UserFindPasswordActivity$4 arg$1;

    private UserFindPasswordStepSuccessAction(UserFindPasswordActivity$4 listener) {
        this.arg$1 = listener;
    }

    public static Action1 create(UserFindPasswordActivity$4 listener) {
        return new UserFindPasswordStepSuccessAction(listener);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onSuccess(obj);
    }
}
