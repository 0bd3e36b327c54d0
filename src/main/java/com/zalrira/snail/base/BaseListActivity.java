/*
 * Shared paged-list screen. A subclass calls initialize with its presenter and adapter, which
 * binds the layout and wires the RecyclerView, the retry images and the load-more footer. The
 * presenter loads pages and reports back through showTransactions or showError; both stop the
 * swipe spinners and choose which of the loading, list, failed and empty layouts is visible.
 * pageIndex remembers the last page delivered, so onLoadMore asks for the next page, while retry
 * always asks for page 1.
 */
package com.zalrira.snail.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dq.itopic.activity.Wallet.model.TransactionBean;
import com.zalrira.snail.R;
import com.zalrira.snail.databinding.ActivityBaseListBinding;
import com.zalrira.snail.model.ListResponse;

public class BaseListActivity extends BaseActivity implements
    com.aspsine.swipetoloadlayout.OnLoadMoreListener {
  
  private ListPresenter presenter = null;
  private BaseListAdapter adapter = null;
  private ActivityBaseListBinding binding = null;
  private RecyclerView recyclerView = null;
  /**
   * Starts at 1, so a load-more before any response has arrived requests page 2.
   */
  private int pageIndex = 1;
  /**
   * Shared by the failed and empty images. It reloads page 1 without clearing the adapter.
   */
  private View.OnClickListener retryListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      presenter.loadPage(1);
    }
  };
  
  /**
   * Takes the place of super.onCreate in a subclass's onCreate, because it calls super.onCreate
   * itself. The presenter and adapter are stored before the binding and the RecyclerView are set
   * up, because those steps read them.
   */
  protected void initialize(@Nullable Bundle savedInstanceState,
      ListPresenter listPresenter, BaseListAdapter adapter) {
    super.onCreate(savedInstanceState);
    this.presenter = listPresenter;
    this.adapter = adapter;
    binding = android.databinding.DataBindingUtil.setContentView(this,
        R.layout.activity_base_list);
    binding.setActivity(this);
    binding.setPresenter(listPresenter);
    this.recyclerView = binding.recyclerView;
    setupRecyclerView();
    setupEmptyClicks();
    setupFooter();
  }

  private void setupRecyclerView() {
    recyclerView
        .setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    recyclerView.setNestedScrollingEnabled(false);
  }

  public void showTransactions(ListResponse<TransactionBean> response) {
    binding.swipeToLoadLayout.setRefreshing(false);
    binding.swipeToLoadLayout.setLoadingMore(false);
    // A null response only stops the spinners and leaves layouts and pageIndex unchanged.
    if (response != null) {
      pageIndex = response.getPageIndex();
      // Load more is switched off once the delivered page equals the total, e.g. page 3 of 3.
      if (pageIndex == response.getTotalPage()) {
        binding.swipeToLoadLayout.setLoadMoreEnabled(false);
      } else {
        binding.swipeToLoadLayout.setLoadMoreEnabled(true);
      }
      // Rows are appended, never replaced, so a page-1 retry adds to the rows already shown.
      adapter.addData(response.getList());
      // Visibility depends on the adapter's total row count, not on this page's size, so an empty
      // later page still shows the list.
      if (adapter.getItemCount() == 0) {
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
  public void showError() {
    binding.swipeToLoadLayout.setRefreshing(false);
    binding.swipeToLoadLayout.setLoadingMore(false);
    binding.loadingLayout.setVisibility(View.GONE);
    // Rows loaded earlier stay visible after a failure; the failed layout appears only when the
    // list is empty.
    recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    binding.failedLayout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    binding.emptyLayout.setVisibility(View.GONE);
  }
  public void setTitleText(String text) {
    ((android.widget.TextView) findViewById(R.id.title)).setText(text);
  }

  private void setupEmptyClicks() {
    View loadFailedIv = findViewById(R.id.loadFailedIv);
    loadFailedIv.setOnClickListener(retryListener);
    
    View emptyIv = findViewById(R.id.emptyIv);
    emptyIv.setOnClickListener(retryListener);
  }
  private void setupFooter() {
    View footer =
        LayoutInflater.from(this).inflate(R.layout.layout_classic_footer,
            binding.swipeToLoadLayout, false);
    // The footer is installed only when inflation returned a view.
    if (null != footer) {
      binding.swipeToLoadLayout.setLoadMoreFooterView(footer);
    }
    // classic swipe style
    binding.swipeToLoadLayout.setSwipeStyle(0);
    binding.swipeToLoadLayout.setOnLoadMoreListener(this);
  }

  @Override
  public void onLoadMore() {
    // Requests the page after the last one delivered, e.g. page 3 after page 2 arrived.
    presenter.loadPage(pageIndex + 1);
  }
}
