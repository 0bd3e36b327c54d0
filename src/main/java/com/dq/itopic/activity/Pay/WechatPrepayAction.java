/*
 * Rx Action1 bound to one BasePayActivity. Each emitted object is cast to WechatPrepay and handed
 * to launchWechatPay. Instances are made only through the static of factory.
 */
package com.dq.itopic.activity.Pay;

import com.zalrira.snail.bean.WechatPrepay;

import rx.functions.Action1;

final class WechatPrepayAction implements Action1 {

    private final BasePayActivity activity;

    private WechatPrepayAction(BasePayActivity activity) {
        this.activity = activity;
    }

    static public Action1 of(BasePayActivity activity) {
        return new WechatPrepayAction(activity);
    }

    @Override
    public void call(Object wechatPrepay) {
        activity.launchWechatPay(((WechatPrepay) wechatPrepay));
    }
}
