/*
 * Success handler for the article list request. It casts the unwrapped payload to
 * GetCmsArticleListResponse and passes it to onPageLoaded, which updates the picker title, page
 * state and fragment on the main thread.
 */
package com.zalrira.snail.business.cms.presenter;

import com.zalrira.snail.model.cms.GetCmsArticleListResponse;

import rx.functions.Action1;

final class ArticleListSuccessAction implements Action1 {
    private final ArticleListPresenter presenter;

    private ArticleListSuccessAction(ArticleListPresenter presenter){
        this.presenter = presenter;
    }

    public static Action1 newInstance(ArticleListPresenter presenter) {
        return new ArticleListSuccessAction(presenter);
    }

    @Override
    public void call(Object obj) {
        presenter.onPageLoaded((GetCmsArticleListResponse)obj);
    }
}
