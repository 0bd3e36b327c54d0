/*
 * Chains the withdrawal after the WeChat bind call. flatMap hands it the bind response, and it
 * returns the Observable from WithdrawViewModel.requestWithdraw, which is either the withdraw call
 * or an ApiException error.
 */
package com.dq.itopic.activity.Wallet;

import com.zalrira.snail.model.BaseResponse;

import rx.Observable;
import rx.functions.Func1;

final class WithdrawRequestFunc implements Func1<BaseResponse, Observable> {
    private final WithdrawViewModel viewModel;

    private WithdrawRequestFunc(WithdrawViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Func1 create(WithdrawViewModel viewModel) {
        return new WithdrawRequestFunc(viewModel);
    }

    @Override
    public Observable call(BaseResponse res) {
        return viewModel.requestWithdraw(res);
    }
}
