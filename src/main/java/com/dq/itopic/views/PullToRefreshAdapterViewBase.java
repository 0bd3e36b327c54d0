/*
 * Adapts the pull-to-refresh base to list views by wrapping the list in a FrameLayout holder, so
 * an empty view can be layered over it. Readiness to pull is judged from the list's first and last
 * visible positions and the edges of its child views.
 */
package com.dq.itopic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh around a list: it is ready to pull when the list shows its first (or last)
 * row, and an empty view is shown in the list's place.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
    private FrameLayout holder;
    private View emptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, int mode) {
        super(context, mode);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The rows the pull-to-refresh view itself adds to the list. */
    protected abstract int getNumberInternalHeaderViews();

    protected abstract int getNumberInternalFooterViews();

    @Override
    protected void addRefreshableView(Context context, T view) {
        // Runs from the base constructor. holder has no field initializer, so this assignment
        // survives when the subclass fields are initialised afterwards.
        holder = new FrameLayout(context);
        holder.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(holder, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /** Shows newEmptyView over the list while it has no rows; null removes the empty view. */
    public void setEmptyView(View newEmptyView) {
        // The previous empty view is removed first, so repeated calls never stack views in the
        // holder.
        if (emptyView != null) {
            holder.removeView(emptyView);
        }
        if (newEmptyView != null) {
            // A view can have only one parent, so it is detached before being added here.
            ViewParent parent = newEmptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            holder.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        emptyView = newEmptyView;
        // A list implementing EmptyViewSetter takes the view through setEmptyViewDirect; otherwise
        // AbsListView.setEmptyView switches visibility between the list and the empty view.
        if (refreshableView instanceof EmptyViewSetter) {
            ((EmptyViewSetter) refreshableView).setEmptyViewDirect(newEmptyView);
        } else {
            refreshableView.setEmptyView(newEmptyView);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        View first = refreshableView.getChildAt(0);
        // A list with no children, or a hidden list, is always ready. Otherwise row 0 must show
        // with its top not above the list's edge; a top of -5 after a small scroll refuses the
        // pull.
        return first == null || refreshableView.getVisibility() != VISIBLE
                || (refreshableView.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
    }

    @Override
    protected boolean isReadyForPullUp() {
        int count = refreshableView.getChildCount();
        // On an empty list getChildAt(-1) returns null, which counts as ready.
        View last = refreshableView.getChildAt(count - 1);
        return last == null || refreshableView.getVisibility() != VISIBLE
                || (refreshableView.getLastVisiblePosition() == refreshableView.getCount() - 1
                && last.getBottom() <= refreshableView.getHeight());
    }
}
