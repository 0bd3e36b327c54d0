/*
 * Loads pages of the user's favorite articles for the favorites screen and handles its back
 * button. loadPage shows loading and sends the stored token with a page size of 20 on the io
 * scheduler with retry. It then unwraps the response by status and delivers the result on the main
 * thread to onListLoaded or onLoadError through the favorite action classes. No page state is kept
 * here, so callers pass a page number on every load.
 */
package com.zalrira.snail.business.cms.presenter;

import android.view.View;
import android.widget.Toast;

import com.baoyz.treasure.Treasure;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.business.cms.FavoriteActivity;
import com.zalrira.snail.model.cms.GetFavoriteCmsArticleListResponse;
import com.zalrira.snail.util.RetryWithDelay;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavoriteListPresenter extends InjectableObservable {

    private FavoriteActivity activity = null;

    public FavoriteListPresenter(FavoriteActivity activity, int page) {
        this.activity = activity;
        // Loading starts in the constructor after activity is set, because loadPage reads it for
        // the loading state and the token.
        this.loadPage(page);
    }

    /**
     * 加载指定页码数据
     * @param page
     */
    public void loadPage(int page) {
        this.activity.showLoading();
        // The token is read again on each request rather than cached.
        String token = Treasure.get(activity, SnailPreferences.class).getToken();
        this.apiService.getFavoriteArticles(page, 20, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(FavoriteListUnwrapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FavoriteListSuccessAction.newInstance(this),
                        FavoriteListErrorAction.newInstance(this));
    }

    /**
     * Runs on the main thread with the unwrapped payload.
     */
    void onListLoaded(GetFavoriteCmsArticleListResponse response) {
        this.activity.showArticleList(response);
    }

    void onLoadError(Throwable throwable) {
        // Shows the error state first, then a toast with the failure's localized message.
        this.activity.showError();
        Toast.makeText(AppApplication.getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        throwable.printStackTrace();
    }

    /**
     * Closes the screen when the bound view is clicked.
     */
    public void onBackClick(View view) {
        this.activity.finish();
    }
}
