/*
 * Holds the logged-in user's id, phone number, name, token, pictures, role and topic count as
 * Lombok data; role is a string code.
 */
package com.dq.itopic.bean;

import lombok.Data;

/**
 * The logged-in user.
 */
@Data
public class UserBean {
    private String userid;
    private String mobile;
    private String name;
    private String token;
    private AvatarBean avatar;
    /** A user's home-page background (user/info). */
    private AvatarBean background;
    /** "1" a parent, "2" a teacher; qualified: certified by the platform. */
    private String role;
    private boolean qualified;
    private int topicCount;
}
