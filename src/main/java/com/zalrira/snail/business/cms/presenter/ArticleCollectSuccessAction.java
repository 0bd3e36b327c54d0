/*
 * Success handler for the favorite request. It forwards the unwrapped payload to the presenter's
 * onCollectSuccess, which runs on the main thread because the presenter subscribes after
 * observeOn.
 */
package com.zalrira.snail.business.cms.presenter;

import rx.functions.Action1;

final class ArticleCollectSuccessAction implements Action1 {
    private final ArticleDetailPresenter presenter;

    private ArticleCollectSuccessAction(ArticleDetailPresenter presenter){
        this.presenter = presenter;
    }

    /**
     * A new instance is made for each subscription, since each one is bound to a single presenter.
     */
    public static Action1 newInstance(ArticleDetailPresenter presenter) {
        return new ArticleCollectSuccessAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onCollectSuccess(o);
    }
}
