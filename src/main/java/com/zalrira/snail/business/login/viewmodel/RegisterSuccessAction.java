/*
 * Success handler for the registration request. It passes the unwrapped data, of any type, to
 * RegisterViewModel.onRegisterSuccess, which does not use it.
 */
package com.zalrira.snail.business.login.viewmodel;

import rx.functions.Action1;

final class RegisterSuccessAction implements Action1<Object> {
    private final RegisterViewModel viewModel;

    private RegisterSuccessAction(RegisterViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Action1<Object> create(RegisterViewModel viewModel) {
        return new RegisterSuccessAction(viewModel);
    }

    @Override
    public void call(Object o) {
        viewModel.onRegisterSuccess(o);
    }

}
