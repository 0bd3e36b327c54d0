package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Adapts an Action1 callback to TopicDetailActivity.onCommentSent, casting each emitted value to
 * Integer.
 */
final /* synthetic */ class TopicDetailCountAction implements Action1 {
    private final TopicDetailActivity arg$1;

    private TopicDetailCountAction(TopicDetailActivity listener) {
        this.arg$1 = listener;
    }

    public static Action1 create(TopicDetailActivity listener) {
        return new TopicDetailCountAction(listener);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onCommentSent((Integer) obj);
    }
}
