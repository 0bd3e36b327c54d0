/*
 * Event type with no fields, so posting it carries only its class.
 */
package com.zalrira.snail.model.EventBus;

/**
 * 登录账号失效事件
 */

public class LoginExpired {
    public LoginExpired(){

    }
}
