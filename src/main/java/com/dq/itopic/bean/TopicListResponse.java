/*
 * Wraps one TopicListData page in the response's data field; a page is its items plus the
 * inherited hasMore flag.
 */
package com.dq.itopic.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A page of topics.
 */
@Getter
@Setter
public class TopicListResponse extends BaseResponse {
    private TopicListData data;

    @Getter
    @Setter
    public static class TopicListData extends PagerData {
        private List<TopicBean> items;
    }
}
