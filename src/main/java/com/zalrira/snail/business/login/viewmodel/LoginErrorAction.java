/*
 * Error handler for the login request. It shows the throwable's localized message in a short toast
 * built on the application context rather than an activity, then prints the stack trace. The
 * single instance holds no state.
 */
package com.zalrira.snail.business.login.viewmodel;

import android.widget.Toast;

import com.zalrira.snail.AppApplication;

import rx.functions.Action1;

final class LoginErrorAction implements Action1<Throwable> {
    private static final LoginErrorAction INSTANCE = new LoginErrorAction();


    private LoginErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        Toast.makeText(AppApplication.getContext(),throwable.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
        throwable.printStackTrace();
    }
}
