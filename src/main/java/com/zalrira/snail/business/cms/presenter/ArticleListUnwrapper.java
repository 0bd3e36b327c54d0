/*
 * flatMap step for the article list response. It passes the data through when the status is 0 and
 * otherwise turns the response into an ApiException error, so the success action receives data
 * only from status-0 responses.
 */
package com.zalrira.snail.business.cms.presenter;

import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.model.BaseResponse;

import rx.Observable;
import rx.functions.Func1;

final class ArticleListUnwrapper implements Func1 {
    private static final ArticleListUnwrapper instance = new ArticleListUnwrapper();

    public static Func1 getInstance() {
        return instance;
    }

    private ArticleListUnwrapper() { }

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
