/*
 * Loads CMS categories for CmsFragment and shows them as a two-level tree. The constructor starts
 * loadCategories at once, so the fragment must accept showLoading during construction. The request
 * runs on the IO scheduler with retries, and CategoriesUnwrapFunc turns a non-zero status into an
 * error. The result then moves to the main thread before the Loaded or Error action calls back
 * into this class.
 */
package com.zalrira.snail.business.home.cms;

import android.text.TextUtils;
import android.widget.Toast;

import com.zalrira.snail.AppApplication;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.business.home.fragment.CmsFragment;
import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.model.cms.Category;
import com.zalrira.snail.util.RetryWithDelay;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CmsFragmentPresenter extends InjectableObservable
{
    private CmsFragment fragment = null;

    public CmsFragmentPresenter(CmsFragment fragment) {
        this.fragment = fragment;
        loadCategories();
    }

    public void loadCategories() {
        fragment.showLoading();

        // Retries wrap only the raw request, so a response that arrives with a failed status is
        // not retried.
        Observable<BaseResponse<List<Category>>> preObservable = apiService.getCategories()
                //设置网络耗时操作在IO线程
                .subscribeOn(Schedulers.io())
                //在出错时重试
                .retryWhen(new RetryWithDelay.RetryFunc())
                ;


        preObservable
                .flatMap(CategoriesUnwrapFunc.get())
                //设置结果回调在主线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅
                .subscribe(CategoriesLoadedAction.create(this), CategoriesErrorAction.create(this));
    }

    void onCategoriesLoaded(List categories) {
        ArrayList<Category> treeCategories = buildCategoryTree(categories);
        fragment.showCategories(treeCategories);
    }

    void onCategoriesError(Throwable throwable) {
        fragment.showError();
        Toast.makeText(AppApplication.getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        throwable.printStackTrace();
    }


    /**
     * Roots are items whose parentId is empty or "0", and each root then collects the items whose
     * parentId equals its id. Example: items 1 (parent "0"), 2 (parent "1") and 3 (parent "2")
     * give root 1 with child 2. Item 3 is left out, because only roots get children. A null list
     * gives an empty tree.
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
