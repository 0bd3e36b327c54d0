/*
 * Callback through which a site row reports a click, with its section and its position inside that
 * section.
 */
package com.zalrira.snail.business.webdoor.adapter;

import android.view.View;

public interface OnSiteClickListener {
    public void onSiteClick(View view, int section, int position);
}
