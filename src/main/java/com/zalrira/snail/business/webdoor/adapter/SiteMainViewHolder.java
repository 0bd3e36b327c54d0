/*
 * Shows one site row with a 1-based index badge, a title and a description. Clicks on the whole
 * row go to an optional listener, with the section and position the row was last bound to.
 */
package com.zalrira.snail.business.webdoor.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrira.snail.R;
import com.zalrira.snail.model.WebDoor.SiteInfo;

public class SiteMainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private TextView indexView;
    private TextView titleView;
    private TextView subtitleView;
    private OnSiteClickListener listener;
    /**
     * Set on each bind, so a recycled holder reports the item it currently shows, not the one it
     * was made for.
     */
    private int section;
    private int position;

    public SiteMainViewHolder(View view, OnSiteClickListener listener) {
        super(view);
        indexView = (TextView) view.findViewById(R.id.index_tv_id);
        titleView = (TextView) view.findViewById(R.id.title_tv_id);
        subtitleView = (TextView) view.findViewById(R.id.sub_title_tv_id);
        this.listener = listener;
        view.setOnClickListener(this);
    }

    public void bind(SiteInfo site, int section, int position) {
        this.section = section;
        this.position = position;

        // Each view is checked for null, so a row layout without one of these ids still binds.
        if(indexView != null) {
            // Position 0 shows "1". The first three rows of a section each get their own badge
            // color, while all later rows share a fourth.
            indexView.setText((position+1) + "");

            if(position == 0) {
                indexView.setBackgroundColor(Color.parseColor("#FD6132"));
            }
            else if(position == 1) {
                indexView.setBackgroundColor(Color.parseColor("#FCDB00"));
            }
            else if(position == 2) {
                indexView.setBackgroundColor(Color.parseColor("#3782FF"));
            }
            else {
                indexView.setBackgroundColor(Color.parseColor("#D3D3D3"));
            }
        }

        if(titleView != null) {
            titleView.setText(site.getName());
        }

        if(subtitleView != null) {
            subtitleView.setText(site.getDescription());
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener, the click is dropped.
        if(listener != null) {
            listener.onSiteClick(view, section, position);
        }
    }
}
