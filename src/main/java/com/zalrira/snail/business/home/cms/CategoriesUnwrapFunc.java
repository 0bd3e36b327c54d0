/*
 * Stateless flatMap step for loadCategories that unwraps the BaseResponse holding the category
 * list, turning a failed status into an error so only successful lists reach
 * CategoriesLoadedAction.
 */
package com.zalrira.snail.business.home.cms;

import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.model.cms.Category;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class CategoriesUnwrapFunc implements Func1 {

    private static final CategoriesUnwrapFunc INSTANCE = new CategoriesUnwrapFunc();

    private CategoriesUnwrapFunc() {
    }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object r) {
        BaseResponse<List<Category>> response = (BaseResponse<List<Category>>) r;
        // Status 0 emits the list as a single item; every other status is wrapped in an
        // ApiException with the full response.
        return response.getStatus() == 0 ?
                Observable.just(response.getData()) :
                Observable.error(new ApiException(response));
    }
}
