/*
 * An immutable event; Lombok generates its two-argument constructor and getters.
 */
package com.zalrira.snail.event;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The result of the WeChat authorisation used to bind the account: error code 0 with the
 * authorisation code, or -1 with none.
 */
@Getter
@AllArgsConstructor
public class WechatBindEvent {
    private final int errCode;
    private final String code;
}
