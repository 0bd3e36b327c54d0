/*
 * Generic response wrapper holding a payload, a status code and a message, with Lombok-generated
 * accessors and constructors.
 */
package com.zalrira.snail.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BaseResponse<T> {
    private T data;
    private int status;
    private String message;
}
