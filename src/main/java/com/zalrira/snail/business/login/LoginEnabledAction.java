/*
 * Forwards each Boolean from the combined validity stream straight to
 * LoginActivity.enableLoginButton, so the login button follows the latest result.
 */
package com.zalrira.snail.business.login;

import rx.functions.Action1;

final class LoginEnabledAction implements Action1<Boolean> {
    private final LoginActivity activity;

    private LoginEnabledAction(LoginActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(LoginActivity activity) {
        return new LoginEnabledAction(activity);
    }

    @Override
    public void call(Boolean enabled) {
        activity.enableLoginButton(enabled);
    }
}
