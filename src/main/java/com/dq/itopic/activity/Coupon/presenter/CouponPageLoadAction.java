package com.dq.itopic.activity.Coupon.presenter;

import com.zalrira.snail.model.ListResponse;

import rx.functions.Action1;

/**
 * Per-presenter callback: each emitted value is cast to ListResponse and passed to onPageLoaded of
 * the presenter it holds.
 */
final class CouponPageLoadAction implements Action1 {
    private final CouponListPresenter presenter;

    private CouponPageLoadAction(CouponListPresenter couponListPresenter) {
        this.presenter = couponListPresenter;
    }

    public static Action1 create(CouponListPresenter couponListPresenter) {
        return new CouponPageLoadAction(couponListPresenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.onPageLoaded((ListResponse) obj);
    }
}
