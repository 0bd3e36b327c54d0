/*
 * Error callback for loadArticles. call casts the delivered item to Throwable and hands it to
 * onInitialError, so category failures and article failures both end here.
 */
package com.zalrira.snail.business.home.cms;

import rx.functions.Action1;

final class InitialErrorAction implements Action1 {

    private final CmsRootPresenter presenter;

    private InitialErrorAction(CmsRootPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(CmsRootPresenter presenter) {
        return new InitialErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onInitialError((Throwable)o);
    }
}
