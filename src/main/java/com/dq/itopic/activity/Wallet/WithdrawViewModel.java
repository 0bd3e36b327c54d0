/*
 * Holds the wallet balance for the withdraw screen and runs three network chains: loading the
 * balance, withdrawing directly, and binding WeChat then withdrawing. Each chain calls the API on
 * the io scheduler and retries failures of its first call through RetryWithDelay.RetryFunc. It
 * then unwraps status codes with flatMap and delivers results on the main thread to small Action
 * classes that call back into this object. Both withdraw paths send the whole loaded balance in
 * cents and zero it on success, so loadBalance must have finished first.
 */
package com.dq.itopic.activity.Wallet;

import android.databinding.ObservableField;
import android.widget.Toast;

import com.baoyz.treasure.Treasure;
import com.dq.itopic.activity.Wallet.model.BalanceBean;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.util.CredentialStore;
import com.zalrira.snail.util.RetryWithDelay;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithdrawViewModel extends InjectableObservable {
    /**
     * Set in setBalance and after each successful withdrawal with two decimals. For example, 3.5
     * shows as 3.50.
     */
    public ObservableField<String> balanceText = new ObservableField<>();
    /**
     * Starts false and becomes true only in setBalance.
     */
    public ObservableField<Boolean> balanceLoaded = new ObservableField<>(false);
    private BalanceBean balance = null;
    private WithdrawActivity activity = null;

    public WithdrawViewModel(WithdrawActivity activity) {
        this.activity = activity;
        loadBalance();
    }

    private void loadBalance() {
        SnailPreferences preferences = Treasure.get(activity, SnailPreferences.class);
        String token = preferences.getToken();
        // retryWhen sits before flatMap, so only failures of the getBalance call itself are
        // retried. A non-zero status from BalanceUnwrapFunc goes straight to BalanceErrorAction.
        apiService.getBalance(token).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(BalanceUnwrapFunc.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BalanceLoadAction.create(this), BalanceErrorAction.getInstance());
    }

    void setBalance(BalanceBean balance) {
        this.balance = balance;
        // String.format without a locale uses the default locale, so the decimal separator may not
        // be a dot.
        balanceText.set(String.format("%.2f", balance.balance));
        balanceLoaded.set(true);
    }

    /**
     * Binds WeChat with the given auth code, then withdraws the whole balance.
     */
    public void withdrawToWechat(String code) {
        activity.showLoading(false, "正在提现...");
        // retryWhen covers only the bind call. The withdraw call starts only after the bind
        // response passes requestWithdraw. doAfterTerminate, placed after observeOn, hides the
        // dialog on the main thread on success or error.
        apiService.bindWechat(code, CredentialStore.getStoredCredential())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(WithdrawRequestFunc.create(this))
                .flatMap(TransferUnwrapFunc.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(HideTransferLoadingAction.create(this))
                .subscribe(TransferSuccessAction.create(this), TransferErrorAction.getInstance());
    }

    Observable requestWithdraw(BaseResponse response) {
        if (response.getStatus() == 0) {
            // amount is sent in cents
            Integer transferAmount = Math.round(balance.balance * 100);
            String credential = CredentialStore.getStoredCredential();
            return apiService.withdraw(transferAmount, credential);
        } else {
            // A failed bind ends the chain here, so no withdraw request is sent.
            return Observable.error(new ApiException(response));
        }
    }

    void hideTransferLoading() {
        activity.hideLoading();
    }

    void onTransferSuccess(Object object) {
        Toast.makeText(AppApplication.getContext(), "恭喜您, 提现成功!", Toast.LENGTH_SHORT).show();
        // Only the local copy is zeroed; the balance is not reloaded from the server.
        balance.balance = 0f;
        balanceText.set(String.format("%.2f", balance.balance));
    }

    public void withdraw() {
        activity.showLoading(false, "正在提现...");
        // amount is sent in cents
        Integer amount = Math.round(balance.balance * 100);
        apiService.withdraw(amount, CredentialStore.getStoredCredential())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(WithdrawUnwrapFunc.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(HideWithdrawLoadingAction.create(this))
                .subscribe(WithdrawSuccessAction.create(this), WithdrawErrorAction.getInstance());
    }

    void hideWithdrawLoading() {
        activity.hideLoading();
    }

    void onWithdrawSuccess(Object object) {
        Toast.makeText(AppApplication.getContext(), "恭喜您, 提现成功!", Toast.LENGTH_SHORT).show();
        balance.balance = 0f;
        balanceText.set(String.format("%.2f", balance.balance));
    }

    // the minimum withdrawal is 100 cents
    public boolean isBelowMinimum() {
        // Example: 0.99 rounds to 99 cents and is below the minimum, while 1.0 gives 100 and
        // passes. Returns false while no balance has loaded.
        return balance != null && Math.round(balance.balance * 100) < 100;
    }

    public boolean isWechatBound() {
        // Reads the bound flag from the last loaded balance and reports false until one has
        // loaded.
        return balance != null ? balance.isBindWechat() : false;
    }
}
