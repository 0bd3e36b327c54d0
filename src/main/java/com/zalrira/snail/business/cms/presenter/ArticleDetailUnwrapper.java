/*
 * flatMap step for the article detail response. It passes the data through when the status is 0
 * and otherwise turns the response into an ApiException error, so the binder receives data only
 * from status-0 responses.
 */
package com.zalrira.snail.business.cms.presenter;

import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.model.BaseResponse;

import rx.Observable;
import rx.functions.Func1;

final class ArticleDetailUnwrapper implements Func1 {
    private static final ArticleDetailUnwrapper instance = new ArticleDetailUnwrapper();

    public static Func1 getInstance() {
        return instance;
    }

    private ArticleDetailUnwrapper() { }

    @Override
    public Object call(Object response_) {
        BaseResponse response = (BaseResponse)response_;
        if(response.getStatus() == 0){
            return Observable.just(response.getData());
        } else {
            return Observable.error(new ApiException(response));
        }
    }
}
