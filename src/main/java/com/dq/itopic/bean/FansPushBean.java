/*
 * Adds the follower's id, name, avatar and an unread flag to the inherited push type; equals and
 * hashCode include pushType.
 */
package com.dq.itopic.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A pushed new follower.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FansPushBean extends BasePushResult {
    private String fansId;
    private String fansName;
    private String fansAvatar;
    private boolean unReaded;
}
