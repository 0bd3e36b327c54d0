/*
 * Shared payment screen that shows a price in fen, lets the user apply one coupon, and submits
 * straight away when nothing is left to pay. For a non-zero amount it first requests a prepay
 * record and hands it to WechatUtil.startPay. It then waits for an IndexedLabel event, and on
 * success checks the prepay status and calls the subclass's submitOrder with the prepay order
 * number and coupon. payPriceFen, selectedCoupon, wechatPrepay and prepayOrderNumber carry state
 * between these steps. Requests and the event bus registration are released in onDestroy.
 */
package com.dq.itopic.activity.Pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.dq.itopic.activity.BaseActivity;
import com.dq.itopic.activity.Coupon.CouponListActivity;
import com.dq.itopic.activity.Coupon.bean.CouponBean;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.R;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.bean.PrepayStatus;
import com.zalrira.snail.bean.WechatPrepay;
import com.zalrira.snail.event.IndexedLabel;
import com.zalrira.snail.event.WechatPaySuccessEvent;
import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.util.CredentialStore;
import com.zalrira.snail.util.NumberUtil;
import com.zalrira.snail.util.RetryWithDelay;
import com.zalrira.snail.util.ToastUtil;
import com.zalrira.snail.util.WechatUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 支付公共页。
 */

public abstract class BasePayActivity extends BaseActivity {

    /**
     * Full price in fen. Each discount is computed from this value, so picking another coupon
     * replaces the earlier discount instead of stacking on it.
     */
    private int totalPriceFen = 0;
    /**
     * Amount left to pay after the coupon, never below 0. A value of 0 skips the payment step.
     */
    private int payPriceFen;
    @BindView(R.id.coupon_desc_tv_id)
    public TextView couponDescTv;
    @BindView(R.id.price_tv)
    public TextView priceTv;

    private CouponBean selectedCoupon;

    /**
     * Order number of the paid prepay. It is set only when a success event arrives, and it is then
     * passed to submitOrder.
     */
    private String prepayOrderNumber;
    private WechatPrepay wechatPrepay;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_pay);
        ButterKnife.bind(this);
        setupTitleBar(false, null);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 10000 fen. With no intent, both prices stay 0 and paying
            // submits directly.
            totalPriceFen = intent.getIntExtra("PRICE_FEN", 10000);
            payPriceFen = totalPriceFen;
        }
        priceTv.setText(NumberUtil.formatWithUnit(payPriceFen, ""));
        EventBus.getDefault().register(this);
    }

    /**
     * A null coupon changes nothing, so any earlier discount and label stay in place.
     */
    private void showCoupon(CouponBean couponBean) {
        if (couponBean != null) {
            String numberAndUnit = NumberUtil.formatWithUnit(couponBean.getPriceFen(), "元");
            couponDescTv.setText("1张优惠券(" + numberAndUnit + ")");
            applyDiscount(couponBean.getPriceFen());
        }
    }

    private void applyDiscount(int discountFen) {
        // Clamped at 0: a total of 10000 with a 3000 coupon gives 7000, and with a 12000 coupon
        // gives 0.
        payPriceFen = (totalPriceFen - discountFen) >= 0 ? totalPriceFen - discountFen : 0;
        priceTv.setText(NumberUtil.formatWithUnit(payPriceFen, ""));
    }

    @OnClick({R.id.coupon_ll})

    public void onCouponLLClicked(View view) {
        CouponListActivity.start(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The coupon screen returns its choice under COUPON_BEAN. That choice becomes
                    // the coupon sent with the order.
                    selectedCoupon = (CouponBean) data.getSerializableExtra("COUPON_BEAN");
                    showCoupon(selectedCoupon);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;

        }
    }

    @OnClick({R.id.pay_tv})
    public void onPayBtnClicked(View view) {
        //支付金额为0时，不需要调微信支付
        prepayOrderNumber = null;
        if (payPriceFen <= 0) {
            submitOrder(null, selectedCoupon);
        } else {
            requestPrepay();
        }
    }

    /**
     * Implemented by each pay screen to send the actual order. prepayOrderNumber is null when
     * nothing was paid, and selectedCoupon is null when no coupon was picked.
     */
    protected abstract void submitOrder(String prepayOrderNumber, CouponBean selectedCoupon);

    /** The question is out: the compose screen that waits for its payment closes. */
    protected void notifyTopicReleased() {
        EventBus.getDefault().post(new WechatPaySuccessEvent());
    }


//wechat pay

    private void requestPrepay() {
        String token = CredentialStore.getStoredCredential();
        // Cleared so that a prepay from an earlier attempt is not read by the success event.
        prepayOrderNumber = null;
        wechatPrepay = null;
        progressDialog.show();
        // The amount sent is payPriceFen, which already has the coupon applied. The call runs on
        // an IO thread, the response is unwrapped before the switch to the main thread, and
        // doOnCompleted runs only after the prepay value has been delivered without error.
        subscriptions.add(apiService.createPrepay("wechat", payPriceFen, token)
                .subscribeOn(Schedulers.io())
                .flatMap(PayResponseFunc.of(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(PayStartAction.of(this))
                .subscribe(WechatPrepayAction.of(this), PayErrorAction.of(this)));
    }

    /*
     * Converts the prepayment response to an Observable with the prepayment
     * object as its payload, or an error if the response is not successful.
     */
    Observable<WechatPrepay> toPrepayObservable(BaseResponse baseResponse) {
        // Status 0 is success. The payload is also kept in wechatPrepay because the success event
        // later reads its order number.
        if (baseResponse.getStatus() == 0) {
            wechatPrepay = (WechatPrepay) baseResponse.getData();
            return Observable.just(wechatPrepay);
        } else {
            return Observable.error(new ApiException(baseResponse));
        }
    }

    /*
    * Hides the progress wheel/dialog.
    */
    void dismissPrepareDialog() {
        progressDialog.dismiss();
    }


    /*
     * Displays the Wechat payment dialog using the specified prepayment.
     */
    void launchWechatPay(WechatPrepay wechatPrepay) {
        Log.d("BasePayActivity", "wechatPrepay: " + wechatPrepay);
        WechatUtil.startPay(this, wechatPrepay);
    }

    /*
    * Dismisses the progress wheel/dialog and displays an error.
    */
    void onPrepayError(Throwable error) {
        progressDialog.dismiss();
        Toast.makeText(AppApplication.getContext(),
                error.getLocalizedMessage(),
                Toast.LENGTH_SHORT).show();
        error.printStackTrace();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPaySuccessEvent(IndexedLabel event) {
        Log.d("BasePayActivity", "onWechatPaySuccessEvent");
        // Index 0 is taken as a successful payment. Any other index shows a failure toast and
        // leaves the order unsubmitted.
        if (event.getIndex() == 0) {
            progressDialog.setMessage("支付成功,正在发布...");
            progressDialog.show();
            SnailPreferences securityStore = Treasure.get(this, SnailPreferences.class);
            String token = securityStore.getToken();
            // Kept in the field because onPrepayStatus submits with it once the status call
            // returns.
            prepayOrderNumber = wechatPrepay.getPrepay_order_number();
            // Failures reach RetryWithDelay.RetryFunc before the status is unwrapped, so only
            // failures of the call itself are retried. A non-zero status goes straight to the
            // error action.
            subscriptions.add(apiService.getPrepayStatus(wechatPrepay.getPrepay_order_number(), token)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay.RetryFunc())
                    .flatMap(SettlementDataFunc.get())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(PayHideProgressAction.of(this))
                    .subscribe(PrepayStatusAction.of(this),
                            PayThrowableAction.of(this)));
        } else {
            ToastUtil.showErrorToast(this, "支付失败!");
        }
    }

    /*
     * Converts the prepayment status response to an Observable with the status
     * as its payload, or an error if the response is not successful.
     */
    static Observable<PrepayStatus> toPrepayStatusObservable(BaseResponse baseResponse) {
        // Unlike toPrepayObservable, this builds the ApiException from only the status and
        // message, and it stores nothing.
        return baseResponse.getStatus() == 0
                ? Observable.just((PrepayStatus) baseResponse.getData())
                : Observable.<PrepayStatus>error(new ApiException(baseResponse.getStatus(), baseResponse.getMessage()));
    }


    /*
* Hides the progress wheel/dialog.
*/
    void dismissVerifyDialog() {
        progressDialog.dismiss();
    }

    /*
     * Submits the order with the paid prepayment order number.
     */

    void onPrepayStatus(PrepayStatus wechatPrepayStatus) {
        Log.d("BasePayActivity", "wechatPrepay: " + wechatPrepayStatus);
        // The status payload is only logged. The order uses the number saved when the success
        // event arrived.
        submitOrder(prepayOrderNumber, selectedCoupon);
    }

    void onPayStatusError(Throwable error) {
        progressDialog.dismiss();
        Toast.makeText(AppApplication.getContext(),
                error.getLocalizedMessage(),
                Toast.LENGTH_SHORT).show();
        error.printStackTrace();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling the requests keep results from reaching an activity that is
        // already destroyed.
        EventBus.getDefault().unregister(this);
        subscriptions.unsubscribe();
    }
}
