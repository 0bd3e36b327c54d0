/*
 * Holds one reminder entry: who commented and what they wrote, the topic it refers to and that
 * topic's author, the attached pictures, and the creation time. Setting createdAt also derives a
 * display string through TopicUtils, which getTimeString returns. The two stay in step only when
 * createdAt goes through its setter.
 */
package com.dq.itopic.bean;

import com.dq.itopic.tools.TopicUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RemindBean implements Serializable {
    /**
     * 提醒
     */
    private static final long serialVersionUID = 2408390151461552572L;
    private String commentUserid;
    private String commentUserName;
    /**
     * Avatar beans may hold relative or absolute paths; their find methods give a loadable URL.
     */
    private AvatarBean commentUserAvatar;
    private String commentContent;
    private String topicUserName;
    private String topicContent;
    private AvatarBean topicUserAvatar;
    private String createdAt;

    /**
     * Derived from createdAt by setCreatedAt; setTimeString can overwrite it until createdAt is
     * set again.
     */
    private String timeString;
    private String topicid;

    /**
     * Pictures tied to this reminder, each with small and original paths.
     */
    private List<AvatarBean> picture;

    public String getCommentUserid() {
        return commentUserid;
    }

    public void setCommentUserid(String commentUserid) {
        this.commentUserid = commentUserid;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public AvatarBean getCommentUserAvatar() {
        return commentUserAvatar;
    }

    public void setCommentUserAvatar(AvatarBean commentUserAvatar) {
        this.commentUserAvatar = commentUserAvatar;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getTopicUserName() {
        return topicUserName;
    }

    public void setTopicUserName(String topicUserName) {
        this.topicUserName = topicUserName;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public AvatarBean getTopicUserAvatar() {
        return topicUserAvatar;
    }

    public void setTopicUserAvatar(AvatarBean topicUserAvatar) {
        this.topicUserAvatar = topicUserAvatar;
    }

    /**
     * Overrides the derived text directly; a later setCreatedAt call recomputes it and replaces
     * it.
     */
    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
        // The raw createdAt is stored first. Any exception from parsing or formatting then sets
        // timeString to an empty string rather than keeping an older value.
        try {
            Date d = TopicUtils.parseTimestamp(createdAt);
            timeString = TopicUtils.formatDate(d);
        } catch (Exception e) {
            timeString = "";
            e.printStackTrace();
        }
    }

    public String getTimeString() {
        return timeString;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public List<AvatarBean> getPicture() {
        return picture;
    }

    public void setPicture(List<AvatarBean> picture) {
        this.picture = picture;
    }
}
