package com.dq.itopic.activity.Invite.api;

import rx.functions.Action1;

/**
 * Forwards any loading or API error to InvitePresenter.onLoadError. It holds the presenter while
 * subscribed.
 */
final class ErrorHandler implements Action1<Throwable> {
    private final InvitePresenter presenter;

    private ErrorHandler(InvitePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns an Action1 that handles errors thrown while loading the list by passing
     * the error to the specified InvitePresenter's onLoadError() method.
     *
     */
    public static Action1<Throwable> create(InvitePresenter presenter) {
        return new ErrorHandler(presenter);
    }

    @Override
    public void call(Throwable error) {
        presenter.onLoadError(error);
    }
}
