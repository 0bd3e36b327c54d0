package com.dq.itopic.event;

/**
 * Posted on EventBus when the user logs out in the settings screen.
 */
public class LogoutEvent {
}
