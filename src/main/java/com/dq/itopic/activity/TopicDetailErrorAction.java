package com.dq.itopic.activity;

import rx.functions.Action1;

final class TopicDetailErrorAction implements Action1 {
    /**
     * Holds no state, so one shared instance serves every subscription; errors go to
     * TopicDetailActivity.onCommentError.
     */
    private static final TopicDetailErrorAction INSTANCE = new TopicDetailErrorAction();

    private TopicDetailErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        TopicDetailActivity.onCommentError((Throwable) obj);
    }
}
