/*
 * Gson-mapped holder for a recharge amount read from the recharge_amount key.
 */
package com.zalrira.snail.bean;

import com.google.gson.annotations.SerializedName;

public class PrepayStatus {
	/**
	 * 充值金额
	 */
	@SerializedName("recharge_amount")
	private Integer rechargeAmount;
}
