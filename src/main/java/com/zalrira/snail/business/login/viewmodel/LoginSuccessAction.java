/*
 * Success handler for the login request. It casts the unwrapped data to LoginResponse and passes
 * it to LoginViewModel.onLoginSuccess; data of any other type would throw ClassCastException at
 * the cast.
 */
package com.zalrira.snail.business.login.viewmodel;

import com.zalrira.snail.model.login.LoginResponse;

import rx.functions.Action1;

final class LoginSuccessAction implements Action1<Object> {
    private final LoginViewModel viewModel;

    private LoginSuccessAction(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Action1<Object> create(LoginViewModel viewModel) {
        return new LoginSuccessAction(viewModel);
    }

    @Override
    public void call(Object o) {
        viewModel.onLoginSuccess((LoginResponse)o);
    }

}
