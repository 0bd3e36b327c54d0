/*
 * Puts the returned UserBean in data; equals and hashCode also cover the inherited code and
 * message.
 */
package com.dq.itopic.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Answer of log in and register: the user.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserResponse extends BaseResponse {
    private UserBean data;
}
