/*
 * Holds the wallet balance and whether the app account is bound to WeChat, with JSON keys mapped
 * through Gson.
 */
package com.dq.itopic.activity.Wallet.model;

import com.google.gson.annotations.SerializedName;

public class BalanceBean {

    public Float balance = null;

    @SerializedName("is_app_bind_wechat")
    public Boolean isAppBindWechat = null;

    /**
     * A missing or null flag counts as not bound.
     */
    public boolean isBindWechat() {
        return isAppBindWechat != null ? isAppBindWechat : false;
    }
}
