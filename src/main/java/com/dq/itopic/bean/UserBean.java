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
}
