/*
 * Loads pages of invited users for the list screen. loadPage reads the stored token and calls the
 * invite endpoint on an IO thread. The response is then unwrapped, so a non-zero status becomes an
 * error. Results arrive on the main thread: a list goes through ListResponseHandler to
 * onListLoaded, and an error goes through ErrorHandler to onLoadError.
 */
package com.dq.itopic.activity.Invite.api;

import android.widget.Toast;

import com.baoyz.treasure.Treasure;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.BaseListActivity;
import com.zalrira.snail.base.ListPresenter;
import com.zalrira.snail.model.ListResponse;
import com.zalrira.snail.util.RetryWithDelay;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvitePresenter extends ListPresenter {

    public InvitePresenter(BaseListActivity activity) {
        super(activity);
    }

    @Override
    public void loadPage(int page) {


        SnailPreferences securityStore = Treasure.get(activity, SnailPreferences.class);
        String token = securityStore.getToken();


        // Page size is fixed at 20. retryWhen sits before flatMap, so only failures of the call
        // itself reach the retry function, and a non-zero status is never retried.
        apiService.getInviteUser(page, 20, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(ResponseUnwrapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListResponseHandler.create(this),
                        ErrorHandler.create(this));
    }

    void onListLoaded(ListResponse response) {
        activity.showTransactions(response);
    }

    void onLoadError(Throwable error) {
        activity.showError();
        Toast.makeText(AppApplication.getContext(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        error.printStackTrace();
    }
}
