/*
 * Shows one category's CMS articles in a list with pull-to-refresh, driven by an
 * ArticleListPresenter created in onCreateView and bound to the layout. The presenter reports back
 * through showLoading, showArticles and showLoadFailed. A swipe refresh and a tap on the failed or
 * empty image each call presenter.reloadPage. The view setup in onViewCreated relies on the
 * binding that onCreateView made.
 */
package com.zalrira.snail.business.cms.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalrira.snail.R;
import com.zalrira.snail.base.BaseFragment;
import com.zalrira.snail.business.cms.CmsArticleDetailActivity;
import com.zalrira.snail.business.cms.adapter.CmsArticleListAdapter;
import com.zalrira.snail.business.cms.presenter.ArticleListPresenter;
import com.zalrira.snail.databinding.CmsArticleListFragmentBinding;
import com.zalrira.snail.model.cms.Category;
import com.zalrira.snail.model.cms.CmsArticle;
import com.zalrira.snail.model.cms.GetCmsArticleListResponse;

/**
 * Each state method leaves exactly one of four layouts visible: loadingLayout while loading,
 * cmsRecycler with results, emptyLayout when the list is empty, and failedLayout on failure.
 */
public class CmsArticleListFragment extends BaseFragment {

  private CmsArticleListFragmentBinding binding = null;
  private ArticleListPresenter presenter = null;
  /**
   * Built with no data, so the list stays empty until showArticles calls setNewData.
   */
  private CmsArticleListAdapter adapter = new CmsArticleListAdapter(null);

  private Category category = null;

  /**
   * Must be called before the fragment is added, because onCreateView dereferences category and
   * would throw NullPointerException. The category is kept in the arguments, so a fragment that the
   * system restores has it too.
   */
  public void setCategory(Category category) {
    this.category = category;
    Bundle arguments = new Bundle();
    arguments.putSerializable("category", category);
    setArguments(arguments);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
      savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cms_article_list, container, false);
    category = (Category) getArguments().getSerializable("category");
    // A new presenter is made each time the view is created, and the layout binds to it through
    // setItem.
    presenter = new ArticleListPresenter(this, category.getIntId(), 1);
    binding.setItem(presenter);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs here rather than in onCreateView because bindRetryListeners finds its views through
    // getView, which is set only once onCreateView has returned.
    initRecyclerView();
    bindRetryListeners();
    initSwipeRefresh();
  }

  private void initRecyclerView() {
    binding.cmsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    binding.cmsRecycler.setAdapter(adapter);
    binding.cmsRecycler.setNestedScrollingEnabled(false);
    // The item from getItem is cast to CmsArticle, so the list must hold only CmsArticle objects.
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CmsArticleDetailActivity.start(getActivity(), (CmsArticle) adapter.getItem(position));
      }
    });
    binding.cmsRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The top of the first attached row tells whether the list sits at its start: a top of 0
        // keeps swipe refresh on, while a top of -40 after scrolling down turns it off so a
        // downward drag scrolls the list. With no rows the value is 0, so refresh stays on.
        int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0)
                ? 0 : recyclerView.getChildAt(0).getTop();
        binding.swipeContainer.setEnabled(topRowVerticalPosition >= 0);
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }
    });
  }

  public void showArticles(GetCmsArticleListResponse cmsArticleList) {
    // The spinner stops before any check, so even a null response ends a pull-to-refresh; a null
    // response otherwise leaves the layouts as they were.
    binding.swipeContainer.setRefreshing(false);
    if (cmsArticleList != null) {
      adapter.setNewData(cmsArticleList.getList());
      // A null list and an empty list both count as empty and show emptyLayout.
      if (cmsArticleList.getList() == null || cmsArticleList.getList().size() == 0) {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.cmsRecycler.setVisibility(View.GONE);
        binding.failedLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.VISIBLE);
      } else {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.cmsRecycler.setVisibility(View.VISIBLE);
        // Returns to the first row so fresh results start at the top.
        binding.cmsRecycler.scrollToPosition(0);
        binding.failedLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
      }
    }
  }

  private void initSwipeRefresh() {
    // 进度圈颜色
    binding.swipeContainer.setColorSchemeResources(android.R.color.holo_blue_light,
            android.R.color.holo_red_light, android.R.color.holo_orange_light,
            android.R.color.holo_green_light);
    // 下拉刷新
    binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // The spinner started by the gesture is stopped later, by showArticles or showLoadFailed.
        presenter.reloadPage();
      }
    });
  }

  public void showLoadFailed() {
    // 点击按钮来请求数据
    binding.swipeContainer.setRefreshing(false);
    binding.loadingLayout.setVisibility(View.GONE);
    binding.cmsRecycler.setVisibility(View.GONE);
    binding.failedLayout.setVisibility(View.VISIBLE);
    binding.emptyLayout.setVisibility(View.GONE);
  }

  public void showLoading() {
    // 当前状态的刷新，不再显示加载动画
    if (!binding.swipeContainer.isRefreshing()) {
      binding.loadingLayout.setVisibility(View.VISIBLE);
      binding.cmsRecycler.setVisibility(View.GONE);
      binding.failedLayout.setVisibility(View.GONE);
      binding.emptyLayout.setVisibility(View.GONE);
    }
  }

  /**
   * One listener serves both the failed and the empty image, so a tap on either retries the same
   * way as a swipe.
   */
  private View.OnClickListener retryClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      presenter.reloadPage();
    }
  };

  private void bindRetryListeners() {
    View view = getView();
    // getView can be null if no view exists yet; then no retry listener is set.
    if (view != null) {
      view.findViewById(R.id.loadFailedIv).setOnClickListener(retryClickListener);
      view.findViewById(R.id.emptyIv).setOnClickListener(retryClickListener);
    }
  }
}
