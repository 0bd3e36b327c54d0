package com.dq.itopic.activity;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * Same forwarding as TopicReleasePermissionAction, but the Permission result goes to the
 * TopicReleaseActivity.GalleryClickListener (the gallery button) instead of the activity.
 */
final /* synthetic */ class TopicReleaseGalleryPermissionAction implements Action1 {
    private final TopicReleaseActivity.GalleryClickListener arg$1;

    private TopicReleaseGalleryPermissionAction(TopicReleaseActivity.GalleryClickListener listener) {
        this.arg$1 = listener;
    }

    public static Action1 create(TopicReleaseActivity.GalleryClickListener listener) {
        return new TopicReleaseGalleryPermissionAction(listener);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onPermissionResult((Permission) obj);
    }
}
