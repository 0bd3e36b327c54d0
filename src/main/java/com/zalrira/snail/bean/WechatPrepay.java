/*
 * The Gson target for the prepay response. Field names match the JSON keys, except packageX, which
 * maps from "package" because that is a Java keyword.
 */
package com.zalrira.snail.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * A WeChat prepay order from account/prepay: what WeChat pay needs, and the order number that
 * the app polls.
 */
@Data
public class WechatPrepay {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private long timestamp;
    private String sign;
    @SerializedName("prepay_order_number")
    private String prepay_order_number;
}
