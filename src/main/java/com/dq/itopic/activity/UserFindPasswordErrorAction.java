/*
 * Error callback built for one FindPasswordCodeClickListener: it casts the received value to
 * Throwable and passes it to that listener's onError.
 */
package com.dq.itopic.activity;

import rx.functions.Action1;

final class UserFindPasswordErrorAction implements Action1 {
    private final FindPasswordCodeClickListener listener;

    private UserFindPasswordErrorAction(FindPasswordCodeClickListener listener) {
        this.listener = listener;
    }

    public static Action1 create(FindPasswordCodeClickListener listener) {
        return new UserFindPasswordErrorAction(listener);
    }

    @Override
    public void call(Object obj) {
        this.listener.onError((Throwable) obj);
    }
}
