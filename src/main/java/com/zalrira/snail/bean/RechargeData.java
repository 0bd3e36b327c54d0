/*
 * Gson-mapped, Serializable record of a recharge result: credited amount, order id and fee, read
 * from user_recharge_amount, transaction_id and payment_fee.
 */
package com.zalrira.snail.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeData implements Serializable {

	/**
	 * 到账金额
	 */
	@SerializedName("user_recharge_amount")
	private Float userRechargeAmount;

	/**
	 * 用户充值订单id
	 */
	@SerializedName("transaction_id")
	private Integer transactionId;

	/**
	 * 手续费
	 */
	@SerializedName("payment_fee")
	private Float paymentFee;

	public Float getUserRechargeAmount() {
		return userRechargeAmount;
	}

	public void setUserRechargeAmount(Float userRechargeAmount) {
		this.userRechargeAmount = userRechargeAmount;
	}

	public Integer getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(Integer transactionId) {
		this.transactionId = transactionId;
	}

	public Float getPaymentFee() {
		return paymentFee;
	}

	public void setPaymentFee(Float paymentFee) {
		this.paymentFee = paymentFee;
	}
}
