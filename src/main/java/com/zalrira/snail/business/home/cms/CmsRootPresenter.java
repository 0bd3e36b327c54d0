/*
 * Drives CmsRootFragment's article list: it loads the category tree with a first page, switches
 * pages, and fetches articles on either side of a given article id. Every chain has the same
 * shape. The request runs on the IO scheduler with RetryWithDelay retries, and an Unwrap function
 * turns a non-zero status into an ApiException. The result then switches to the main thread, and a
 * Loaded/Error action pair calls the package-private on* methods here. The constructor starts the
 * first load at once.
 */
package com.zalrira.snail.business.home.cms;

import android.text.TextUtils;
import android.widget.Toast;

import com.zalrira.snail.AppApplication;
import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.business.home.fragment.CmsRootFragment;
import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.model.cms.Category;
import com.zalrira.snail.model.cms.GetCmsArticleListResponse;
import com.zalrira.snail.util.RetryWithDelay;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CmsRootPresenter extends InjectableObservable {
    private CmsRootFragment fragment = null;

    public CmsRootPresenter(CmsRootFragment fragment) {
        this.fragment = fragment;
        // First load: no category, page 1, 20 items, and no keyword, direction or cursor.
        loadArticles(null, 1, 20, null, null, null);
    }

    private List<Category> categories = null;

    /**
     * Categories are fetched first and the article request is chained onto that result, so a
     * category failure sends no article request. retryWhen covers only the categories request.
     */
    public void loadArticles(Integer categoryId, Integer page, Integer pageSize, String keyword, String direction, Integer cursor) {
        fragment.showLoading();

        Observable<BaseResponse<GetCmsArticleListResponse>> preObservable = apiService.getCategories()
                //设置网络耗时操作在IO线程
                .subscribeOn(Schedulers.io())
                //在出错时重试
                .retryWhen(new RetryWithDelay.RetryFunc())
                //先获取分类信息
                .flatMap(InitialFetchFunc.create(this, categoryId, page, pageSize, keyword, direction, cursor));

        Observable<GetCmsArticleListResponse> response = preObservable
                //转异常为错误
                .flatMap(InitialUnwrapFunc.get());

        response
                //设置结果回调在主线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅
                .subscribe(InitialLoadedAction.create(this), InitialErrorAction.create(this));
    }

    /**
     * Called through InitialFetchFunc before the observeOn switch, so it runs on the thread that
     * delivered the categories response, and that includes the updateCategoryNames call. Status 0
     * stores the rebuilt tree in categories and returns the article request with the caller's
     * arguments. Any other status returns an error Observable that ends in onInitialError.
     */
    Observable handleInitialResponse(Integer categoryId, Integer page, Integer pageSize, String keyword, String direction, Integer cursor, BaseResponse<List<Category>> response) {
        Observable<BaseResponse<GetCmsArticleListResponse>> postObservable;
        if (response.getStatus() == 0) {
            categories = buildCategoryTree(response.getData());

            fragment.updateCategoryNames(categories);
            postObservable = apiService.getCmsArticlesByOrientation(categoryId, page, pageSize, keyword, direction, cursor);

        } else {

            postObservable = Observable.error(new ApiException(response));
        }

        //返回新的Observable
        return postObservable;
    }

    void onInitialLoaded(GetCmsArticleListResponse response) {
        fragment.showFirstPage(response);
    }

    void onInitialError(Throwable throwable) {
        fragment.showError();
        Toast.makeText(AppApplication.getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        throwable.printStackTrace();
    }

    /**
     * The list is cleared before the request, so it stays empty while loading and after a failure.
     * A categoryId of 0 is sent as null: loadPage(0, 1, 20, null, null) requests page 1 with no
     * category id. The keyword is always null here.
     */
    public void loadPage(Integer categoryId, Integer page, Integer pageSize, String direction, Integer cursor) {
        fragment.showLoading();
        fragment.clearList();

        if (categoryId != null && categoryId == 0) {
            categoryId = null;
        }

        apiService.getCmsArticlesByOrientation(categoryId, page, pageSize, null, direction, cursor)
                //设置网络耗时操作在IO线程
                .subscribeOn(Schedulers.io())
                //在出错时重试
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(PageUnwrapFunc.get())
                //设置结果回调在主线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅
                .subscribe(PageLoadedAction.create(this), PageErrorAction.create(this));
    }

    void onPageLoaded(GetCmsArticleListResponse response) {
        fragment.showFirstPage(response);
    }

    void onPageError(Throwable throwable) {
        fragment.showError();
        Toast.makeText(AppApplication.getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        throwable.printStackTrace();
    }


    /**
     * Asks for 20 articles in the "forward" direction, with the parsed article id as cursor and no
     * page number; a null category sends a null id. Success appends the articles, while failure
     * only ends the load-more state and shows a toast.
     */
    public void loadForward(Category category, String currentArticleId) {
        Integer id = category != null ? category.getIntId() : null;
        apiService.getCmsArticlesByOrientation(id, null, 20, null, "forward", Integer.parseInt(currentArticleId))
                //设置网络耗时操作在IO线程
                .subscribeOn(Schedulers.io())
                //在出错时重试
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(ForwardUnwrapFunc.get())
                //设置结果回调在主线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅
                .subscribe(ForwardLoadedAction.create(this), ForwardErrorAction.create(this));
    }

    void onForwardLoaded(GetCmsArticleListResponse response) {
        fragment.appendArticles(response);
    }

    void onForwardError(Throwable throwable) {
        fragment.finishLoadMore();
        Toast.makeText(AppApplication.getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        throwable.printStackTrace();
    }

    /**
     * Backward counterpart, whose results are prepended. The try catches only exceptions thrown
     * while building and subscribing, such as Integer.parseInt rejecting "abc"; request failures
     * arrive in onBackwardError instead. Both paths call finishRefresh.
     */
    public void loadBackward(Category category, String currentArticleId) {
        Integer id = category != null ? category.getIntId() : null;
        try {
            apiService.getCmsArticlesByOrientation(id, null, 20, null, "backward", Integer.parseInt(currentArticleId))
                    //设置网络耗时操作在IO线程
                    .subscribeOn(Schedulers.io())
                    //在出错时重试
                    .retryWhen(new RetryWithDelay.RetryFunc())
                    .flatMap(BackwardUnwrapFunc.get())
                    //设置结果回调在主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    //订阅
                    .subscribe(BackwardLoadedAction.create(this), BackwardErrorAction.create(this));
        } catch (Exception e) {
            fragment.finishRefresh();
            e.printStackTrace();
        }
    }

    void onBackwardLoaded(GetCmsArticleListResponse response) {
        fragment.prependArticles(response);
    }

    void onBackwardError(Throwable throwable) {
        fragment.finishRefresh();
        Toast.makeText(AppApplication.getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        throwable.printStackTrace();
    }

    /**
     * Same two-pass build as in CmsFragmentPresenter: roots have an empty or "0" parentId, and
     * each root collects the items whose parentId equals its id, so grandchildren are not
     * attached. A null list gives an empty tree, because the second loop then has no roots.
     */
    private ArrayList<Category> buildCategoryTree(List<Category> data) {
        ArrayList<Category> tree = new ArrayList<>();

        //取出顶级分类
        if (data != null) {
            for (Category category : data) {
                if (TextUtils.isEmpty(category.getParentId()) || category.getParentId().equals("0")) {
                    tree.add(category);
                }
            }
        }
        //把子分类挂到父分类下
        for (Category category : tree) {
            for (Category innerCategory : data) {
                if (category.getId().equals(innerCategory.getParentId())) {
                    category.getSubCategoryList().add(innerCategory);
                }
            }
        }
        return tree;
    }
}
