package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Passes each emitted value, without a cast, to onSuccess of the FindPasswordCodeClickListener
 * listener captured at creation.
 */
final class UserFindPasswordSuccessAction implements Action1 {
    private final FindPasswordCodeClickListener listener;

    private UserFindPasswordSuccessAction(FindPasswordCodeClickListener listener) {
        this.listener = listener;
    }

    public static Action1 create(FindPasswordCodeClickListener listener) {
        return new UserFindPasswordSuccessAction(listener);
    }

    @Override
    public void call(Object obj) {
        this.listener.onSuccess(obj);
    }
}
