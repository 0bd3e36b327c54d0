/*
 * Sends any failure of the first-page expert request, whether a network error left after retries
 * or an ApiException from the mapper, to the presenter's refresh-failed path.
 */
package com.dq.itopic.activity.QuickAsk.select;

import rx.functions.Action1;

final class FirstPageExpertErrorAction implements Action1<Throwable> {
    private final ExpertPresenter presenter;

    private FirstPageExpertErrorAction(ExpertPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(ExpertPresenter presenter) {
        return new FirstPageExpertErrorAction(presenter);
    }

    @Override
    public void call(Throwable throwable) {
        presenter.onFirstPageExpertsError(throwable);
    }
}
