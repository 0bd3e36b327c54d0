/*
 * Shows the user's coupons as a paged list and, when opened through start, returns the tapped
 * coupon to the caller. onCreate builds a CouponListPresenter, whose constructor requests page 1.
 * The presenter then calls showCoupons with each page, or showLoadError on failure, and those two
 * methods pick which of the loading, list, failed and empty views is visible. pageIndex is shared
 * state: showCoupons sets it from each response and onLoadMore reads it.
 */
package com.dq.itopic.activity.Coupon;

import android.app.Activity;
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
import com.dq.itopic.activity.Coupon.adapter.CouponListAdapter;
import com.dq.itopic.activity.Coupon.bean.CouponBean;
import com.dq.itopic.activity.Coupon.presenter.CouponListPresenter;
import com.zalrira.snail.R;
import com.zalrira.snail.base.BaseActivity;
import com.zalrira.snail.databinding.CouponListBinding;
import com.zalrira.snail.model.ListResponse;

public class CouponListActivity extends BaseActivity implements OnLoadMoreListener {
    CouponListBinding binding = null;
    CouponListPresenter presenter = null;
    private RecyclerView recyclerView = null;
    private CouponListAdapter adapter = new CouponListAdapter(null);
    /**
     * Last page number the server reported. It starts at 1, so a load-more before any response
     * asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * True only when the launching intent carries IS_CHOOSE_COUPON, as start sets it; while false,
     * item taps do nothing.
     */
    private boolean isChooseMode = false;

    /**
     * 失败重试或无优惠券时的点击按钮监听
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Page 1 makes showCoupons clear the adapter first, so a retry replaces the list
            // rather than appending to it.
            presenter.loadPage(1); //都需要重新加载第一页
        }
    };

    /**
     * The caller gets RESULT_OK with the CouponBean under COUPON_BEAN, or RESULT_CANCELED if the
     * user leaves without picking.
     */
    public static void start(Activity activity, int requestCode) {
        final Intent intent = new Intent(activity, CouponListActivity.class);
        intent.putExtra("IS_CHOOSE_COUPON", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            isChooseMode = intent.getBooleanExtra("IS_CHOOSE_COUPON", false);
        }
        // Default result for backing out; only an item tap in choose mode replaces it.
        setResult(RESULT_CANCELED);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_coupon_list);
        binding.setActivity(this);
        // The constructor already starts loading page 1; the result is delivered on the main
        // thread, so it arrives after onCreate has finished setting up the views.
        presenter = new CouponListPresenter(this, 1);
        binding.setPresenter(presenter);

        recyclerView = binding.swipeTarget;

        setupRecyclerView();
        bindRetryListeners();
        setupLoadMore();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isChooseMode) {
                    CouponBean item = (CouponBean) adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("COUPON_BEAN", item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Stops both swipe indicators, records the page number and turns load-more off on the last
     * page. Example: pageIndex 3 of totalPage 3 disables it, while 2 of 3 keeps it on and the next
     * swipe asks for page 3.
     */
    public void showCoupons(ListResponse<CouponBean> res) {
        binding.swipeToLoadLayout.setRefreshing(false);
        binding.swipeToLoadLayout.setLoadingMore(false);
        pageIndex = res.getPageIndex();
        //已是最后一页时关闭加载更多
        if (pageIndex == res.getTotalPage()) {
            binding.swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            binding.swipeToLoadLayout.setLoadMoreEnabled(true);
        }

        if (res != null) {
            // Page 1 (a retry's, say) replaces what was shown.
            if (pageIndex == 1) {
                adapter.setNewData(null);
            }
            adapter.addData(res.getList());

            // Decided from this response's list alone, not from the adapter's total.
            if (res.getList() == null || res.getList().size() == 0) { //无数据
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
     * Shows only failedLayout after a failed load.
     */
    public void showLoadError() {
        // Stops both indicators so a failed refresh or load-more leaves no spinner running.
        binding.swipeToLoadLayout.setRefreshing(false);
        binding.swipeToLoadLayout.setLoadingMore(false);

        binding.loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        binding.failedLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
    }

    private void bindRetryListeners() {
        findViewById(R.id.loadFailedIv).setOnClickListener(retryClickListener);
        findViewById(R.id.emptyIv).setOnClickListener(retryClickListener);
    }

    /**
     * 设置自动加载更多
     */
    private void setupLoadMore() {
        // Inflated with swipeToLoadLayout as the parent for layout params but not attached; it is
        // handed to setLoadMoreFooterView.
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_classic_footer, binding.swipeToLoadLayout, false);
        if (footView != null) {
            binding.swipeToLoadLayout.setLoadMoreFooterView(footView);
        }
        binding.swipeToLoadLayout.setSwipeStyle(0);
        binding.swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one shown; because it is not page 1, showCoupons
        // appends it.
        presenter.loadPage(pageIndex + 1);
    }
}
