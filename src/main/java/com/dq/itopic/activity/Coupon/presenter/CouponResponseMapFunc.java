package com.dq.itopic.activity.Coupon.presenter;

import com.zalrira.snail.model.BaseResponse;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance adapts flatMap to the status check in
 * CouponListPresenter.unwrap.
 */
final class CouponResponseMapFunc implements Func1 {
    private static final CouponResponseMapFunc INSTANCE = new CouponResponseMapFunc();

    private CouponResponseMapFunc() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return CouponListPresenter.unwrap((BaseResponse) obj);
    }
}
