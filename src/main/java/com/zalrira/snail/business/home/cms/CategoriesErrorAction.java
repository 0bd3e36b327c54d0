/*
 * Error callback for CmsFragmentPresenter.loadCategories. call casts the delivered item to
 * Throwable and passes it to onCategoriesError, which shows the fragment's error state and a
 * toast.
 */
package com.zalrira.snail.business.home.cms;

import rx.functions.Action1;

final class CategoriesErrorAction implements Action1 {

    private final CmsFragmentPresenter presenter;

    private CategoriesErrorAction(CmsFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(CmsFragmentPresenter presenter) {
        return new CategoriesErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onCategoriesError((Throwable)o);
    }
}
