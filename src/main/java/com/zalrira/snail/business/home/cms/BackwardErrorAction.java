/*
 * Error callback for the subscription made in CmsRootPresenter.loadBackward. call casts the
 * delivered item to Throwable and forwards it to onBackwardError, which ends the refresh state and
 * shows a toast.
 */
package com.zalrira.snail.business.home.cms;

import rx.functions.Action1;

final class BackwardErrorAction implements Action1 {

    private final CmsRootPresenter presenter;

    private BackwardErrorAction(CmsRootPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(CmsRootPresenter presenter) {
        return new BackwardErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onBackwardError((Throwable)o);
    }
}
