/*
 * Gson-mapped coupon record: the SerializedName annotations bind the snake_case JSON keys, and
 * Lombok's @Data generates the accessors, equals and hashCode.
 */
package com.dq.itopic.activity.Coupon.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * A coupon of the user's; its price is in fen.
 */
@Data
public class CouponBean implements Serializable {
    private String name;
    @SerializedName("coupon_number")
    private String couponNumber;
    @SerializedName("price_fen")
    private int priceFen;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
}
