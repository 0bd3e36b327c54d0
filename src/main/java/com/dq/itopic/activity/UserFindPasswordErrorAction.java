package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Error counterpart for the same listener: the emitted value must be a Throwable, which goes to
 * onError.
 */
final /* synthetic */ class UserFindPasswordErrorAction implements Action1 {
    private final FindPasswordCodeClickListener arg$1;

    private UserFindPasswordErrorAction(FindPasswordCodeClickListener listener) {
        this.arg$1 = listener;
    }

    public static Action1 create(FindPasswordCodeClickListener listener) {
        return new UserFindPasswordErrorAction(listener);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onError((Throwable) obj);
    }
}
