/*
 * Drives the article detail screen: it fetches the full article when constructed, and on request
 * it adds the article to or removes it from the user's favorites. Each request reads the token
 * from the SnailPreferences store, runs on the io scheduler with retry, and passes through a
 * status-checking unwrapper. The result or error is then delivered on the main thread to small
 * action classes, which call back into the package-private methods here that update the activity.
 * apiService is inherited, and the activity and the initial article are kept for the presenter's
 * lifetime.
 */
package com.zalrira.snail.business.cms.presenter;

import android.widget.Toast;

import com.baoyz.treasure.Treasure;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.business.cms.CmsArticleDetailActivity;
import com.zalrira.snail.model.cms.CmsArticle;
import com.zalrira.snail.util.RetryWithDelay;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleDetailPresenter extends InjectableObservable{

    private CmsArticleDetailActivity activity = null;

    /**
     * Only its id is used, to build each request; the fetched article goes to the activity and
     * does not replace this field.
     */
    private CmsArticle article = null;

    public ArticleDetailPresenter(CmsArticleDetailActivity activity, CmsArticle article) {
        this.activity = activity;
        this.article = article;

        // The load starts inside the constructor, so activity and article must be assigned first,
        // because loadArticle reads both.
        loadArticle();
    }

    private void loadArticle() {
        String token = Treasure.get(this.activity, SnailPreferences.class).getToken();
        // retryWhen sits before the unwrapper, so only failures of the request itself are retried.
        // A non-zero status turns into an ApiException after that point and goes straight to the
        // error action.
        this.apiService.getCmsArticle(Integer.valueOf(this.article.getId()), token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(ArticleDetailUnwrapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ArticleDetailBinder.newInstance(this), ArticleDetailErrorAction.getInstance());
    }

    /**
     * Called by ArticleDetailBinder on the main thread with the unwrapped article.
     */
    void showArticle(CmsArticle article) {
        this.activity.updateArticle(article);
    }

    public void collectArticle() {
        String token = Treasure.get(this.activity, SnailPreferences.class).getToken();
        // On success the activity is marked as favorited. A failure only shows a toast, so the
        // activity's favorite mark stays as it was.
        this.apiService.starNews(this.article.getId(), token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(ArticleCollectUnwrapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ArticleCollectSuccessAction.newInstance(this), ArticleCollectErrorAction.getInstance());
    }

    /**
     * Runs on the main thread after a status-0 response and ignores the payload. It shows a
     * success toast, then marks the activity as favorited.
     */
    void onCollectSuccess(Object obj) {
        Toast.makeText(AppApplication.getContext(), "收藏成功!", Toast.LENGTH_SHORT).show();
        activity.markFavorited();
    }

    public void cancelCollectArticle() {
        String token = Treasure.get(this.activity, SnailPreferences.class).getToken();
        // Same pipeline as collectArticle, but calls unstarNews and uses the cancel action
        // classes.
        this.apiService.unstarNews(this.article.getId(), token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(ArticleCancelUnwrapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ArticleCancelSuccessAction.newInstance(this), ArticleCancelErrorAction.getInstance());
    }

    /**
     * Runs on the main thread after a status-0 un-favorite response and ignores the payload. It
     * shows a success toast, then clears the activity's favorite mark.
     */
    void onCancelCollectSuccess(Object obj) {
        Toast.makeText(AppApplication.getContext(), "取消收藏成功!", Toast.LENGTH_SHORT).show();
        activity.markUnfavorited();
    }
}
