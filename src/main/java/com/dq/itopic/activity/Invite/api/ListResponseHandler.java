package com.dq.itopic.activity.Invite.api;

import com.zalrira.snail.model.ListResponse;

import rx.functions.Action1;

/**
 * Forwards each loaded page to InvitePresenter.onListLoaded. It holds the presenter for as long as
 * the subscription lives.
 */
final class ListResponseHandler implements Action1<ListResponse> {
    private final InvitePresenter presenter;

    private ListResponseHandler(InvitePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns an Action1 that passes the loaded list to the specified
     * InvitePresenter's onListLoaded() method.
     *
     */
    public static Action1<ListResponse> create(InvitePresenter presenter) {
        return new ListResponseHandler(presenter);
    }

    @Override
    public void call(ListResponse response) {
        presenter.onListLoaded(response);
    }
}
