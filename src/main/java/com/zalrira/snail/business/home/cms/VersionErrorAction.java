/*
 * Shared error callback for loadVersion that ignores the throwable, so a failed version check
 * shows nothing to the user.
 */
package com.zalrira.snail.business.home.cms;

import rx.functions.Action1;

final class VersionErrorAction implements Action1 {

    private static final VersionErrorAction INSTANCE = new VersionErrorAction();


    private VersionErrorAction() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
    }
}
