/*
 * Forwards each Boolean from the combined register validity stream to
 * RegisterActivity.enableRegisterButton, so the register button tracks the latest result.
 */
package com.zalrira.snail.business.login;

import rx.functions.Action1;

final class RegisterEnabledAction implements Action1<Boolean> {
    private final RegisterActivity activity;

    private RegisterEnabledAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterEnabledAction(activity);
    }

    @Override
    public void call(Boolean enabled) {
        activity.enableRegisterButton(enabled);
    }
}
