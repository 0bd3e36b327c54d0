/*
 * Lists the user's favorite articles with paging. The presenter is given page 1, and each response
 * is appended to the list. onLoadMore asks for the page after the last one the server reported,
 * and load-more turns off once that page equals the total page count. Views switch between
 * loading, error, empty and list states. Tapping a row opens the article detail, and tapping the
 * error or empty image requests page 1 again.
 */
package com.zalrira.snail.business.cms;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalrira.snail.R;
import com.zalrira.snail.base.BaseActivity;
import com.zalrira.snail.business.cms.adapter.CmsArticleListAdapter;
import com.zalrira.snail.business.cms.presenter.FavoriteListPresenter;
import com.zalrira.snail.databinding.FavoriteBinding;
import com.zalrira.snail.model.cms.CmsArticle;
import com.zalrira.snail.model.cms.GetFavoriteCmsArticleListResponse;

/**
 * Cms 收藏页面
 */
public class FavoriteActivity extends BaseActivity implements OnLoadMoreListener {

	private FavoriteBinding binding = null;
	private FavoriteListPresenter presenter = null;
	/**
	 * Starts with no data; rows only grow, through addData in showArticleList.
	 */
	private CmsArticleListAdapter adapter = new CmsArticleListAdapter(null);
	private RecyclerView recyclerView = null;
	/**
	 * Holds the last page number the server reported; after page 2 of 5, onLoadMore requests page
	 * 3.
	 */
	private int pageIndex = 1; 	//分页开始

	public static void start(Context context) {
		Intent starter = new Intent(context, FavoriteActivity.class);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_favorite);
		recyclerView = binding.swipeTarget;
		presenter = new FavoriteListPresenter(this, pageIndex);
		binding.setViewModel(presenter);

		setupRecyclerView();
		setupClickListeners();
		setupLoadMore();
	}

	/**
	 * 安装recycler view
	 */
	private void setupRecyclerView() {
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		// Nested scrolling is off, so the list does not pass scroll deltas to a nested-scrolling
		// parent.
		recyclerView.setNestedScrollingEnabled(false);
		//设置 Item Click 监听器
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The position is the adapter's item index; that article opens in the detail
				// screen.
				CmsArticle item = (CmsArticle) adapter.getItem(position);
				CmsArticleDetailActivity.start(FavoriteActivity.this, item);
			}
		});
	}

	/**
	 * Of emptyLayout (empty), failedLayout (error), loadingLayout (loading) and the list, each state
	 * leaves exactly one visible.
	 */
	public void showArticleList(GetFavoriteCmsArticleListResponse response) {
		// Both spinners stop before the null check, so even a null response ends a refresh or a
		// load-more.
		binding.swipeToLoadLayout.setRefreshing(false);
		binding.swipeToLoadLayout.setLoadingMore(false); // 停止刷新
		if (response != null) {
			pageIndex = response.getPageIndex();
			// For example, page 3 of 3 turns load-more off, while page 2 of 3 keeps it on.
			if (pageIndex == response.getTotalPage()) {
				binding.swipeToLoadLayout.setLoadMoreEnabled(false);
			} else {
				binding.swipeToLoadLayout.setLoadMoreEnabled(true);
			}
			adapter.addData(response.getList());
			// The empty state shows only while no page has brought a row, so an empty later page
			// keeps the rows of the earlier ones.
			if (adapter.getItemCount() == 0) {
				// 收藏为空
				binding.loadingLayout.setVisibility(View.GONE);
				recyclerView.setVisibility(View.GONE);
				binding.failedLayout.setVisibility(View.GONE);
				binding.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				binding.loadingLayout.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
				binding.failedLayout.setVisibility(View.GONE);
				binding.emptyLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 获取更多
	 */
	private void setupLoadMore() {
		//设置footer视图
		View footer = LayoutInflater.from(this).inflate(R.layout.layout_classic_footer, binding.swipeToLoadLayout, false);
		if (footer != null) {
			binding.swipeToLoadLayout.setLoadMoreFooterView(footer);
		}
		binding.swipeToLoadLayout.setSwipeStyle(0);
		//设置加载更多监听器
		binding.swipeToLoadLayout.setOnLoadMoreListener(this);
	}

	/**
	 * Error state: only failedLayout is visible, or the list when rows are already shown. Tapping
	 * failedLayout's image retries from page 1.
	 */
	public void showError() {
		binding.swipeToLoadLayout.setRefreshing(false);
		binding.swipeToLoadLayout.setLoadingMore(false);
		binding.loadingLayout.setVisibility(View.GONE);
		recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
		binding.failedLayout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
		binding.emptyLayout.setVisibility(View.GONE);
	}

	/**
	 * Skipped while a pull-to-refresh is running, so the full-screen loading view does not replace
	 * the list under the refresh spinner.
	 */
	public void showLoading() {
		//首页 消除 重复点击
		if (!binding.swipeToLoadLayout.isRefreshing()) {
			binding.loadingLayout.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
			binding.failedLayout.setVisibility(View.GONE);
			binding.emptyLayout.setVisibility(View.GONE);
		}
	}

	private void setupClickListeners() {
		// Both the failed image and the empty image retry. They are looked up by id, so this must
		// run after setContentView in onCreate.
		findViewById(R.id.loadFailedIv).setOnClickListener(retryClickListener);
		findViewById(R.id.emptyIv).setOnClickListener(retryClickListener);
	}

	private View.OnClickListener retryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A retry always asks for page 1, not the stored pageIndex.
			presenter.loadPage(1);
		}
	};

	@Override
	public void onLoadMore() {
		// Requests the page after the last one reported; pageIndex itself changes only when
		// showArticleList receives the response.
		presenter.loadPage(pageIndex + 1);
	}

}
