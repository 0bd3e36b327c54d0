/*
 * Hides the activity's loading dialog once the bind-then-withdraw chain in
 * WithdrawViewModel.withdrawToWechat ends. It runs through doAfterTerminate, so it fires on
 * success and on error alike.
 */
package com.dq.itopic.activity.Wallet;

import rx.functions.Action0;

final class HideTransferLoadingAction implements Action0 {
    private final WithdrawViewModel viewModel;

    private HideTransferLoadingAction(WithdrawViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Action0 create(WithdrawViewModel viewModel) {
        return new HideTransferLoadingAction(viewModel);
    }

    @Override
    public void call() {
        viewModel.hideTransferLoading();
    }
}
