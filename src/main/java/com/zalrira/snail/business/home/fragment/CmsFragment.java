/*
 * Shows a pull-to-refresh list of CMS categories and opens CmsCategoryActivity for the one tapped.
 * A CmsFragmentPresenter is created with this fragment and bound into the layout. Swipes and the
 * retry images call its loadCategories, and it reports back through showLoading, showCategories or
 * showError. Each of those three shows one of the loading, list, failed and empty views and hides
 * the rest. The two result calls also stop the refresh spinner.
 */
package com.zalrira.snail.business.home.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalrira.snail.R;
import com.zalrira.snail.base.BaseFragment;
import com.zalrira.snail.business.cms.CmsCategoryActivity;
import com.zalrira.snail.business.home.adapter.CmsAdapter;
import com.zalrira.snail.business.home.cms.CmsFragmentPresenter;
import com.zalrira.snail.databinding.CmsFragmentBinding;
import com.zalrira.snail.model.cms.Category;

import java.util.ArrayList;

public class CmsFragment extends BaseFragment {
    private CmsFragmentBinding binding = null;
    private CmsFragmentPresenter viewModel = null;
    /**
     * Created with null data so the RecyclerView can be given an adapter before any result
     * arrives; showCategories later replaces its data.
     */
    private CmsAdapter adapter = new CmsAdapter(null);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cms, container, false);
        // The presenter is built here, so it exists before onViewCreated wires up the refresh and
        // retry listeners that call it.
        viewModel = new CmsFragmentPresenter(this);
        binding.setItem(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // Runs after onCreateView, so binding and viewModel are already set for these setup steps.
        setupRecyclerView();
        setupRetryButtons();
        setupRefresh();
    }

    private void setupRefresh() {
        binding.swipeContainer.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads the whole category list; showCategories or showError then stops
                // the spinner.
                viewModel.loadCategories();
            }
        });
    }

    private void setupRecyclerView() {
        binding.cmsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        binding.cmsRecycler.setAdapter(adapter);
        // With nested scrolling off, the RecyclerView does not hand scroll offsets to a
        // nested-scrolling parent.
        binding.cmsRecycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped Category is sent as the category extra. The cast assumes the adapter
                // holds only Category items, and putExtra needs Category to be Serializable or
                // Parcelable.
                startActivity(new Intent(getActivity(), CmsCategoryActivity.class)
                        .putExtra("category", (Category) adapter.getItem(position)));
            }
        });
    }

    public void showCategories(ArrayList<Category> result) {
        // Stops the swipe spinner whether or not this result came from a pull-to-refresh.
        binding.swipeContainer.setRefreshing(false);

        // A null or empty result shows the emptyLayout state in place of the list.
        adapter.setNewData(result);
        if (result != null && result.size() != 0) {
            binding.loadingLayout.setVisibility(View.GONE);
            binding.cmsRecycler.setVisibility(View.VISIBLE);
            binding.failedLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
        } else {
            binding.loadingLayout.setVisibility(View.GONE);
            binding.cmsRecycler.setVisibility(View.GONE);
            binding.failedLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In the error state only failedLayout is visible.
     */
    public void showError() {
        binding.swipeContainer.setRefreshing(false);

        binding.loadingLayout.setVisibility(View.GONE);
        binding.cmsRecycler.setVisibility(View.GONE);
        binding.failedLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
    }

    /**
     * During a pull-to-refresh the current views stay as they are, so the list remains visible
     * under the spinner. Only other loads switch to the loadingLayout view.
     */
    public void showLoading() {
        if (! binding.swipeContainer.isRefreshing()) {
            binding.loadingLayout.setVisibility(View.VISIBLE);
            binding.cmsRecycler.setVisibility(View.GONE);
            binding.failedLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
        }
    }

    private void setupRetryButtons() {
        // getView is null until onCreateView has returned a view, so the buttons are wired only
        // when a view exists.
        View root = getView();
        if (root != null) {
            root.findViewById(R.id.loadFailedIv).setOnClickListener(retryListener);
            root.findViewById(R.id.emptyIv).setOnClickListener(retryListener);
        }
    }

    /**
     * Shared by the failed and empty images; both retry a full category load.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewModel.loadCategories();
        }
    };

}
