/*
 * A single shared, stateless function that unwraps the first-page user search response. Status 0
 * passes its data on as one item, and any other status becomes an error.
 */
package com.dq.itopic.activity.QuickAsk.select;

import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.model.ListResponse;

import rx.Observable;
import rx.functions.Func1;

final class FirstPageUserMapper implements Func1<BaseResponse<ListResponse>, Observable<ListResponse>> {

    private static final FirstPageUserMapper INSTANCE = new FirstPageUserMapper();

    private FirstPageUserMapper() {
    }

    public static Func1<BaseResponse<ListResponse>, Observable<ListResponse>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<ListResponse> call(BaseResponse<ListResponse> listResponse) {
        // Only status 0 counts as success; a status of 5, for example, emits an ApiException
        // wrapping the whole response, so the error action receives it.
        return (listResponse.getStatus() == 0)
                ? Observable.just(listResponse.getData())
                : Observable.<ListResponse>error(new ApiException(listResponse));
    }
}
