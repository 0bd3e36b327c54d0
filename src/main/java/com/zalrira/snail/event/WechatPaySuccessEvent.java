package com.zalrira.snail.event;

/** A paid question was paid for and released: its compose screen closes. */
public class WechatPaySuccessEvent {
}
