/*
 * Connects BasePayActivity to its layout. The constructor looks up the price and coupon text views
 * and wires the coupon row and the pay button to their click methods, and unbind reverses all of
 * it. Utils.findRequired* fails when a view is missing, and its message names the field or method.
 */
package com.dq.itopic.activity.Pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrira.snail.R;

public class BasePayActivity_ViewBinding<T extends BasePayActivity> implements Unbinder {
  protected T target;

  private View couponView;

  private View payView;

  @UiThread
  public BasePayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.couponDescTv = Utils.findRequiredViewAsType(source, R.id.coupon_desc_tv_id, "field 'couponDescTv'", TextView.class);
    couponView = Utils.findRequiredView(source, R.id.coupon_ll, "method 'onCouponLLClicked'");
    // DebouncingOnClickListener ignores a click that follows another too quickly, which keeps a
    // double tap from starting two payments.
    couponView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onCouponLLClicked(p1);
      }
    });
    payView = Utils.findRequiredView(source, R.id.pay_tv, "method 'onPayBtnClicked'");
    payView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onPayBtnClicked(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.priceTv = null;
    target.couponDescTv = null;

    couponView.setOnClickListener(null);
    couponView = null;
    payView.setOnClickListener(null);
    payView = null;

    this.target = null;
  }
}
