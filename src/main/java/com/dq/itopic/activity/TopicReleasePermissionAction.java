package com.dq.itopic.activity;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * Forwards each rxpermissions Permission result to the activity held in arg$1; any other emitted
 * type fails the cast.
 */
final /* synthetic */ class TopicReleasePermissionAction implements Action1 {
    private final TopicReleaseActivity arg$1;

    private TopicReleasePermissionAction(TopicReleaseActivity topicReleaseActivity) {
        this.arg$1 = topicReleaseActivity;
    }

    public static Action1 create(TopicReleaseActivity topicReleaseActivity) {
        return new TopicReleasePermissionAction(topicReleaseActivity);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onPermissionResult((Permission) obj);
    }
}
