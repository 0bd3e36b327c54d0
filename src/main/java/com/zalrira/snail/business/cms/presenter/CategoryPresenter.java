/*
 * Presenter for the category screen that only stores the activity it is given; it makes no
 * requests itself.
 */
package com.zalrira.snail.business.cms.presenter;

import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.business.cms.CmsCategoryActivity;

public class CategoryPresenter extends InjectableObservable {
    private CmsCategoryActivity activity = null;

    public CategoryPresenter(CmsCategoryActivity activity) {
        this.activity = activity;
    }


}
