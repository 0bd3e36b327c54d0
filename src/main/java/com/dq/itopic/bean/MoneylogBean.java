/*
 * Holds one red packet's amount, the payer and author names, and the creation time string as
 * Lombok data.
 */
package com.dq.itopic.bean;

import lombok.Data;

/**
 * One red packet in a coin log: received (price above 0, from payerName) or sent (to authorName).
 */
@Data
public class MoneylogBean {
    private int price;
    private String payerName;
    private String authorName;
    private String createdAt;
}
