/*
 * Response envelope whose data payload is a single TopicBean.
 */
package com.dq.itopic.bean;

public class TopicDetailResponse extends BaseResponse {
    private TopicBean data;


    public TopicBean getData() {
        return data;
    }

    public void setData(TopicBean d) {
        data = d;
    }

}
