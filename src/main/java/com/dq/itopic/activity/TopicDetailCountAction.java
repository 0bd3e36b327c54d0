package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Adapts an Action1 callback to TopicDetailActivity.onCommentSent, casting each emitted value to
 * Integer.
 */
final class TopicDetailCountAction implements Action1 {
    private final TopicDetailActivity listener;

    private TopicDetailCountAction(TopicDetailActivity listener) {
        this.listener = listener;
    }

    public static Action1 create(TopicDetailActivity listener) {
        return new TopicDetailCountAction(listener);
    }

    @Override
    public void call(Object obj) {
        this.listener.onCommentSent((Integer) obj);
    }
}
