/*
 * Lombok generates accessors for code and message; every response type inherits them, and callers
 * check the result through isSuccess.
 */
package com.dq.itopic.bean;

import lombok.Data;

/**
 * Envelope of the itopic server's answers: code 0 is success; local failures use 10000.
 */
@Data
public class BaseResponse {
    private int code;
    private String message;

    public boolean isSuccess() {
        return code == 0;
    }
}
