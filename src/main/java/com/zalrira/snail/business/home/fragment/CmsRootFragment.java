/*
 * Hosts the article feed: a swipe-to-load list of CmsArticle rows, optionally topped by a
 * CategoryHeaderItem of sub-category tags. A title opens a dialog for choosing a top-level
 * category. CmsRootPresenter loads the pages and calls back into updateCategoryNames,
 * showFirstPage, appendArticles, prependArticles, showError and the finish methods. Some state is
 * shared: currentCategory sets what retry and paging load, headerItem decides whether position 0
 * is a header, and the first and last articles supply the ids for refresh and load-more. A first
 * page also stores the newest article date in preferences and broadcasts whether it moved forward.
 */
package com.zalrira.snail.business.home.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.baoyz.treasure.Treasure;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dq.itopic.bean.NameIDBean;
import com.dq.itopic.database.DatabaseManager;
import com.dq.itopic.layout.RadioQuestionDialog;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.R;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.BaseFragment;
import com.zalrira.snail.business.cms.CmsArticleDetailActivity;
import com.zalrira.snail.business.home.adapter.CategoryHeaderItem;
import com.zalrira.snail.business.home.adapter.CmsListItem;
import com.zalrira.snail.business.home.adapter.CmsRootArticleListAdapter;
import com.zalrira.snail.business.home.cms.CmsRootPresenter;
import com.zalrira.snail.databinding.CmsRootFragmentBinding;
import com.zalrira.snail.model.cms.Category;
import com.zalrira.snail.model.cms.CmsArticle;
import com.zalrira.snail.model.cms.GetCmsArticleListResponse;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * One onRefresh serves both the support SwipeRefreshLayout interface and the swipe-to-load refresh
 * interface. Load-more and header tag clicks are also handled here.
 */
public class CmsRootFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, OnRefreshListener, CmsRootArticleListAdapter.OnCategoryClickListener {
    private static final String TAG = "CmsRootFragment";

    private LayoutInflater layoutInflater;
    private CmsRootFragmentBinding binding = null;
    private CmsRootPresenter viewModel = null;
    private CmsRootArticleListAdapter adapter = null;

    /**
     * The category whose articles are shown; null means the unfiltered feed, which retry loads
     * through loadArticles instead of loadPage.
     */
    private Category currentCategory = null;
    /**
     * Id of the top-level category picked in the title dialog, kept as a string and passed back to
     * the dialog as its selected id.
     */
    private String currentCategoryId;
    private List<Category> categories = null;
    /**
     * Dialog entries rebuilt by updateCategoryNames: first an entry with id 0 labelled 全部资讯, then
     * one per category.
     */
    private List<NameIDBean> categoryNames = new ArrayList<>();
    private TagFlowLayout tagLayout = null;
    private TagAdapter<Category> tagAdapter = null;
    /**
     * Reused list: updateCategoryHeader clears and refills it, and the header item holds a
     * reference to this same list.
     */
    private List<Category> subCategories = new ArrayList<>();
    private View placeholderView = null;
    /**
     * Non-null while a sub-category header is shown. showFirstPage adds it back at position 0, and
     * refresh and prepend shift article positions by one because of it.
     */
    private CategoryHeaderItem headerItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        // The adapter starts with no data, and this fragment receives its header tag clicks.
        adapter = new CmsRootArticleListAdapter(layoutInflater, null);
        adapter.setOnCategoryClickListener(this);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cms_root, container, false);
        viewModel = new CmsRootPresenter(this);
        binding.setItem(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        Log.d(TAG, "onViewCreated");
        setupList();
        setupRetryButtons();
        setupRefreshAndLoad();
        setupTitleClick();
    }

    private void setupTitleClick() {
        // No top-level category is chosen at first, so the first dialog gets null as its selected
        // id.
        currentCategoryId = null;

        View view = getView();
        view.findViewById(R.id.title).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioQuestionDialog dialog = new RadioQuestionDialog(getActivity(),
                        categoryNames,
                        "",
                        currentCategoryId,
                        new RadioQuestionDialog.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(NameIDBean selected) {
                                currentCategoryId = selected.getId();
                                setTitle(selected.getName());

                                // The header is rebuilt or removed for the chosen id before the
                                // load. For id 0, unless a category has that id, no match is
                                // found, so the header is dropped and currentCategory becomes
                                // null.
                                updateCategoryHeader(currentCategoryId);

                                // The dialog id is parsed as an int, so it must be numeric; even
                                // id 0 is loaded through loadPage here, page 1 with 20 items.
                                viewModel.loadPage(Integer.parseInt(currentCategoryId),
                                        1, 20, null, null);
                            }
                        });
                dialog.show();
            }
        });
    }

    private void setupRefreshAndLoad() {
        // The footer and header views are inflated against the swipe layout without attaching,
        // then installed as its load-more and refresh indicators.
        View footView = layoutInflater.inflate(R.layout.layout_classic_footer, binding.swipeToLoadLayout, false);
        if (footView != null) {
            binding.swipeToLoadLayout.setLoadMoreFooterView(footView);
        }

        View headView = layoutInflater.inflate(R.layout.layout_twitter_header, binding.swipeToLoadLayout, false);
        if (headView != null) {
            binding.swipeToLoadLayout.setRefreshHeaderView(headView);
        }

        binding.swipeToLoadLayout.setSwipeStyle(0);

        binding.swipeToLoadLayout.setOnRefreshListener(this);
        binding.swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onCategoryClick(Category category) {
        // Precondition: currentCategory is non-null, which updateCategoryHeader ensures whenever
        // it adds a header. The synthetic first tag shares its parent's id, so tapping it while
        // the parent is current does nothing.
        if (category.getId().equals(currentCategory.getId())) {
            Log.d(TAG, "Click the current item, do nothing");
            return;
        }

        Log.d(TAG, "Click category: " + category.getName());
        currentCategory = category;
        // The sub-category becomes current and its first page replaces the list; the header stays
        // because headerItem is unchanged.
        viewModel.loadPage(Integer.parseInt(currentCategory.getId()),
                1, 20, null, null);
    }

    /**
     * Looks up categoryId among the top-level categories, so updateCategoryNames must have set
     * categories first. On a match it builds a header whose first tag stands for the whole
     * category; otherwise it drops any header.
     */
    private void updateCategoryHeader(String categoryId) {
        Category foundCategory = null;
        for (Category c : categories) {
            if ((c.getId() != null) && c.getId().equals(categoryId)) {
                foundCategory = c;
                break;
            }
        }

        if (foundCategory != null) {
            subCategories.clear();

            // The synthetic first tag reuses the parent's id, so selecting it loads the parent
            // category itself.
            Category allCategory = new Category();
            allCategory.setId(foundCategory.getId());
            allCategory.setName("全部");
            allCategory.setSubCategoryList(null);
            subCategories.add(allCategory);

            if (foundCategory.getSubCategoryList() != null) {
                subCategories.addAll(foundCategory.getSubCategoryList());
            }
            // currentCategory points at the synthetic entry, and selected index 0 marks the same
            // entry as the chosen tag.
            currentCategory = allCategory;

            headerItem = new CategoryHeaderItem();
            headerItem.setCategories(subCategories);
            headerItem.setSelectedIndex(0);

            Log.d(TAG, "Add header into list");
            // The header goes to the top at once; showFirstPage later clears the list and adds it
            // back when the page arrives.
            adapter.addData(0, headerItem);
        } else {
            subCategories.clear();

            // Only a row that really is a CategoryHeaderItem is removed from position 0, so
            // articles are never dropped here.
            if (adapter != null &&
                adapter.getItemCount() > 0 &&
                (adapter.getItem(0) instanceof CategoryHeaderItem)) {
                adapter.remove(0);
            }

            headerItem = null;
            currentCategory = null;
        }
    }

    private void setupList() {
        binding.swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));

        binding.swipeTarget.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CmsListItem item = (CmsListItem) CmsRootFragment.this.adapter.getItem(position);
                // The header row is not a CmsArticle, so tapping it opens nothing.
                if (item instanceof CmsArticle) {
                    CmsArticle article = (CmsArticle) item;

                    AppApplication app = AppApplication.getInstance();
                    boolean hasRead = DatabaseManager.getInstance(app).hasArticle(article.getId()) ;
                    Log.d(TAG, "hasRead = " + hasRead + ", id = " + article.getId());
                    // On the first open, the row is asked to rebind and the id is recorded, so
                    // later binds draw the title in the read color.
                    if (! hasRead) {
                        Log.d(TAG, "set hasRead to true, id = " + article.getId());
                        adapter.notifyItemChanged(position);

                        DatabaseManager.getInstance(app).insertArticle(article.getId());
                    }

                    CmsArticleDetailActivity.start(getActivity(), article);
                }
            }
        });
    }

    /**
     * Stores the top-level categories for header lookup and rebuilds the dialog entries. cms must
     * be non-null because it is iterated, and a null id becomes the text null through string
     * concatenation.
     */
    public void updateCategoryNames(List<Category> cms) {
        categoryNames.clear();
        categories = cms;

        final NameIDBean allNewsBean = new NameIDBean();
        allNewsBean.setId("0");
        allNewsBean.setName("全部资讯");
        categoryNames.add(allNewsBean);

        for (Category c : cms) {
            NameIDBean bean = new NameIDBean();
            bean.setId(c.getId() + "");
            bean.setName(c.getName());

            categoryNames.add(bean);
        }

    }

    /**
     * Replaces the list with the first page: header row first, then articles. A null or empty page
     * shows the emptyLayout view in place of the list.
     */
    public void showFirstPage(GetCmsArticleListResponse result) {
        ArrayList<CmsArticle> items = result.getList();

        binding.swipeToLoadLayout.setRefreshing(false);

        // Clearing removes the old header row as well, so the header returns only if headerItem is
        // still set.
        clearList();

        if (headerItem != null) {
            adapter.addData(headerItem);
        }

        if (items != null && items.size() > 0) {
            // The first article is taken as the newest, so its date is passed to saveLatestDate.
            CmsArticle latest = items.get(0);
            saveLatestDate(latest.getCreatedDt());
        }
        adapter.addData(items);

        if (items != null && items.size() != 0) {
            binding.loadingLayout.setVisibility(View.GONE);
            binding.swipeTarget.setVisibility(View.VISIBLE);
            binding.failedLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
        } else {
            binding.loadingLayout.setVisibility(View.GONE);
            binding.swipeTarget.setVisibility(View.GONE);
            binding.failedLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the pull-to-refresh indicator and shows only failedLayout; the adapter keeps its data.
     */
    public void showError() {
        binding.swipeToLoadLayout.setRefreshing(false);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.swipeTarget.setVisibility(View.GONE);
        binding.failedLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
    }

    public void clearList() {
        adapter.setNewData(new ArrayList<CmsListItem>());
    }

    public void showLoading() {
        if (! binding.swipeToLoadLayout.isRefreshing()) {
            binding.loadingLayout.setVisibility(View.VISIBLE);
            binding.swipeTarget.setVisibility(View.GONE);
            binding.failedLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
        }
    }

    private void setupRetryButtons() {
        View root = getView();
        if (root != null) {
            root.findViewById(R.id.loadFailedIv).setOnClickListener(retryListener);
            root.findViewById(R.id.emptyIv).setOnClickListener(retryListener);
        }
    }

    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a current category the unfiltered list is loaded; otherwise the current id,
            // parsed as an int, is loaded. Both start at page 1 with 20 items.
            if (currentCategory == null) {
                viewModel.loadArticles(null, 1, 20, null, null, null);
            } else {
                viewModel.loadPage(Integer.parseInt(currentCategory.getId()), 1, 20, null, null);
            }
        }
    };

    public void setTitle(String title) {
        View view = getView();
        TextView tv = (TextView)view.findViewById(R.id.title);
        tv.setText(title);
    }

    /**
     * Load-more callback. The last article's id is passed to loadForward. With no article in the
     * list the footer is stopped at once so it does not keep spinning.
     */
    @Override
    public void onLoadMore() {
        int count = adapter.getItemCount();
        // Only an article in the last row gives a cursor, so a list holding just the header takes
        // the else branch.
        if (count > 0 && adapter.getItem(count - 1) instanceof CmsArticle) {
            CmsArticle lastItem = (CmsArticle) adapter.getItem(count - 1);
            viewModel.loadForward(currentCategory, lastItem.getId());
        } else {
            binding.swipeToLoadLayout.setLoadingMore(false);
        }
    }

    public void appendArticles(GetCmsArticleListResponse result) {
        ArrayList<CmsArticle> items = result.getList();
        binding.swipeToLoadLayout.setLoadingMore(false);

        adapter.addData(items);
    }

    public void finishLoadMore() {
        binding.swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * The newer articles are inserted above the first article, below the header if there is one.
     */
    public void prependArticles(GetCmsArticleListResponse result) {
        ArrayList<CmsArticle> items = result.getList();

        binding.swipeToLoadLayout.setRefreshing(false);
        // With a header present, articles go in at index 1; for example, items [a, b] and list
        // [header, x] give [header, a, b, x].
        adapter.addData(headerItem != null ? 1 : 0, items);
    }

    public void finishRefresh() {
        binding.swipeToLoadLayout.setRefreshing(false);
    }

    // 接口RefreshListener 中的 onRefresh()方法，下拉刷新调用的方法
    @Override
    public void onRefresh() {
        // When a header exists it occupies position 0, so the first article sits at position 1. A
        // list without articles passes null as the id.
        if (adapter.getItemCount() > (headerItem != null ? 1 : 0)) {
            CmsArticle firstItem;
            if (headerItem != null) {
                // The size check above guarantees a row exists after the header, and the cast
                // assumes that row is an article.
                firstItem = (CmsArticle) adapter.getItem(1);
            } else {
                firstItem = (CmsArticle) adapter.getItem(0);
            }
            viewModel.loadBackward(currentCategory, firstItem.getId());
        } else {
            viewModel.loadBackward(currentCategory, null);
        }
    }

    /**
     * Keeps the newest article date in preferences. It broadcasts ACTION_UPDATE_LATEST_HOT_NEWS
     * with HAS_HOT_NEWS true when the date moves forward and false when it does not. Both dates
     * use the yyyy-MM-dd HH:mm:ss pattern, and a thrown exception is printed with nothing saved or
     * sent.
     */
    private void saveLatestDate(String newDt) {
        if (TextUtils.isEmpty(newDt)) {
            return;
        }

        // Treasure supplies the SnailPreferences store; if it is null, nothing is saved or
        // broadcast.
        SnailPreferences prefs = Treasure.get(getActivity(), SnailPreferences.class);
        if (prefs != null) {
            String currentDt = prefs.getLatestDt();
            DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                Date currentDate = fmt.parse(currentDt);
                Date newDate = fmt.parse(newDt);
                Log.d(TAG, "saveLatestDt currentDt = " + currentDate);
                Log.d(TAG, "saveLatestDt newDt = " + newDate);

                if (newDate == null || currentDate == null) {
                    return;
                }
                // Only a strictly later new date is saved; an equal date counts as no news and
                // broadcasts false.
                if (newDate.getTime() > currentDate.getTime()) {
                    prefs.setLatestDt(newDt);
                    Log.d(TAG, "saveLatestDt save new = " + newDt);

                    // Date.getYear() counts from 1900
                    if (currentDate.getYear() + 1900 > 1970) {
                        Intent i = new Intent("ACTION_UPDATE_LATEST_HOT_NEWS");
                        i.putExtra("HAS_HOT_NEWS", true);
                        getActivity().sendBroadcast(i);
                    }
                } else {
                    Intent i = new Intent("ACTION_UPDATE_LATEST_HOT_NEWS");
                    i.putExtra("HAS_HOT_NEWS", false);
                    getActivity().sendBroadcast(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
