/*
 * Feeds a list of site categories to a sectioned RecyclerView. Each category becomes a header with
 * its name, followed by one row per site, and no section has a footer. Row holders receive the
 * click listener when they are made and report section and position back through it. setCategories
 * swaps the whole list and redraws everything.
 */
package com.zalrira.snail.business.webdoor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.R;
import com.zalrira.snail.model.WebDoor.SiteCategory;
import com.zalrira.snail.model.WebDoor.SiteInfo;

import java.util.ArrayList;
import java.util.List;

public class SiteAdapter extends SectionedRecyclerViewAdapter {
    /**
     * Kept by reference, not copied, so changes to the caller's list appear only after
     * setCategories or notifyDataSetChanged.
     */
    private List<SiteCategory> categories = null;
    /**
     * Read only when a row holder is created, so it must be set before rows appear. Holders made
     * earlier keep the listener they were given.
     */
    private OnSiteClickListener siteClickListener = null;

    public SiteAdapter(List<SiteCategory> sections) {
        this.categories = sections;
    }

    public void setOnSiteClickListener(OnSiteClickListener listener) {
        this.siteClickListener = listener;
    }

    public void setCategories(List<SiteCategory> categories) {
        this.categories = categories;
        this.notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // A null list counts as zero sections, so nothing is shown.
        return (this.categories == null? 0:this.categories.size());
    }

    @Override
    protected int getItemCountForSection(int section) {
        int count = 0;
        // A null category or a null site list gives a count of zero, so that section has no rows.
        SiteCategory category = this.categories.get(section);
        if(category != null) {
            ArrayList<SiteInfo> sites = category.getSiteArray();
            if(sites != null) {
                count = sites.size();
            }
        }
        return count;
    }

    protected LayoutInflater getLayoutInflater() {
        return (LayoutInflater.from(AppApplication.getInstance().getApplicationContext()));
    }

    protected SiteHeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_site_header, parent, false);
        return new SiteHeaderViewHolder(view);
    }

    protected SiteMainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_site_main, parent, false);
        return new SiteMainViewHolder(view, this.siteClickListener);
    }

    protected void bindHeaderViewHolder(SiteHeaderViewHolder holder, int section) {
        SiteCategory category = this.categories.get(section);
        // A null category leaves the header's title as it was.
        if(category != null) {
            holder.setTitle(category.getName());
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        // The cast holds because onCreateSectionHeaderViewHolder always returns a
        // SiteHeaderViewHolder.
        bindHeaderViewHolder((SiteHeaderViewHolder) holder, section);
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // With no footers, the footer create and bind hooks below return null and do nothing.
        return (false);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    protected void bindMainViewHolder(SiteMainViewHolder holder, int section, int position) {
        SiteCategory category = this.categories.get(section);
        if(category != null) {
            List<SiteInfo> items = category.getSiteArray();
            // A position past the end of the site list leaves the holder as it was.
            if(items != null && position < items.size()) {
                holder.bind(items.get(position), section, position);
            }
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
        // The cast holds because onCreateItemViewHolder always returns a SiteMainViewHolder.
        bindMainViewHolder((SiteMainViewHolder) holder, section, position);
    }
}
