/*
 * Holds one comment's author, text, time and optional reply target as serializable fields, with
 * Lombok-generated accessors, equals and hashCode.
 */
package com.dq.itopic.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A comment on a topic (or a praise entry, which has no content); toMember is the member it
 * replies to, with toMemberId null, "" or "0" for none.
 */
@Data
public class CommentBean implements Serializable {
    /**
     * Pinned so the serialized form keeps the same version id instead of one the compiler
     * computes.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String memberId;
    private String memberName;
    private AvatarBean memberAvatar;
    private String content;
    private String timeString;
    private String toMemberId;
    private String toMemberName;
    private AvatarBean toMemberAvatar;
}
