/*
 * Shared flatMap step for loadVersion that unwraps a raw BaseResponse. Status 0 emits its data,
 * which VersionLoadedAction then casts to VersionInfoEntity. Any other status becomes an
 * ApiException, which VersionErrorAction ignores.
 */
package com.zalrira.snail.business.home.cms;

import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.model.BaseResponse;

import rx.Observable;
import rx.functions.Func1;

final class VersionUnwrapFunc implements Func1 {

    private static final VersionUnwrapFunc INSTANCE = new VersionUnwrapFunc();

    private VersionUnwrapFunc() {
    }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object r) {
        BaseResponse response = (BaseResponse)r;
        return response.getStatus() == 0 ?
                Observable.just(response.getData()) :
                Observable.error(new ApiException(response));
    }

}
