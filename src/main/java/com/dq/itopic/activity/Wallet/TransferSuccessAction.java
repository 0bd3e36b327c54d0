/*
 * Forwards the unwrapped result of the bind-then-withdraw chain to
 * WithdrawViewModel.onTransferSuccess, which ignores the value and zeroes the displayed balance.
 */
package com.dq.itopic.activity.Wallet;

import rx.functions.Action1;

final class TransferSuccessAction implements Action1<Object> {
    private final WithdrawViewModel viewModel;

    private TransferSuccessAction(WithdrawViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Action1 create(WithdrawViewModel viewModel) {
        return new TransferSuccessAction(viewModel);
    }

    @Override
    public void call(Object object) {
        viewModel.onTransferSuccess(object);
    }
}
