package com.zalrira.snail.event;

/** The topic lists are out of date. */
public class TopicListRefreshEvent {
}
