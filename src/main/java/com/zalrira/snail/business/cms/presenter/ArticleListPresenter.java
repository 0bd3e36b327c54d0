/*
 * Drives a paged article list for one category: it loads pages of 20 articles, tracks the shown
 * page, and offers first, previous, next, last and pick-a-page navigation. Every navigation path
 * ends in loadPage, which shows loading, requests the page off the main thread and routes the
 * result to onPageLoaded or onLoadError. Apart from the constructor, onPageLoaded is the only
 * place that sets currentPage and pageData, so navigation bounds come from the last successful
 * response. The page picker dialog is built once in the constructor, and its grid adapter keeps
 * the selected position that onDialogButtonClick turns into a page number.
 */
package com.zalrira.snail.business.cms.presenter;

import android.databinding.ObservableField;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.R;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.business.cms.adapter.PageNumberAdapter;
import com.zalrira.snail.business.cms.fragment.CmsArticleListFragment;
import com.zalrira.snail.model.cms.GetCmsArticleListResponse;
import com.zalrira.snail.util.RetryWithDelay;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleListPresenter extends InjectableObservable {

    private CmsArticleListFragment fragment = null;
    private PageNumberAdapter adapter = null;
    /**
     * The last successful page response. It stays null until the first load succeeds, and while
     * null the confirm and last-page buttons and next-page do nothing.
     */
    private GetCmsArticleListResponse pageData = null;
    /**
     * A one-based page number, set first from the constructor argument and then from the server's
     * page index.
     */
    private int currentPage;
    private int categoryId;

    public ArticleListPresenter(CmsArticleListFragment fragment, int categoryId, int currentPage) {
        this.fragment = fragment;
        this.currentPage = currentPage;
        this.categoryId = categoryId;
        // The dialog is built before the first load, so its adapter exists by the time a response
        // arrives and the user opens the picker.
        initPageDialog();
        loadPage(currentPage);
    }

    public void onFirstPageClick(View view) {
        // Skips the reload when already on page 1. Any other value, including 0 or less, loads
        // page 1.
        if(currentPage != 1) {
            loadPage(1);
        }
    }

    public void onPreviousPageClick(View view) {
        // Example: on page 3 this loads page 2; on page 1 nothing happens.
        if(currentPage > 1) {
            loadPage(currentPage - 1);
        }
    }

    /**
     * 页码选择
     */
    private DialogPlus pageDialog = null;
    /**
     * Title for the page picker, exposed for data binding and reset to the current and total page
     * after each load.
     */
    public ObservableField<String> pageTitle = new ObservableField<>();

    public void onConfirmPageClick(View view) {
        // Needs both the dialog and a loaded page. The selection is cleared with -1, and the
        // adapter gets the current index and total before the dialog is shown.
        if(null != pageDialog && null != pageData) {
            adapter.setSelectedPosition(-1);
            adapter.setPageInfo(pageData.getPageIndex(), pageData.getTotalPage());
            pageDialog.show();
        }
    }

    public void onNextPageClick(View view) {
        // With no page data totalPage is -1, so the check fails and nothing loads. Example: on
        // page 4 of 10 this loads page 5; on page 10 of 10 nothing happens.
        int totalPage = (null != pageData ? pageData.getTotalPage() : -1);
        if(currentPage < totalPage && currentPage > 0) {
            loadPage(currentPage + 1);
        }
    }

    public void onLastPageClick(View view) {
        // Jumps to the server-reported last page. A total of 0, or no data yet, does nothing, and
        // on the last page it reloads that same page.
        int totalPage = (null != pageData ? pageData.getTotalPage() : -1);
        if(totalPage > 0) {
            loadPage(totalPage);
        }
    }

    public void reloadPage() {
        // Requests currentPage again, for example after a failed load.
        loadPage(currentPage);
    }

    private void loadPage(int page) {
        this.fragment.showLoading();
        // The page size is fixed at 20 and the last argument is null. retryWhen precedes the
        // unwrapper, so only request failures are retried, while a non-zero status becomes an
        // ApiException that goes straight to onLoadError.
        this.apiService.getCmsArticles(this.categoryId, page, 20, null)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(ArticleListUnwrapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ArticleListSuccessAction.newInstance(this), ArticleListErrorAction.newInstance(this));
    }

    void onPageLoaded(GetCmsArticleListResponse response) {
        // Example: a response for page 2 of 7 sets the counters in the title to 2/7.
        String title = String.format("选择(%d/%d)",
                response.getPageIndex(), response.getTotalPage());
        pageTitle.set(title);
        // currentPage follows the index the server returns, not the one requested, so if these
        // differ the server's value becomes the base for navigation.
        currentPage = response.getPageIndex();
        pageData = response;
        this.fragment.showArticles(response);
    }

    void onLoadError(Throwable throwable) {
        // pageData and currentPage are left untouched, so navigation still works from the last
        // loaded page.
        this.fragment.showLoadFailed();
        Toast.makeText(AppApplication.getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        throwable.printStackTrace();
    }

    /**
     * 初始化弹出对框
     */
    private void initPageDialog() {
        // Inflated without a parent; DialogPlus hosts the view through the ViewHolder.
        View contentLayout = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.dialog_select_page, null);

        // The dialog can be dismissed with back or by tapping outside. Clicks inside it go through
        // PageDialogClickListener to onDialogButtonClick.
        pageDialog = DialogPlus.newDialog(this.fragment.getActivity())
                .setContentHolder(new ViewHolder(contentLayout))
                .setContentWidth(WindowManager.LayoutParams.WRAP_CONTENT)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.transparent)
                .setOverlayBackgroundResource(R.color.mask_bg_color)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnClickListener(PageDialogClickListener.newInstance(this))
                .create();

        GridView gridView = (GridView)pageDialog.findViewById(R.id.dialogplus_grid);
        // If the layout has no grid, adapter stays null.
        if(null != gridView) {
            // Created with zero pages; onConfirmPageClick fills in the real page info before each
            // show.
            adapter = new PageNumberAdapter(this.fragment.getActivity(), 0, 0);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // A tap only records the selection and redraws the grid; the page loads when
                    // OK is pressed.
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    void onDialogButtonClick(DialogPlus dialog, View clickedView) {
        // Ids other than the two buttons are ignored, and the dialog stays open.
        switch (clickedView.getId()){
            case R.id.btn_ok: {
                // Positions are zero-based, so position 4 maps to page 5. With no selection the
                // position is -1, which gives 0, so nothing loads but the dialog still closes.
                int selectedPage = adapter.getSelectedPosition() + 1;
                if(selectedPage > 0) {
                    loadPage(selectedPage);
                }
                dialog.dismiss();
            } break;
            case R.id.btn_cancel: {
                dialog.dismiss();
            } break;
        }
    }
}
