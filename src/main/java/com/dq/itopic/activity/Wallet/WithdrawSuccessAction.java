/*
 * Passes the unwrapped result of a direct withdrawal to WithdrawViewModel.onWithdrawSuccess on the
 * main thread, where the shown balance is set to zero.
 */
package com.dq.itopic.activity.Wallet;

import rx.functions.Action1;

final class WithdrawSuccessAction implements Action1<Object> {
    private final WithdrawViewModel viewModel;

    private WithdrawSuccessAction(WithdrawViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Action1 create(WithdrawViewModel viewModel) {
        return new WithdrawSuccessAction(viewModel);
    }

    @Override
    public void call(Object object) {
        viewModel.onWithdrawSuccess(object);
    }
}
