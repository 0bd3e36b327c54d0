/*
 * Wraps one MissionlogListData page in data; through callSuper, equality also includes
 * BaseResponse's code and message.
 */
package com.dq.itopic.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Answer of mission/missionlog: one page of the mission log.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MissionlogListResponse extends BaseResponse {
    private MissionlogListData data;

    /**
     * A page is its items plus the hasMore flag inherited from PagerData.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class MissionlogListData extends PagerData {
        private List<MissionlogBean> items;
    }
}
