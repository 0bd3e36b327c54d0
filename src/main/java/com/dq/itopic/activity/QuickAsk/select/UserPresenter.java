/*
 * Loads users by role from the API's user search for the user-selection screen, either page 1 on
 * refresh or a given page on load-more, 20 per page. Each request runs on the IO scheduler and is
 * retried through RetryWithDelay. A mapper then turns a non-zero status into an ApiException.
 * Results reach a success or error action on the main thread, which calls back here, and this
 * presenter passes them to the activity. apiService is inherited from the base class.
 */
package com.dq.itopic.activity.QuickAsk.select;

import com.dq.itopic.activity.QuickAsk.SelectUserActivity;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.model.ListResponse;
import com.zalrira.snail.util.CredentialStore;
import com.zalrira.snail.util.RetryWithDelay;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPresenter extends InjectableObservable {

    private SelectUserActivity activity;

    public UserPresenter(SelectUserActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * retryWhen sits before flatMap, so it repeats only failures of the request itself. A bad
     * status raised by the mapper comes after it and goes straight to the error action.
     */
    public void loadPagedUsers(String type ,Integer roleCode, int page) {
        apiService.searchUsers(type, roleCode, page, 20,
                CredentialStore.getStoredCredential())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap((rx.functions.Func1) PagedUserMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PagedUserSuccessAction.create(this), PagedUserErrorAction.create(this));
    }


    /**
     * Package-private so only the action classes in this package call it; results go to the
     * activity's load-more path.
     */
    void onPagedUsersLoaded(ListResponse listResponse) {
        activity.onMoreUsersLoaded(listResponse);
    }

    void  onPagedUsersError(Throwable error){
        activity.onMoreLoadFailed(error);
    }

    /**
     * Same chain fixed at page 1, with its own mapper and actions, so results land in the refresh
     * callbacks instead of the load-more ones.
     */
    public void loadFirstPageUsers(String type ,Integer roleCode) {
        apiService.searchUsers(type, roleCode, 1, 20,
                CredentialStore.getStoredCredential())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap((rx.functions.Func1) FirstPageUserMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FirstPageUserSuccessAction.create(this), FirstPageUserErrorAction.create(this));
    }

    void onFirstPageUsersLoaded(ListResponse listResponse) {
        activity.onRefreshUsersLoaded(listResponse);
    }

    void  onFirstPageUsersError(Throwable error){
        activity.onRefreshFailed(error);
    }


}
