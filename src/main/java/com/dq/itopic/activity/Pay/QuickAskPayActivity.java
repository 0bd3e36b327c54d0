/*
 * Pay screen for releasing a topic. The topic fields and image paths come from the intent, and
 * submitOrder posts them with the prepay order number and coupon to topic/release. On success it
 * signals the release, raises the stored user's topic count by one, returns result 35 and opens
 * the success screen. Otherwise it shows the server message, or a generic failure toast.
 */
package com.dq.itopic.activity.Pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dq.itopic.activity.Coupon.bean.CouponBean;
import com.dq.itopic.activity.QuickAsk.TopicReleaseSuccessActivity;
import com.dq.itopic.bean.BaseResponse;
import com.dq.itopic.bean.UserBean;
import com.dq.itopic.tools.ApiCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.zalrira.snail.util.ServerUrls;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 发布话题时的支付页。
 */

public class QuickAskPayActivity extends BasePayActivity {
    ArrayList<String> images = null;
    HashMap<String, String> topicParameters = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // The extras are read after super.onCreate, so the base setup does not depend on them.
            topicParameters = (HashMap<String, String>) intent.getSerializableExtra("TOPIC_PARAMETERS");
            images = (ArrayList<String>) intent.getSerializableExtra("IMAGES");
        }
    }

    @Override
    protected void submitOrder(String prepayOrderNumber, CouponBean selectedCoupon) {
        // Removed first so a submit never carries a prepay number or coupon from an earlier
        // attempt.
        topicParameters.remove("prepay_order_number");
        topicParameters.remove("coupon_number");
        // An empty or null number is left out, which is the case for a fully discounted order.
        if (!TextUtils.isEmpty(prepayOrderNumber)) {
            topicParameters.put("prepay_order_number", prepayOrderNumber);
        }
        if (selectedCoupon != null) {
            topicParameters.put("coupon_number", selectedCoupon.getCouponNumber());
        }
        OkHttpHelper.getInstance().uploadImages(ServerUrls.getEduBaseUrl() + "topic/release", topicParameters, images, this, new ApiCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(Response response, BaseResponse userBean) {
                // Both callbacks dismiss the progress dialog, whether or not one is showing.
                progressDialog.dismiss();
                if (userBean.isSuccess()) {
                    notifyTopicReleased();
                    UserBean ub = getApp().getUserManager().getUser();
                    ub.setTopicCount(ub.getTopicCount() + 1);
                    getApp().getUserManager().saveUser(ub);
                    getApp().getUserManager().updateUser(ub);
                    setResult(35);
                    // Finishing before opening the success screen keeps this payment page off the
                    // back stack.
                    finish();
                    TopicReleaseSuccessActivity.start(QuickAskPayActivity.this);
                } else {
                    showToast(userBean.getMessage());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                progressDialog.dismiss();
                showToast("发布失败");
            }
        });
    }
}
