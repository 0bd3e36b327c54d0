/*
 * Sends any failure of the first-page user request, whether a network error left after retries or
 * an ApiException from the mapper, to the presenter's refresh-failed path.
 */
package com.dq.itopic.activity.QuickAsk.select;

import rx.functions.Action1;

final class FirstPageUserErrorAction implements Action1<Throwable> {
    private final UserPresenter presenter;

    private FirstPageUserErrorAction(UserPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(UserPresenter presenter) {
        return new FirstPageUserErrorAction(presenter);
    }

    @Override
    public void call(Throwable throwable) {
        presenter.onFirstPageUsersError(throwable);
    }
}
