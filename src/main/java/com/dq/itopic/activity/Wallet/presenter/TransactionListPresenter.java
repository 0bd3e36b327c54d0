/*
 * Fetches the wallet transaction list page by page and reports back to TransactionListActivity.
 * The constructor starts with page 1. Each loadPage call requests 20 items using the saved token,
 * unwraps the reply off the main thread, and delivers either the list or the failure on the main
 * thread.
 */
package com.dq.itopic.activity.Wallet.presenter;

import android.widget.Toast;

import com.baoyz.treasure.Treasure;
import com.dq.itopic.activity.Wallet.TransactionListActivity;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.model.ListResponse;
import com.zalrira.snail.util.RetryWithDelay;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransactionListPresenter extends InjectableObservable {
    private TransactionListActivity activity = null;

    public TransactionListPresenter(TransactionListActivity act) {

        activity = act;

        loadPage(1);
    }

    public void loadPage(int page) {

        SnailPreferences account = Treasure.get(activity, SnailPreferences.class);
        String token = account.getToken();

        // Page size is fixed at 20 and the page number is sent as given, starting from 1. As in
        // the detail presenter, the retries cover only request errors, not a non-zero status.
        apiService.getTransactions(
                page,
                20,
                token)
                .subscribeOn(Schedulers.io())
                //检查错误，错误重试
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(r -> {
                    if (r.getStatus() == 0)
                        return Observable.just(r.getData());
                    else
                        return Observable.error(new ApiException(r));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showList(result),
                        throwable -> showError(throwable));
    }

    void showList(ListResponse data) {
        activity.onDataLoaded(data);
    }


    /**
     * Tells the activity the load failed, then shows the error's message in a short toast.
     */
    void showError(Throwable error) {
        activity.showLoadFailed();
        Toast.makeText(AppApplication.getContext(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        error.printStackTrace();
    }
}
