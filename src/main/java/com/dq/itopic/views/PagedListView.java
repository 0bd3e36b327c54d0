/*
 * A ListView that loads more pages as it scrolls. It listens to its own scrolling, and when the
 * last row is on screen, hasMore is true and no load is running, it calls startLoading, which sets
 * loading and asks the OnLoadMoreListener for the next page. Every load must be answered with
 * setHasMore, which clears loading; without that answer no further page is ever requested. A
 * single non-selectable footer holds both the loading text and any empty view.
 */
package com.dq.itopic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrira.snail.R;

/**
 * A list that loads more at its end: when its last row comes into view while the page before said
 * there is more, it tells the OnLoadMoreListener, and shows "loading" until setHasMore. An empty
 * view is shown as its last row, so rows above it (a header) stay.
 */
public class PagedListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    /**
     * Stays false until the first setHasMore, so scrolling alone never loads the first page;
     * startLoading does that.
     */
    private boolean hasMore;
    /**
     * Set by startLoading and cleared only by setHasMore. onScroll fires on every scroll step, and
     * this flag stops it from requesting the same page twice.
     */
    private boolean loading;
    private boolean footerAdded;
    /**
     * Added once as the last row; the loading text and any empty view are both its children.
     */
    private final FrameLayout footer;
    private final TextView loadingView;
    private View emptyView;

    public PagedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new FrameLayout(context);
        loadingView = new TextView(context);
        loadingView.setText(R.string.state_loading);
        loadingView.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels: 24 px at a density of 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        loadingView.setPadding(0, padding, 0, padding);
        loadingView.setVisibility(GONE);
        footer.addView(loadingView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The view is its own scroll listener. AbsListView keeps only one listener, so a
        // setOnScrollListener call from outside would replace this one.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            // The footer is added before the adapter is set, which older platform versions
            // require, and only once however often the adapter changes. It is not selectable, so
            // taps on it are not item clicks.
            addFooterView(footer, null, false);
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Loads the next page now (the first one, say). */
    public void startLoading() {
        loading = true;
        // The loading text is shown before the listener runs, so a listener that answers at once
        // with setHasMore(false) hides it again.
        loadingView.setVisibility(VISIBLE);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /** The page asked for has come (or failed): more pages follow only when hasMore. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
        // The text stays visible while more pages exist, so the last row reads as loading until
        // scrolling reaches it.
        loadingView.setVisibility(hasMore ? VISIBLE : GONE);
    }

    /** Shows view (null: a plain "nothing here") as the last row. */
    public void showEmptyView(Context context, View view) {
        // Any earlier empty view is removed first, so the footer holds at most one.
        hideEmptyView();
        if (view == null) {
            TextView text = new TextView(context);
            text.setText(R.string.paged_list_empty);
            text.setGravity(Gravity.CENTER);
            int padding = (int) (24 * getResources().getDisplayMetrics().density);
            text.setPadding(0, padding, 0, padding);
            view = text;
        }
        emptyView = view;
        footer.addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            footer.removeView(emptyView);
            emptyView = null;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the footer row is visible. With first 10, 8 visible and 18 rows counting the
        // footer, 10 + 8 >= 18 and a load starts. visibleItemCount > 0 skips calls made before any
        // row is laid out.
        if (hasMore && !loading && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoading();
        }
    }
}
