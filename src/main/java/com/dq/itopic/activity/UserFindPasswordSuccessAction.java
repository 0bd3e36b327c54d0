package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Passes each emitted value, without a cast, to onSuccess of the FindPasswordCodeClickListener
 * listener captured at creation.
 */
final /* synthetic */ class UserFindPasswordSuccessAction implements Action1 {
    private final FindPasswordCodeClickListener arg$1;

    private UserFindPasswordSuccessAction(FindPasswordCodeClickListener listener) {
        this.arg$1 = listener;
    }

    public static Action1 create(FindPasswordCodeClickListener listener) {
        return new UserFindPasswordSuccessAction(listener);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onSuccess(obj);
    }
}
