// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout.SwipeToLoadLayout): a layout
// around a scrolling target (the child with id "swipe_target") with a refresh header above it
// and a load-more footer below it. Pulling down at the top refreshes, pulling up at the end (or
// scrolling a RecyclerView target to its end) loads more; setRefreshing/setLoadingMore start and
// finish them from code. No animation: the target and header/footer move straight to place.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private static final String TAG = "SwipeToLoadLayout";

    /** The one swipe style here: header and footer slide in with the target. */
    public static final int STYLE_CLASSIC = 0;

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;

    /** A finger pull moves the content by this share of the finger's travel. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    /** Pull distance that starts a refresh or load when the header/footer has no height yet. */
    private final int defaultTriggerOffset;

    private View targetView;
    private View headerView;
    private View footerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private int swipeStyle = STYLE_CLASSIC;

    private int status = STATUS_DEFAULT;
    /** Finger pull distance while swiping: &gt; 0 down (refresh), &lt; 0 up (load more). */
    private int dragOffset;
    private float downY;
    private boolean autoLoadPosted;

    private final Runnable autoLoadMore = new Runnable() {
        @Override
        public void run() {
            autoLoadPosted = false;
            if (status == STATUS_DEFAULT && canLoadMore()) {
                setLoadingMore(true);
            }
        }
    };

    private final RecyclerView.OnScrollListener endWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only a real downward scroll that reaches the end loads more; a list shorter than
            // the screen does not load by itself.
            if (dy > 0 && !recyclerView.canScrollVertically(1) && status == STATUS_DEFAULT
                    && canLoadMore() && !autoLoadPosted) {
                // Posted: onScrolled may run inside a RecyclerView layout pass, where the
                // listener must not change the adapter.
                autoLoadPosted = true;
                post(autoLoadMore);
            }
        }
    };

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTriggerOffset = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureTarget();
    }

    /** Finds the target: the child with id swipe_target, else the first other child. */
    private void ensureTarget() {
        if (targetView != null) {
            return;
        }
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        View target = id != 0 ? findViewById(id) : null;
        if (target == null) {
            for (int i = 0; i < getChildCount() && target == null; i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    target = child;
                }
            }
            if (target != null) {
                Log.w(TAG, "no child with id swipe_target; using the first child");
            }
        }
        setTargetView(target);
    }

    private void setTargetView(View target) {
        if (targetView instanceof RecyclerView) {
            ((RecyclerView) targetView).removeOnScrollListener(endWatcher);
        }
        targetView = target;
        if (targetView instanceof RecyclerView) {
            ((RecyclerView) targetView).addOnScrollListener(endWatcher);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * The style is only stored: applyOffset never reads it, so every style is laid out as classic
     * here, while the library also has other styles that place the header and footer differently.
     */
    public void setSwipeStyle(int style) {
        this.swipeStyle = style;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    /** Puts view above the target as the refresh header (it is told the steps when it is a trigger). */
    public void setRefreshHeaderView(View view) {
        headerView = replaceEdgeView(headerView, view, Gravity.TOP);
        applyOffset();
    }

    /** Puts view below the target as the load-more footer (it is told the steps when it is a trigger). */
    public void setLoadMoreFooterView(View view) {
        footerView = replaceEdgeView(footerView, view, Gravity.BOTTOM);
        applyOffset();
    }

    private View replaceEdgeView(View old, View view, int gravity) {
        if (old != null && old != view) {
            removeView(old);
        }
        if (view != null && view != old) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            FrameLayout.LayoutParams lp = params instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) params
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = gravity;
            addView(view, lp);
        }
        return view;
    }

    /**
     * true starts a refresh (header shown, its steps run, then the listener's onRefresh); false
     * ends one (onComplete, onReset, header hidden).
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (status == STATUS_REFRESHING || status == STATUS_LOADING_MORE) {
                return;
            }
            if (status != STATUS_SWIPING_TO_REFRESH) {
                headerSteps().onPrepare();
                headerSteps().onMove(triggerOffset(headerView), false, true);
                headerSteps().onRelease();
            }
            status = STATUS_REFRESHING;
            dragOffset = 0;
            applyOffset();
            if (headerView instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) headerView).onRefresh();
            }
            // Here the listener runs before setRefreshing returns, with the header already in
            // place, while the library calls it only after its scroll animation has brought the
            // header in.
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (status == STATUS_REFRESHING) {
            status = STATUS_DEFAULT;
            // In the library the header is also told onMove with isComplete true while it scrolls
            // back after the refresh. Here it jumps back, so onMove never gets isComplete true.
            headerSteps().onComplete();
            headerSteps().onReset();
            applyOffset();
        }
    }

    /**
     * true starts loading more (footer shown, its steps run, then the listener's onLoadMore);
     * false ends it (onComplete, onReset, footer hidden).
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (status == STATUS_REFRESHING || status == STATUS_LOADING_MORE || !loadMoreEnabled) {
                return;
            }
            if (status != STATUS_SWIPING_TO_LOAD_MORE) {
                footerSteps().onPrepare();
                footerSteps().onMove(-triggerOffset(footerView), false, true);
                footerSteps().onRelease();
            }
            status = STATUS_LOADING_MORE;
            dragOffset = 0;
            applyOffset();
            if (footerView instanceof SwipeLoadMoreTrigger) {
                ((SwipeLoadMoreTrigger) footerView).onLoadMore();
            }
            // As with refreshing, the listener runs here before setLoadingMore returns, while the
            // library calls it only after the footer has scrolled into place.
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else if (status == STATUS_LOADING_MORE) {
            status = STATUS_DEFAULT;
            footerSteps().onComplete();
            footerSteps().onReset();
            applyOffset();
        }
    }

    private boolean canRefresh() {
        return headerView != null || refreshListener != null;
    }

    private boolean canLoadMore() {
        return loadMoreEnabled && loadMoreListener != null;
    }

    private boolean targetCanScroll(int direction) {
        return targetView != null && targetView.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ensureTarget();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return maybeStartSwipe(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                maybeStartSwipe(ev);
                if (status == STATUS_SWIPING_TO_REFRESH) {
                    dragOffset = Math.max(0, (int) ((ev.getY() - downY) * DRAG_RATE));
                    headerSteps().onMove(dragOffset, false, false);
                    applyOffset();
                } else if (status == STATUS_SWIPING_TO_LOAD_MORE) {
                    dragOffset = Math.min(0, (int) ((ev.getY() - downY) * DRAG_RATE));
                    footerSteps().onMove(dragOffset, false, false);
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishSwipe(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull when the finger moved past the slop toward an edge the target is at. */
    private boolean maybeStartSwipe(MotionEvent ev) {
        if (status != STATUS_DEFAULT) {
            return status == STATUS_SWIPING_TO_REFRESH || status == STATUS_SWIPING_TO_LOAD_MORE;
        }
        float dy = ev.getY() - downY;
        if (dy > touchSlop && canRefresh() && !targetCanScroll(-1)) {
            startSwipe(STATUS_SWIPING_TO_REFRESH);
            return true;
        }
        if (dy < -touchSlop && canLoadMore() && !targetCanScroll(1)) {
            startSwipe(STATUS_SWIPING_TO_LOAD_MORE);
            return true;
        }
        return false;
    }

    private void startSwipe(int swipeStatus) {
        status = swipeStatus;
        dragOffset = 0;
        if (swipeStatus == STATUS_SWIPING_TO_REFRESH) {
            headerSteps().onPrepare();
        } else {
            footerSteps().onPrepare();
        }
    }

    private void finishSwipe(boolean released) {
        if (status == STATUS_SWIPING_TO_REFRESH) {
            if (released && dragOffset >= triggerOffset(headerView)) {
                headerSteps().onRelease();
                setRefreshing(true);
            } else {
                status = STATUS_DEFAULT;
                dragOffset = 0;
                headerSteps().onReset();
                applyOffset();
            }
        } else if (status == STATUS_SWIPING_TO_LOAD_MORE) {
            if (released && -dragOffset >= triggerOffset(footerView)) {
                footerSteps().onRelease();
                setLoadingMore(true);
            } else {
                status = STATUS_DEFAULT;
                dragOffset = 0;
                footerSteps().onReset();
                applyOffset();
            }
        }
    }

    private int triggerOffset(View edgeView) {
        int height = edgeView != null ? edgeView.getMeasuredHeight() : 0;
        return height > 0 ? height : defaultTriggerOffset;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ensureTarget();
        applyOffset();
    }

    /** Moves the target, header and footer to where the current state puts them. */
    private void applyOffset() {
        int headerHeight = headerView != null ? headerView.getMeasuredHeight() : 0;
        int footerHeight = footerView != null ? footerView.getMeasuredHeight() : 0;
        int offset;
        switch (status) {
            case STATUS_REFRESHING:
                offset = headerHeight;
                break;
            case STATUS_LOADING_MORE:
                offset = -footerHeight;
                break;
            case STATUS_SWIPING_TO_REFRESH:
            case STATUS_SWIPING_TO_LOAD_MORE:
                offset = dragOffset;
                break;
            default:
                offset = 0;
        }
        if (targetView != null) {
            targetView.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.setTranslationY(offset - headerHeight);
            headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (footerView != null) {
            footerView.setTranslationY(footerHeight + offset);
            footerView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private static final SwipeTrigger NO_STEPS = new SwipeTrigger() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onMove(int y, boolean isComplete, boolean automatic) {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onReset() {
        }
    };

    private SwipeTrigger headerSteps() {
        return headerView instanceof SwipeTrigger ? (SwipeTrigger) headerView : NO_STEPS;
    }

    private SwipeTrigger footerSteps() {
        return footerView instanceof SwipeTrigger ? (SwipeTrigger) footerView : NO_STEPS;
    }
}
