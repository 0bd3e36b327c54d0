/*
 * Push payload for a reminder, naming the reminder by id and giving its kind.
 */
package com.dq.itopic.bean;

public class RemindPushBean extends BasePushResult {

    public static final int REMIND_TYPE_COMMENT = 1; // 评论
    public static final int REMIND_TYPE_PRAISE = 2;  // 点赞
    public static final int REMIND_TYPE_AT = 3;      // @提醒

    private static final long serialVersionUID = 3647038575171873252L;
    private String remindId;

    public String getRemindId() {
        return remindId;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    //1、评论提醒、2、点赞提醒、3、@提醒
    private int remindType;


    /**
     * A primitive int, so an unset type reads as 0, which matches none of the three REMIND_TYPE
     * constants.
     */
    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

}
