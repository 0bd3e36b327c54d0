/*
 * Holds the topic id, the new praise count and the praise state as Lombok data.
 */
package com.dq.itopic.bean;

import lombok.Data;

/**
 * A topic's praise after the user's tap: the count and whether the user still praises it.
 */
@Data
public class PraiseResponse {
    private String topicid;
    private int praiseCnt;
    private boolean stillPraise;
}
