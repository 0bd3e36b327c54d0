/*
 * Holds the push type shared by every pushed message, with Lombok-generated accessors.
 */
package com.dq.itopic.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Common part of the pushed messages.
 */
@Data
public class BasePushResult implements Serializable {
    private int pushType;
}
