/*
 * Forwards an unwrapped later-page expert list, delivered on the main thread, to the presenter,
 * which hands it to the activity's load-more callback.
 */
package com.dq.itopic.activity.QuickAsk.select;

import com.zalrira.snail.model.ListResponse;

import rx.functions.Action1;

final class PagedExpertSuccessAction implements Action1<ListResponse> {

    private final ExpertPresenter presenter;

    private PagedExpertSuccessAction(ExpertPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<ListResponse> create(ExpertPresenter presenter) {
        return new PagedExpertSuccessAction(presenter);
    }

    @Override public void call(ListResponse listResponse) {
        presenter.onPagedExpertsLoaded(listResponse);
    }
}
