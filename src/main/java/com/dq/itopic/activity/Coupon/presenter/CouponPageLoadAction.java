package com.dq.itopic.activity.Coupon.presenter;

import com.zalrira.snail.model.ListResponse;

import rx.functions.Action1;

/**
 * Per-presenter callback: each emitted value is cast to ListResponse and passed to onPageLoaded of
 * the presenter in arg$1.
 */
final /* synthetic */ class CouponPageLoadAction implements Action1 {
    private final CouponListPresenter arg$1;

    private CouponPageLoadAction(CouponListPresenter couponListPresenter) {
        this.arg$1 = couponListPresenter;
    }

    public static Action1 create(CouponListPresenter couponListPresenter) {
        return new CouponPageLoadAction(couponListPresenter);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onPageLoaded((ListResponse) obj);
    }
}
