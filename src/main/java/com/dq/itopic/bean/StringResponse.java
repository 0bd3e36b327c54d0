/*
 * Adds a string payload and a tag the caller keeps to the base envelope; equals and hashCode
 * include code and message.
 */
package com.dq.itopic.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * An answer whose data is one string, such as the id of an uploaded picture; tag is a value the
 * caller keeps with it.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StringResponse extends BaseResponse {
    private String data;
    private String tag;
}
