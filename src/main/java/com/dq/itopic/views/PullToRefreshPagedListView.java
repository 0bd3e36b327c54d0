package com.dq.itopic.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.zalrira.snail.R;

/**
 * 自定义的ListView,用于上拉加载更多
 */
public class PullToRefreshPagedListView extends PullToRefreshAdapterViewBase<PagedListView> {

  /**
   * List that lives inside this pull-to-refresh container. Empty-view calls are sent back to the
   * outer view.
   */
  class InnerPagedListView extends PagedListView implements EmptyViewSetter {

    public InnerPagedListView(Context context, AttributeSet attrs) {
      super(context, attrs);
    }
 
    @Override
    public void setAdapter(ListAdapter adapter) {
      // Add the Footer View at the last possible moment
      if (!footerAdded && footerContainer != null) {
        addFooterView(footerContainer, null, false);
        footerAdded = true;
      }

      super.setAdapter(adapter);
    }

    @Override
    public void setEmptyView(View emptyView) {
      // Sends the call through the outer view, which decides where the empty view goes.
      // setEmptyViewDirect is the path to the list's own handling.
      PullToRefreshPagedListView.this.setEmptyView(emptyView);
    }

    @Override
    public void setEmptyViewDirect(View emptyView) {
      super.setEmptyView(emptyView);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
      return super.getContextMenuInfo();
    }
  }

  public interface OnPlvScrollListener {
    public void onScroll(int l, int t, int oldl, int oldt);
  }

  private boolean footerAdded = false;
  private FrameLayout footerContainer;
  private PullToRefreshLoadingLayout footerLayout;
  private PullToRefreshLoadingLayout headerLayout;
  private OnPlvScrollListener scrollListener;

  public PullToRefreshPagedListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Every constructor allows scrolling while a refresh is running.
    setDisableScrollingWhileRefreshing(false);
  }

  public PullToRefreshPagedListView(Context context, int mode) {
    super(context, mode);
    setDisableScrollingWhileRefreshing(false);
  }

  public PullToRefreshPagedListView(Context context) {
    super(context);
    setDisableScrollingWhileRefreshing(false);
  }

  @Override
  public ContextMenu.ContextMenuInfo getContextMenuInfo() {
    // The cast holds because createRefreshableView returns the InnerPagedListView built by
    // createListView.
    return ((InnerPagedListView)getRefreshableView()).getContextMenuInfo();
  }

  @Override
  public void setReleaseLabel(String releaseLabel) {
    // Labels go to the outer layouts and to the in-list layouts, so both show the same text. The
    // null checks cover modes that never create a header or footer layout.
    super.setReleaseLabel(releaseLabel);

    if (headerLayout != null) {
      headerLayout.setReleaseLabel(releaseLabel);
    }

    if (footerLayout != null) {
      footerLayout.setReleaseLabel(releaseLabel);
    }
  }

  @Override
  public void setPullLabel(String pullLabel) {
    super.setPullLabel(pullLabel);

    if (headerLayout != null) {
      headerLayout.setPullLabel(pullLabel);
    }

    if (footerLayout != null) {
      footerLayout.setPullLabel(pullLabel);
    }
  }

  @Override
  public void setRefreshingLabel(String refreshingLabel) {
    super.setRefreshingLabel(refreshingLabel);

    if (headerLayout != null) {
      headerLayout.setRefreshingLabel(refreshingLabel);
    }

    if (footerLayout != null) {
      footerLayout.setRefreshingLabel(refreshingLabel);
    }
  }

  protected final PagedListView createListView(Context context, AttributeSet attrs) {
    PagedListView plv = new InnerPagedListView(context, attrs);

    int mode = getMode();
    String pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
    String refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
    String releaseLabel = context.getString(R.string.pull_to_refresh_release_label);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppStorePullToRefresh);

    // mode 1: pull from start, 2: pull from end, 3: both
    if (mode == 1 || mode == 3) {
      FrameLayout headerContainer = new FrameLayout(context);
      // The layout starts GONE and is shown only while a refresh is displayed inside the list.
      headerLayout = new PullToRefreshLoadingLayout(context, 1, releaseLabel, pullLabel, refreshingLabel, a, 0);
      headerContainer.addView(headerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      headerLayout.setVisibility(View.GONE);
      plv.addHeaderView(headerContainer, null, false);
    }

    if (mode == 2 || mode == 3) {
      // The footer container is only built here. It is attached to the list in setAdapter.
      footerContainer = new FrameLayout(context);
      footerLayout = new PullToRefreshLoadingLayout(context, 2, releaseLabel, pullLabel, refreshingLabel, a, 1);
      footerContainer.addView(footerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      footerLayout.setVisibility(View.GONE);
    }

    // Recycled only after both layouts have read their attributes from it.
    a.recycle();
    plv.setId(android.R.id.list);
    return plv;
  }
  
  @Override
  protected PagedListView createRefreshableView(Context context, AttributeSet attrs) {
    return createListView(context, attrs);
  }

  @Override
  protected void setRefreshingInternal(boolean doScroll) {
    // Falls back to the default behaviour when the refreshing view is not shown, or when there are
    // no rows to scroll against.
    ListAdapter adapter = refreshableView.getAdapter();
    if (!getShowViewWhileRefreshing() || adapter == null || adapter.isEmpty()) {
      super.setRefreshingInternal(doScroll);
      return;
    }

    // Passes false so the base class does not scroll. Any scrolling happens below, in this method.
    super.setRefreshingInternal(false);

    final int selection, scrollToY;
    final PullToRefreshLoadingLayout originalLoadingLayout, listViewLoadingLayout;

    switch (getCurrentMode()) {
    case 2:
      originalLoadingLayout = getFooterLayout();
      listViewLoadingLayout = footerLayout;
      // getCount includes header and footer rows, so the last index is the footer container.
      selection = refreshableView.getCount() - 1;
      // Shifts by one header height toward the in-list layout. For example, scrollY 0 and header
      // height 120 give -120 here and +120 in the default branch.
      scrollToY = getScrollY() - getHeaderHeight();
      break;
    default:
      originalLoadingLayout = getHeaderLayout();
      listViewLoadingLayout = headerLayout;
      selection = 0;
      scrollToY = getScrollY() + getHeaderHeight();
      break;
    }

    if (doScroll) {
      setHeaderScroll(scrollToY);
    }

    // Hide our original Loading View
    originalLoadingLayout.setVisibility(View.INVISIBLE);
    // Show the ListView Loading View and set it to refresh.
    listViewLoadingLayout.setVisibility(View.VISIBLE);
    listViewLoadingLayout.refreshing();

    if (doScroll) {
      // Make sure the ListView is scrolled to show the loading
      // header
      refreshableView.setSelection(selection);
      // Jumps the list to the loading row first, then animates the outer scroll back to 0, so the
      // loading view stays on screen the whole time.
      smoothScrollTo(0);
    }
  }

  @Override
  protected void onReset() {
    ListAdapter adapter = refreshableView.getAdapter();
    if (!getShowViewWhileRefreshing() || adapter == null || adapter.isEmpty()) {
      // If we're not showing the Refreshing view, or we haven't got any views to show, then
      // we do the default
      super.onReset();
      return;
    }

    final PullToRefreshLoadingLayout originalLoadingLayout, listViewLoadingLayout;
    final int listViewInitialScroll;
    // This mirrors setRefreshingInternal. The outer layout is made visible again before the
    // in-list one is hidden, so a loading view stays on screen.
    final int scrollToHeight = getHeaderHeight();
    final int selection;

    switch (getCurrentMode()) {
    case 2:
      originalLoadingLayout = getFooterLayout();
      listViewLoadingLayout = footerLayout;
      selection = refreshableView.getCount() - 1;
      listViewInitialScroll = scrollToHeight;
      break;
    default:
      originalLoadingLayout = getHeaderLayout();
      listViewLoadingLayout = headerLayout;
      selection = 0;
      // With header height 120, this gives -120 for the header, against +120 for the footer.
      listViewInitialScroll = scrollToHeight * -1;
      break;
    }

    // Set our Original View to Visible
    originalLoadingLayout.setVisibility(View.VISIBLE);

    // Scroll so the View is at the same Y as the ListView header/footer,
    if (getState() != MANUAL_REFRESHING) {
      refreshableView.setSelection(selection);
      setHeaderScroll(listViewInitialScroll);
    }

    // Hide the ListView Header/Footer
    listViewLoadingLayout.setVisibility(View.GONE);

    // Finally call parent
    super.onReset();
  }

  @Override
  protected int getNumberInternalHeaderViews() {
    // Tells the base class how many list rows belong to this view rather than to the adapter.
    return headerLayout != null ? 1 : 0;
  }

  @Override
  protected int getNumberInternalFooterViews() {
    return footerLayout != null ? 1 : 0;
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    // Reports scrolling of this container (the pull offset), not of the rows inside the list.
    super.onScrollChanged(l, t, oldl, oldt);
    if (scrollListener != null) {
      scrollListener.onScroll(l, t, oldl, oldt);
    }
  }

  /**
   * Holds one listener; a new call replaces it, and null clears it.
   */
  public void setOnPlvScrollListener(OnPlvScrollListener listener) {
    scrollListener = listener;
  }
}
