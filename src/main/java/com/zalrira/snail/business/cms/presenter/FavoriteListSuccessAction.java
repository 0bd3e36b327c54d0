/*
 * Success handler for the favorites list request. It casts the unwrapped payload to
 * GetFavoriteCmsArticleListResponse and passes it to onListLoaded, which shows the list on the
 * main thread.
 */
package com.zalrira.snail.business.cms.presenter;

import com.zalrira.snail.model.cms.GetFavoriteCmsArticleListResponse;

import rx.functions.Action1;

final class FavoriteListSuccessAction implements Action1 {
    private final FavoriteListPresenter presenter;

    private FavoriteListSuccessAction(FavoriteListPresenter presenter){
        this.presenter = presenter;
    }

    public static Action1 newInstance(FavoriteListPresenter presenter) {
        return new FavoriteListSuccessAction(presenter);
    }

    @Override
    public void call(Object obj) {
        presenter.onListLoaded((GetFavoriteCmsArticleListResponse)obj);
    }
}
