/*
 * Wraps one CommentListData page in the data field; a page holds its items plus the inherited
 * hasMore flag.
 */
package com.dq.itopic.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A page of comments (or of praises) of a topic.
 */
@Getter
@Setter
public class CommentListResponse extends BaseResponse {
    private CommentListData data;

    @Getter
    @Setter
    public static class CommentListData extends PagerData {
        private List<CommentBean> items;
    }
}
