/*
 * Holds one log entry's mission name, coin count and creation time string as Lombok data.
 */
package com.dq.itopic.bean;

import lombok.Data;

/**
 * One entry of the mission log: the mission's name and the coins it gave.
 */
@Data
public class MissionlogBean {
    private String name;
    private int point;
    private String createdAt;
}
