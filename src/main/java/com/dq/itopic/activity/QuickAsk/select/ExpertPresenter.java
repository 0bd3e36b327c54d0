/*
 * Loads experts from the API's user search for the expert-selection screen, either page 1 on
 * refresh or a given page on load-more, 20 per page. Each request runs on the IO scheduler and is
 * retried through RetryWithDelay. A mapper then turns a non-zero status into an ApiException. The
 * result is delivered on the main thread to a success or error action, which calls back into this
 * presenter, and the presenter forwards it to the activity. apiService is inherited from the base
 * class.
 */
package com.dq.itopic.activity.QuickAsk.select;

import com.dq.itopic.activity.QuickAsk.SelectExpertActivity;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.model.ListResponse;
import com.zalrira.snail.util.CredentialStore;
import com.zalrira.snail.util.RetryWithDelay;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpertPresenter extends InjectableObservable {

    private SelectExpertActivity activity;

    public ExpertPresenter(SelectExpertActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * retryWhen sits before flatMap, so it repeats only failures of the request itself. A bad
     * status raised by the mapper comes after it and goes straight to the error action.
     */
    public void loadPagedExperts(String type ,Integer expertType, int page) {
        apiService.searchUsers(type, expertType, page, 20,
                CredentialStore.getStoredCredential())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap((rx.functions.Func1) PagedExpertMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PagedExpertSuccessAction.create(this), PagedExpertErrorAction.create(this));
    }


    /**
     * Package-private so only the action classes in this package reach it; results go to the
     * activity's load-more path.
     */
    void onPagedExpertsLoaded(ListResponse listResponse) {
        activity.onMoreUsersLoaded(listResponse);
    }

    void  onPagedExpertsError(Throwable error){
        activity.onMoreLoadFailed(error);
    }

    /**
     * Same chain fixed at page 1, with its own mapper and actions, so results reach the refresh
     * callbacks instead of the load-more ones.
     */
    public void loadFirstPageExperts(String type ,Integer expertType) {
        apiService.searchUsers(type, expertType, 1, 20,
                CredentialStore.getStoredCredential())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap((rx.functions.Func1) FirstPageExpertMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FirstPageExpertSuccessAction.create(this), FirstPageExpertErrorAction.create(this));
    }

    void onFirstPageExpertsLoaded(ListResponse listResponse) {
        activity.onRefreshUsersLoaded(listResponse);
    }

    void  onFirstPageExpertsError(Throwable error){
        activity.onRefreshFailed(error);
    }


}
