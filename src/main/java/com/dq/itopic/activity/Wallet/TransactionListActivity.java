/*
 * Shows the paged transaction history in a RecyclerView inside a swipe-to-load layout, with
 * loading through a TransactionListPresenter. Results arrive through the public onDataLoaded and
 * showLoadFailed, which switch between the list, empty, failed and loading views. pageIndex
 * remembers the last page the server reported, so a load-more swipe asks for the next page while
 * the retry icons restart from page 1. Tapping a row opens TransactionDetailActivity with that
 * row's bean.
 */
package com.dq.itopic.activity.Wallet;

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
import com.dq.itopic.activity.Wallet.adapter.TransactionListAdapter;
import com.dq.itopic.activity.Wallet.model.TransactionBean;
import com.dq.itopic.activity.Wallet.presenter.TransactionListPresenter;
import com.zalrira.snail.R;
import com.zalrira.snail.base.BaseActivity;
import com.zalrira.snail.databinding.TransactionListActivityBinding;
import com.zalrira.snail.model.ListResponse;

public class TransactionListActivity extends BaseActivity implements OnLoadMoreListener {

    private TransactionListPresenter viewModel = null;
    private TransactionListActivityBinding binding = null;
    private RecyclerView recyclerView = null;
    /**
     * Created with no data, so rows come only from onDataLoaded.
     */
    private TransactionListAdapter adapter = new TransactionListAdapter(null);
    /**
     * Holds the last page index reported by a response and starts at 1. onLoadMore requests the
     * page after it.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transaction_list);
        binding.setActivity(this);
        viewModel = new TransactionListPresenter(this);
        binding.setViewModel(viewModel);
        recyclerView = binding.swipeTarget;
        setupRecyclerView();
        setupRetryViews();
        setupLoadMore();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TransactionBean item = (TransactionBean) adapter.getItem(position);
                Intent intent = new Intent(TransactionListActivity.this, TransactionDetailActivity.class);
                // Sent as a Serializable extra under the key that TransactionDetailActivity reads,
                // so the two keys must stay identical.
                intent.putExtra("transaction_bean", item);
                TransactionListActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Shared by the failed and empty icons. Both restart from page 1, which onDataLoaded treats as
     * a reset of the adapter.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewModel.loadPage(1);
        }
    };

    /**
     * Stops both spinners, records the page index and appends the items to the adapter; page 1
     * replaces them. An empty page shows only emptyLayout, and otherwise only the list is shown.
     */
    public void onDataLoaded(ListResponse<TransactionBean> response) {
        binding.swipeToLoadLayout.setRefreshing(false);
        binding.swipeToLoadLayout.setLoadingMore(false);
        // Taken from the response rather than counted locally, so load-more continues from
        // whatever page the server says it returned.
        pageIndex = response.getPageIndex();
        // Example: on page 3 of 3, load-more is switched off. On page 2 of 3 it stays on, so
        // onLoadMore will ask for page 3.
        if (pageIndex == response.getTotalPage()) {
            binding.swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            binding.swipeToLoadLayout.setLoadMoreEnabled(true);
        }
        if (response != null) {
            if (pageIndex == 1) {
                // Clearing before addData makes a page-1 result, such as one from a retry, replace
                // the existing rows rather than append to them.
                adapter.setNewData(null);
            }
            adapter.addData(response.getList());
            // A later page that comes back empty also hides the list, even though rows from
            // earlier pages stay in the adapter.
            if (response.getList() == null || response.getList().size() == 0) {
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
     * Shows failedLayout in place of the list and stops both spinners.
     */
    public void showLoadFailed() {
        binding.swipeToLoadLayout.setRefreshing(false);
        binding.swipeToLoadLayout.setLoadingMore(false);
        binding.loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        binding.failedLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
    }

    private void setupRetryViews() {
        // Both ids are looked up in the content view set in onCreate, so this runs only after
        // setContentView.
        findViewById(R.id.loadFailedIv).setOnClickListener(retryClickListener);
        findViewById(R.id.emptyIv).setOnClickListener(retryClickListener);
    }

    private void setupLoadMore() {
        // Inflated with the swipe layout as parent for its layout params but not attached. The
        // footer is installed only when inflation returned a view.
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_classic_footer, binding.swipeToLoadLayout, false);
        if (footerView != null) {
            binding.swipeToLoadLayout.setLoadMoreFooterView(footerView);
        }
        binding.swipeToLoadLayout.setSwipeStyle(0);
        binding.swipeToLoadLayout.setOnLoadMoreListener(this);
    }


    @Override
    public void onLoadMore() {
        // Example: after page 2 has loaded, pageIndex is 2 and this requests page 3.
        viewModel.loadPage(pageIndex + 1);
    }
}
