/*
 * Error callback for CouponListPresenter.loadPage: each instance holds one presenter and casts the
 * received value to Throwable before handing it to onLoadError.
 */
package com.dq.itopic.activity.Coupon.presenter;

import rx.functions.Action1;

final class CouponPageErrorAction implements Action1 {
    private final CouponListPresenter presenter;

    private CouponPageErrorAction(CouponListPresenter couponListPresenter) {
        this.presenter = couponListPresenter;
    }

    public static Action1 create(CouponListPresenter couponListPresenter) {
        return new CouponPageErrorAction(couponListPresenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.onLoadError((Throwable) obj);
    }
}
