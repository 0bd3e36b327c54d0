/*
 * Hides the loading dialog after the direct withdrawal chain in WithdrawViewModel.withdraw ends,
 * on success or error. It is attached with doAfterTerminate after observeOn, so it runs on the
 * main thread.
 */
package com.dq.itopic.activity.Wallet;

import rx.functions.Action0;

final class HideWithdrawLoadingAction implements Action0 {
    private final WithdrawViewModel viewModel;

    private HideWithdrawLoadingAction(WithdrawViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Action0 create(WithdrawViewModel viewModel) {
        return new HideWithdrawLoadingAction(viewModel);
    }

    @Override
    public void call() {
        viewModel.hideWithdrawLoading();
    }
}
