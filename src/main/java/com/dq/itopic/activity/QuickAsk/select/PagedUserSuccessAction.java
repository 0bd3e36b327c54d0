/*
 * Forwards an unwrapped later-page user list, delivered on the main thread, to the presenter,
 * which hands it to the activity's load-more callback.
 */
package com.dq.itopic.activity.QuickAsk.select;

import com.zalrira.snail.model.ListResponse;

import rx.functions.Action1;

final class PagedUserSuccessAction implements Action1<ListResponse> {

    private final UserPresenter presenter;

    private PagedUserSuccessAction(UserPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<ListResponse> create(UserPresenter presenter) {
        return new PagedUserSuccessAction(presenter);
    }

    @Override public void call(ListResponse listResponse) {
        presenter.onPagedUsersLoaded(listResponse);
    }
}
