package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Adapts an Action1 callback to TopicDetailActivity.onCommentSent, casting each emitted value to
 * Integer.
 */
final class TopicDetailCountAction implements Action1 {
    private final TopicDetailActivity activity;

    private TopicDetailCountAction(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(TopicDetailActivity activity) {
        return new TopicDetailCountAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onCommentSent((Integer) obj);
    }
}
