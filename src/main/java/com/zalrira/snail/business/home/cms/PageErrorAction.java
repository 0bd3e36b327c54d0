/*
 * Error callback for loadPage. call casts the delivered item to Throwable and passes it to
 * onPageError, which shows the fragment's error state and a toast.
 */
package com.zalrira.snail.business.home.cms;

import rx.functions.Action1;

final class PageErrorAction implements Action1 {

    private final CmsRootPresenter presenter;

    private PageErrorAction(CmsRootPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(CmsRootPresenter presenter) {
        return new PageErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onPageError((Throwable)o);
    }
}
