/*
 * Sends any failure of a load-more expert request, whether a network error left after retries or
 * an ApiException from the mapper, to the presenter's load-more-failed path.
 */
package com.dq.itopic.activity.QuickAsk.select;

import rx.functions.Action1;

final class PagedExpertErrorAction implements Action1<Throwable> {
    private final ExpertPresenter presenter;

    private PagedExpertErrorAction(ExpertPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(ExpertPresenter presenter) {
        return new PagedExpertErrorAction(presenter);
    }

    @Override public void call(Throwable throwable) {
        presenter.onPagedExpertsError(throwable);
    }
}
