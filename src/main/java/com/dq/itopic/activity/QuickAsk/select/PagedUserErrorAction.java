/*
 * Sends any failure of a load-more user request, whether a network error left after retries or an
 * ApiException from the mapper, to the presenter's load-more-failed path.
 */
package com.dq.itopic.activity.QuickAsk.select;

import rx.functions.Action1;

final class PagedUserErrorAction implements Action1<Throwable> {
    private final UserPresenter presenter;

    private PagedUserErrorAction(UserPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(UserPresenter presenter) {
        return new PagedUserErrorAction(presenter);
    }

    @Override public void call(Throwable throwable) {
        presenter.onPagedUsersError(throwable);
    }
}
