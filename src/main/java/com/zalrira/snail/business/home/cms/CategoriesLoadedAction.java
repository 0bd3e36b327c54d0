/*
 * Success callback for loadCategories. call casts the emitted item to a raw List of categories and
 * hands it to onCategoriesLoaded, which builds the tree and shows it.
 */
package com.zalrira.snail.business.home.cms;

import java.util.List;

import rx.functions.Action1;

final class CategoriesLoadedAction implements Action1 {

    private final CmsFragmentPresenter presenter;

    private CategoriesLoadedAction(CmsFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(CmsFragmentPresenter presenter) {
        return new CategoriesLoadedAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onCategoriesLoaded((List)o);
    }
}
