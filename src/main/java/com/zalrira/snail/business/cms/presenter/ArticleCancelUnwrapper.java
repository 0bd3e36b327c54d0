/*
 * flatMap step for the un-favorite response. A status of 0 becomes a one-item Observable of the
 * response data, and any other status becomes an error Observable carrying an ApiException built
 * from the whole response.
 */
package com.zalrira.snail.business.cms.presenter;

import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.model.BaseResponse;

import rx.Observable;
import rx.functions.Func1;

final class ArticleCancelUnwrapper implements Func1 {
    private static final ArticleCancelUnwrapper instance = new ArticleCancelUnwrapper();

    public static Func1 getInstance() {
        return instance;
    }

    private ArticleCancelUnwrapper() {}

    @Override
    public Object call(Object response_) {
        BaseResponse response = (BaseResponse)response_;
        // Example: status 0 emits getData() to the success action, while status -1 or 5 both end
        // the stream with an ApiException that reaches the error action.
        if(response.getStatus() == 0){
            return Observable.just(response.getData());
        } else if(-1 == response.getStatus()) {
            return Observable.error(new ApiException(response));
        } else {
            return Observable.error(new ApiException(response));
        }
    }
}
