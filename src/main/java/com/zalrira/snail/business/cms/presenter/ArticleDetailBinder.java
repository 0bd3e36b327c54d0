/*
 * Success handler for the article detail request. It casts the unwrapped payload to CmsArticle and
 * passes it to the presenter's showArticle, which hands it to the activity on the main thread.
 */
package com.zalrira.snail.business.cms.presenter;

import com.zalrira.snail.model.cms.CmsArticle;

import rx.functions.Action1;

final class ArticleDetailBinder implements Action1 {
    private final ArticleDetailPresenter presenter;

    private ArticleDetailBinder(ArticleDetailPresenter presenter){
        this.presenter = presenter;
    }

    public static Action1 newInstance(ArticleDetailPresenter presenter) {
        return new ArticleDetailBinder(presenter);
    }

    @Override
    public void call(Object obj) {
        presenter.showArticle((CmsArticle)obj);
    }
}
