/*
 * Turns a BaseResponse into an Observable of its ListResponse payload, or into an ApiException
 * error when the status is not 0. The object holds no state, so one shared instance serves every
 * call.
 */
package com.dq.itopic.activity.Invite.api;

import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.model.ListResponse;

import rx.Observable;
import rx.functions.Func1;

final class ResponseUnwrapper implements Func1<BaseResponse, Observable<ListResponse>> {
    private static final ResponseUnwrapper instance = new ResponseUnwrapper();

    private ResponseUnwrapper() {
    }

    public static Func1<BaseResponse, Observable<ListResponse>> getInstance() {
        return instance;
    }

    @Override
    public Observable<ListResponse> call(BaseResponse baseResponse) {
        // Only status 0 counts as success.
        return baseResponse.getStatus() == 0
                ? Observable.just((ListResponse) baseResponse.getData())
                : Observable.<ListResponse>error(new ApiException(baseResponse));
    }
}
