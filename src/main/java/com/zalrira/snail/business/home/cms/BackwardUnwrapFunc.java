/*
 * Stateless flatMap step in loadBackward that opens the BaseResponse envelope, so a failed status
 * reaches the error callback instead of the success one; get returns one shared instance.
 */
package com.zalrira.snail.business.home.cms;

import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.model.cms.GetCmsArticleListResponse;

import rx.Observable;
import rx.functions.Func1;

final class BackwardUnwrapFunc implements Func1 {

    private static final BackwardUnwrapFunc INSTANCE = new BackwardUnwrapFunc();

    private BackwardUnwrapFunc() {
    }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object r) {
        BaseResponse<GetCmsArticleListResponse> response = (BaseResponse<GetCmsArticleListResponse>)r;
        // Status 0 emits only the payload; any other status becomes an ApiException built from the
        // whole response.
        return response.getStatus() == 0 ?
                Observable.just(response.getData()) :
                Observable.error(new ApiException(response));
    }
}
