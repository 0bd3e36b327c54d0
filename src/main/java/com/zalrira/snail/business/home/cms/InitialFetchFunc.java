/*
 * flatMap step in loadArticles that carries the caller's request arguments to the point where the
 * categories response arrives. Each instance captures one set of arguments when it is created.
 * call casts the categories response and passes it, with those arguments, to
 * handleInitialResponse. The Observable it returns, either the article request or an error,
 * replaces the item in the chain.
 */
package com.zalrira.snail.business.home.cms;

import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.model.cms.Category;

import java.util.List;

import rx.functions.Func1;

final class InitialFetchFunc implements Func1 {

    private final CmsRootPresenter presenter;
    private final Integer categoryId;
    private final Integer page;
    private final Integer pageSize;
    private final String keyword;
    private final String direction;
    private final Integer cursor;

    private InitialFetchFunc(CmsRootPresenter presenter, Integer categoryId, Integer page, Integer pageSize, String keyword, String direction, Integer cursor) {
        this.presenter = presenter;
        this.categoryId = categoryId;
        this.page = page;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.direction = direction;
        this.cursor = cursor;
    }

    public static Func1 create(CmsRootPresenter presenter, Integer categoryId, Integer page, Integer pageSize, String keyword, String direction, Integer cursor) {
        return new InitialFetchFunc(presenter, categoryId, page, pageSize, keyword, direction, cursor);
    }

    @Override
    public Object call(Object r) {
        return presenter.handleInitialResponse(categoryId, page, pageSize, keyword, direction, cursor, (BaseResponse<List<Category>>)r);
    }
}
