/*
 * Adapts an RxJava Action1 to the gallery listener. create wraps a listener, and call casts each
 * emitted object to Permission and passes it on, so the action must only subscribe to a stream of
 * Permission values.
 */
package com.dq.itopic.activity;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * Same forwarding as TopicReleasePermissionAction, but the Permission result goes to the
 * TopicReleaseActivity.GalleryClickListener (the gallery button) instead of the activity.
 */
final class TopicReleaseGalleryPermissionAction implements Action1 {
    private final TopicReleaseActivity.GalleryClickListener listener;

    private TopicReleaseGalleryPermissionAction(TopicReleaseActivity.GalleryClickListener listener) {
        this.listener = listener;
    }

    public static Action1 create(TopicReleaseActivity.GalleryClickListener listener) {
        return new TopicReleaseGalleryPermissionAction(listener);
    }

    @Override
    public void call(Object obj) {
        // Any other emitted type would throw ClassCastException here.
        this.listener.onPermissionResult((Permission) obj);
    }
}
