/*
 * Holds a section header's title view, looked up once in the constructor so that setTitle only has
 * to set text.
 */
package com.zalrira.snail.business.webdoor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrira.snail.R;

public class SiteHeaderViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;

    public SiteHeaderViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.section_title_tv_id);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
