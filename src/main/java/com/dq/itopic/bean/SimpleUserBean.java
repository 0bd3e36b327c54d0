/*
 * Holds a found user's id, name, introduction and avatar as serializable Lombok data.
 */
package com.dq.itopic.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A user in the user search's list.
 */
@Data
public class SimpleUserBean implements Serializable {
    private String userid;
    private String name;
    private String intro;
    private AvatarBean avatar;
}
