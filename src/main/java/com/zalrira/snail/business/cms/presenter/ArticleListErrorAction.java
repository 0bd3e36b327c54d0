/*
 * Error handler for the article list request. It casts the failure to Throwable and hands it to
 * the presenter's onLoadError, which shows the failed state and a toast.
 */
package com.zalrira.snail.business.cms.presenter;

import rx.functions.Action1;

final class ArticleListErrorAction implements Action1 {
    private final ArticleListPresenter presenter;

    private ArticleListErrorAction(ArticleListPresenter presenter){
        this.presenter = presenter;
    }

    public static Action1 newInstance(ArticleListPresenter presenter) {
        return new ArticleListErrorAction(presenter);
    }

    @Override
    public void call(Object obj) {
        presenter.onLoadError((Throwable)obj);
    }
}
