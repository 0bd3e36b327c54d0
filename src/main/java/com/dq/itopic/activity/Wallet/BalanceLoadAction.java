/*
 * Hands a loaded balance to the view model it was created with. WithdrawViewModel.loadBalance
 * subscribes it after observeOn(mainThread), so setBalance can update the bound fields directly.
 */
package com.dq.itopic.activity.Wallet;

import com.dq.itopic.activity.Wallet.model.BalanceBean;

import rx.functions.Action1;

final class BalanceLoadAction implements Action1<BalanceBean> {
    private final WithdrawViewModel viewModel;

    private BalanceLoadAction(WithdrawViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Action1 create(WithdrawViewModel viewModel) {
        return new BalanceLoadAction(viewModel);
    }


    @Override
    public void call(BalanceBean balanceBean) {
        viewModel.setBalance(balanceBean);
    }
}
