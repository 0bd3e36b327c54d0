/*
 * Forwards the unwrapped first-page user list, delivered on the main thread, to the presenter,
 * which passes it to the activity's refresh-loaded callback.
 */
package com.dq.itopic.activity.QuickAsk.select;

import com.zalrira.snail.model.ListResponse;

import rx.functions.Action1;

final class FirstPageUserSuccessAction implements Action1<ListResponse> {

    private final UserPresenter presenter;

    private FirstPageUserSuccessAction(UserPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<ListResponse> create(UserPresenter presenter) {
        return new FirstPageUserSuccessAction(presenter);
    }

    @Override
    public void call(ListResponse listResponse) {
        presenter.onFirstPageUsersLoaded(listResponse);
    }
}
