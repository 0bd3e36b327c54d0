/*
 * Wraps one VideoListData page in data; a page is its items plus the inherited hasMore flag.
 */
package com.dq.itopic.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A page of videos.
 */
@Getter
@Setter
public class VideoListResponse extends BaseResponse {
    private VideoListData data;

    @Getter
    @Setter
    public static class VideoListData extends PagerData {
        private List<VideoBean> items;
    }
}
