/*
 * Loads coupons one page at a time for CouponListActivity and reports back to it. loadPage reads
 * the saved token, runs the request on an io thread, retries through RetryWithDelay and converts
 * each response with unwrap. It then delivers on the main thread to onPageLoaded or onLoadError
 * through the small action classes.
 */
package com.dq.itopic.activity.Coupon.presenter;

import android.widget.Toast;

import com.dq.itopic.activity.Coupon.CouponListActivity;
import com.baoyz.treasure.Treasure;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.model.ListResponse;
import com.zalrira.snail.util.RetryWithDelay;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponListPresenter extends InjectableObservable {
    /**
     * Passed straight to getCoupons; the activity passes 1.
     */
    private int pageType;
    private CouponListActivity activity = null;

    public CouponListPresenter(CouponListActivity activity, int pageType) {
        this.activity = activity;
        this.pageType = pageType;

        loadPage(1); //在初始化时就立刻加载第一页数据
    }

    public void loadPage(int pageIndex) {
        // Read on every call, so each load uses whatever token is saved at that moment.
        final String token = Treasure.get(activity, SnailPreferences.class).getToken();
        apiService.getCoupons(pageType, pageIndex, 20, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(CouponResponseMapFunc.instance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CouponPageLoadAction.create(this),
                        CouponPageErrorAction.create(this));
    }

    /**
     * Status 0 passes the response's data on; any other status becomes an ApiException error,
     * which reaches onLoadError.
     */
    static Observable unwrap(BaseResponse baseResponse) {
        return baseResponse.getStatus() == 0 ? Observable.just(baseResponse.getData())
                : Observable.error(new ApiException(baseResponse));
    }

    void onPageLoaded(ListResponse res) {
        activity.showCoupons(res);
    }

    void onLoadError(Throwable throwable) {
        activity.showLoadError();
        Toast.makeText(AppApplication.getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        throwable.printStackTrace();
    }
}
