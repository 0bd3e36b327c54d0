package com.dq.itopic.activity;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * Forwards each rxpermissions Permission result to the activity; any other emitted
 * type fails the cast.
 */
final class TopicReleasePermissionAction implements Action1 {
    private final TopicReleaseActivity topicReleaseActivity;

    private TopicReleasePermissionAction(TopicReleaseActivity topicReleaseActivity) {
        this.topicReleaseActivity = topicReleaseActivity;
    }

    public static Action1 create(TopicReleaseActivity topicReleaseActivity) {
        return new TopicReleasePermissionAction(topicReleaseActivity);
    }

    @Override
    public void call(Object obj) {
        this.topicReleaseActivity.onPermissionResult((Permission) obj);
    }
}
