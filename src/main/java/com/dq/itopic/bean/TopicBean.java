/*
 * Holds one topic as serializable Lombok data. It carries the author, content, pictures, praise
 * and comment counts with a preview of comments, and the question fields status, transaction and
 * answerUserType. isQuickAskTopic tells the two kinds apart by type, and getDistanceString turns
 * distance into a label in Chinese units.
 */
package com.dq.itopic.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import lombok.Data;

/**
 * A topic: a post (type 1) or a paid question (type 2, "quick ask") with its price and status
 * (1 waiting for answers, 2 answered, 3 settled, 4 refunded). A red-packet post hides its picture
 * until the viewer pays a red packet.
 */
@Data
public class TopicBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String topicId;
    /**
     * Starts as 1, a post, until set otherwise.
     */
    private int type = 1;
    private String content;
    private String address;
    /** Metres from the viewer, when the server knows it. */
    private Double distance;
    private String timeString;
    private List<AvatarBean> picture;
    /**
     * The boxed fields isAnonymous, status, hasCut and distance may stay null, so callers must
     * check before unboxing.
     */
    private Boolean isAnonymous;
    private String memberId;
    private String memberName;
    private AvatarBean memberAvatar;
    private Integer status;
    private Boolean hasCut;
    private Transaction transaction;
    /** Who may answer a question: a teacher option OR-ed with a parent option (1..8, 256..2048). */
    private int answerUserType;
    private String answerUserId;
    private int praiseCount;
    private boolean praised;
    private int commentCount;
    private List<CommentBean> comments;
    private boolean redpacket;
    private boolean redpacketPaid;

    public boolean isQuickAskTopic() {
        return type == 2;
    }

    public String getDistanceString() {
        // No known distance is shown as an empty string.
        if (distance == null) {
            return "";
        }
        // Below 1000 the metres are rounded, so 999.6 gives "1000米". From 1000 on, kilometres take
        // one decimal, so 1500 gives "1.5公里".
        return distance < 1000 ? Math.round(distance) + "米" : String.format(Locale.CHINA, "%.1f公里", distance / 1000);
    }

    /** The price of a question, in yuan. */
    @Data
    public static class Transaction implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Boxed, so a topic without a price leaves it null.
         */
        private Float price;
    }
}
