/*
 * Error handler for the favorites list request. It casts the failure to Throwable and hands it to
 * the presenter's onLoadError, which shows the error state and a toast.
 */
package com.zalrira.snail.business.cms.presenter;

import rx.functions.Action1;

final class FavoriteListErrorAction implements Action1 {
    private final FavoriteListPresenter presenter;

    private FavoriteListErrorAction(FavoriteListPresenter presenter){
        this.presenter = presenter;
    }

    public static Action1 newInstance(FavoriteListPresenter presenter) {
        return new FavoriteListErrorAction(presenter);
    }

    @Override
    public void call(Object obj) {
        presenter.onLoadError((Throwable)obj);
    }
}
