package com.zalrira.snail.event;

/** A topic or question was released. */
public class TopicReleasedEvent {
}
