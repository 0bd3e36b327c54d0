/*
 * Holds one wallet transaction: its number, numeric type and display label, its creation time as
 * text, the two fees, and the gross and valid amounts. Each field is a nullable box that stays
 * null when its JSON key is absent, and @SerializedName maps the snake_case keys onto the fields.
 * Serializable lets a whole instance be written through Java serialization.
 */
package com.dq.itopic.activity.Wallet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransactionBean implements Serializable {
    @SerializedName("transaction_number")
    private String transactionNumber = null;

    @SerializedName("transaction_type")
    private Integer transactionType = null;

    @SerializedName("transaction_type_label")
    private String transactionLabel = null;

    /**
     * Stored as text, and the list adapter and detail presenter both show it as-is without parsing
     * it.
     */
    @SerializedName("dt_created")
    private String dtCreated = null;

    @SerializedName("system_fee")
    private Float systemFee = null;

    @SerializedName("payment_fee")
    private Float paymentFee = null;

    /**
     * Has no annotation, so Gson reads it from the key named price; the list row and the detail
     * screen both format this value, not validPrice.
     */
    private Float price = null;

    @SerializedName("valid_price")
    private Float validPrice = null;

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    /**
     * Getters return the boxed value, so any caller that unboxes one of these numbers has to
     * handle null first.
     */
    public Integer getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    public String getTransactionLabel() {
        return transactionLabel;
    }

    public void setTransactionLabel(String transactionLabel) {
        this.transactionLabel = transactionLabel;
    }

    public String getDtCreated() {
        return dtCreated;
    }

    public void setDtCreated(String dtCreated) {
        this.dtCreated = dtCreated;
    }

    public Float getSystemFee() {
        return systemFee;
    }

    public void setSystemFee(Float systemFee) {
        this.systemFee = systemFee;
    }

    public Float getPaymentFee() {
        return paymentFee;
    }

    public void setPaymentFee(Float paymentFee) {
        this.paymentFee = paymentFee;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getValidPrice() {
        return validPrice;
    }

    public void setValidPrice(Float validPrice) {
        this.validPrice = validPrice;
    }
}
