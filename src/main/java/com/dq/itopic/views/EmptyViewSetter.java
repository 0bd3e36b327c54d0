/*
 * Lets a wrapped list take an empty view either through its pull-to-refresh container or directly
 * as an AdapterView.
 */
package com.dq.itopic.views;

import android.view.View;

/**
 * A list inside a pull-to-refresh view: setEmptyView goes through the outer view, which places
 * the empty view; setEmptyViewDirect is the list's own AdapterView.setEmptyView.
 */
public interface EmptyViewSetter {
    void setEmptyView(View emptyView);

    void setEmptyViewDirect(View emptyView);
}
