/*
 * Error callback for loadForward. call casts the delivered item to Throwable and passes it to
 * onForwardError, which ends the load-more state and shows a toast.
 */
package com.zalrira.snail.business.home.cms;

import rx.functions.Action1;

final class ForwardErrorAction implements Action1 {

    private final CmsRootPresenter presenter;

    private ForwardErrorAction(CmsRootPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(CmsRootPresenter presenter) {
        return new ForwardErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onForwardError((Throwable)o);
    }
}
