/*
 * Wraps one MoneylogListData page in data; through callSuper, equality also includes
 * BaseResponse's code and message.
 */
package com.dq.itopic.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Answer of order/spendinglog and order/redpacketlog: one page of red packets.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MoneylogListResponse extends BaseResponse {
    private MoneylogListData data;

    /**
     * A page is its items plus the hasMore flag inherited from PagerData.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class MoneylogListData extends PagerData {
        private List<MoneylogBean> items;
    }
}
