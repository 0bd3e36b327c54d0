/*
 * Success callback for loadBackward. call casts each emitted item to GetCmsArticleListResponse and
 * forwards it to the presenter's onBackwardLoaded, which prepends those articles in the fragment.
 */
package com.zalrira.snail.business.home.cms;

import com.zalrira.snail.model.cms.GetCmsArticleListResponse;

import rx.functions.Action1;

final class BackwardLoadedAction implements Action1 {

    private final CmsRootPresenter presenter;

    private BackwardLoadedAction(CmsRootPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(CmsRootPresenter presenter) {
        return new BackwardLoadedAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onBackwardLoaded((GetCmsArticleListResponse)o);
    }
}
