/*
 * Hosts a list of website categories: onCreateView inflates the data-bound layout and creates the
 * presenter, so it must run before onViewCreated, which builds the list and then asks the
 * presenter to load sites. showCategories hands a category list to the adapter and also keeps it
 * in this fragment. The adapter reports clicks back through onSiteClick, which looks the site up
 * in that kept list by category and position. It then opens the site in BrowserActivity and, for
 * three specific URLs, records an analytics event.
 */
package com.zalrira.snail.business.webdoor.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.zalrira.snail.R;
import com.zalrira.snail.base.BaseFragment;
import com.zalrira.snail.base.BrowserActivity;
import com.zalrira.snail.business.webdoor.adapter.OnSiteClickListener;
import com.zalrira.snail.business.webdoor.adapter.SiteAdapter;
import com.zalrira.snail.business.webdoor.presenter.WebDoorPresenter;
import com.zalrira.snail.databinding.FragmentWebDoorBinding;
import com.zalrira.snail.model.WebDoor.SiteCategory;
import com.zalrira.snail.model.WebDoor.SiteInfo;

import java.util.ArrayList;
import java.util.List;

public class WebDoorFragment extends BaseFragment implements OnSiteClickListener {

    private WebDoorPresenter presenter = null;
    private FragmentWebDoorBinding binding = null;
    private SiteAdapter adapter = null;
    /**
     * Stays null until showCategories receives a non-null list, and onSiteClick ignores every
     * click until then.
     */
    private ArrayList<SiteCategory> categories = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The last argument is false because the fragment framework attaches the returned root
        // view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_door, container, false);
        presenter = new WebDoorPresenter(this);
        binding.setPresenter(presenter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();
        // The adapter is created first so that it already exists when showCategories dereferences
        // it.
        presenter.loadSites();
    }

    private void setupRecyclerView() {
        // The adapter starts with no categories and shows none until showCategories supplies a
        // list.
        adapter = new SiteAdapter(null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        // With nested scrolling off, this RecyclerView does not dispatch nested scroll events to a
        // scrolling parent.
        binding.recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnSiteClickListener(this);
    }

    public void showCategories(List<SiteCategory> categories) {
        if (categories != null) {
            adapter.setCategories(categories);
            // The caller must pass an ArrayList, because any other List type makes this cast throw
            // after the adapter has already been updated.
            this.categories = (ArrayList<SiteCategory>) categories;
        }
    }

    @Override
    public void onSiteClick(View view, int categoryIndex, int index) {
        if (this.categories != null) {
            // categoryIndex must lie within the kept list, since it is not range-checked before
            // get.
            SiteCategory category = this.categories.get(categoryIndex);
            if (category != null) {
                List<SiteInfo> sites = category.getSiteArray();
                // An index at or past the end of the site list is ignored, so no browser opens.
                if (sites != null && index < sites.size()) {
                    SiteInfo site = sites.get(index);
                    BrowserActivity.start(getActivity(), site.getName(), site.getUrl());
                    //统计点击
                    if(site.getDescription()!=null && site.getUrl().equals("cautism.com")) {
                        MobclickAgent.onEvent(getActivity(), "cautism_count");
                    }else if(site.getDescription()!=null && site.getUrl().equals("tieba.baidu")) {
                        MobclickAgent.onEvent(getActivity(), "tieba.baidu");
                    }else if(site.getDescription()!=null &&site.getUrl().equals("elimautism.org")) {
                        MobclickAgent.onEvent(getActivity(), "elim_count");
                    }
                }
            }
        }
    }
}
