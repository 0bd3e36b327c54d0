/*
 * A vertical LinearLayout holding an optional header, the refreshable view and an optional footer;
 * negative padding hides the header and footer, and scrolling the layout reveals them.
 * onInterceptTouchEvent watches moves and claims the gesture once the finger passes the touch slop
 * in a direction the child is ready for. onTouchEvent then feeds pullEvent, which scrolls by half
 * the finger travel and flips between PULL_TO_REFRESH and RELEASE_TO_REFRESH at the header height.
 * A release past that height sets REFRESHING and calls the listener; onRefreshComplete calls
 * onReset, which animates back to scroll 0.
 */
package com.dq.itopic.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.zalrira.snail.R;

/**
 * A view that refreshes when pulled: pulling the refreshable view down from its top (mode 1), up
 * from its end (mode 2) or both (mode 3) past the header's height and letting go tells the
 * OnRefreshListener; onRefreshComplete puts the header away.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Called from onTouchEvent after setRefreshingInternal has already shown the refreshing label
     * and started the scroll to the header.
     */
    public interface OnRefreshListener {
        /** Pulled down from the top. */
        void onRefresh();

        /** Pulled up from the end (modes 2 and 3). */
        void onPullUpToRefresh();
    }

    /**
     * PULL_TO_REFRESH means idle or pulled short of the header height, RELEASE_TO_REFRESH means
     * pulled past it, REFRESHING follows a release and MANUAL_REFRESHING follows setRefreshing.
     */
    static final int PULL_TO_REFRESH = 0;
    static final int RELEASE_TO_REFRESH = 1;
    static final int REFRESHING = 2;
    static final int MANUAL_REFRESHING = 3;
    /**
     * Divides the finger travel, so a 100 px drag scrolls the layout 50 px.
     */
    private static final float FRICTION = 2.0f;

    /**
     * mode is what the view allows (1 down, 2 up, 3 both). currentMode is the direction of the
     * current or last pull, only ever 1 or 2, and it picks the header or the footer.
     */
    private int mode = 1;
    private int currentMode = 1;
    private int state = PULL_TO_REFRESH;
    /**
     * When true, both touch methods swallow every event while refreshing, so the child cannot
     * scroll.
     */
    private boolean disableScrollingWhileRefreshing = true;
    private boolean showViewWhileRefreshing = true;
    private int touchSlop;
    /**
     * initialY marks where the pull began and lastY the latest finger position; pullEvent derives
     * the scroll from their difference.
     */
    private float initialY;
    private float lastY;
    private boolean dragging;
    /**
     * Serves as both the pull threshold and the hidden height at either end; in mode 3 the
     * footer's measurement is the one kept.
     */
    private int headerHeight;
    private PullToRefreshLoadingLayout headerLayout;
    private PullToRefreshLoadingLayout footerLayout;
    private OnRefreshListener listener;
    /**
     * The running scroll animation. It is cancelled before any new scroll, so two animations never
     * compete over scrollY.
     */
    private ValueAnimator scroller;

    protected T refreshableView;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, int mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Runs from every constructor before subclass fields are initialised, so createRefreshableView
     * and addRefreshableView must not rely on subclass state.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppStorePullToRefresh);
        // When the attribute is absent, the mode passed to the constructor, or 1, is kept.
        mode = a.getInteger(R.styleable.AppStorePullToRefresh_mode, mode);
        // Mode 3 starts with the header as the current direction; the first claimed drag sets the
        // real one.
        currentMode = mode == 2 ? 2 : 1;
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, refreshableView);
        String pull = context.getString(R.string.pull_to_refresh_pull_label);
        String release = context.getString(R.string.pull_to_refresh_release_label);
        String refreshing = context.getString(R.string.pull_to_refresh_refreshing_label);
        if (mode == 1 || mode == 3) {
            headerLayout = new PullToRefreshLoadingLayout(context, 1, release, pull, refreshing, a, 0);
            addView(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Measured unspecified so that its natural height is known before layout, because the
            // padding set below needs it right away.
            headerLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            headerHeight = headerLayout.getMeasuredHeight();
        }
        if (mode == 2 || mode == 3) {
            footerLayout = new PullToRefreshLoadingLayout(context, 2, release, pull, refreshing, a, 1);
            addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footerLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            headerHeight = footerLayout.getMeasuredHeight();
        }
        // Released only after both loading layouts have read their colours and backgrounds from a.
        a.recycle();
        // The header and footer sit outside the padding; scrolling shows them.
        setPadding(0, headerLayout != null ? -headerHeight : 0, 0, footerLayout != null ? -headerHeight : 0);
    }

    /**
     * Called once, from init, while the superclass constructor is still running.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected void addRefreshableView(Context context, T view) {
        // Height 0 with weight 1 fills the space between the header and the footer.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /** True when the refreshable view shows its first item at the top. */
    protected abstract boolean isReadyForPullDown();

    /** True when the refreshable view shows its last item at the bottom. */
    protected abstract boolean isReadyForPullUp();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public final boolean isRefreshing() {
        return state == REFRESHING || state == MANUAL_REFRESHING;
    }

    /** Shows the refreshing header without telling the listener (the caller loads itself). */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            // setRefreshingInternal sets REFRESHING, which is then overwritten with
            // MANUAL_REFRESHING; both count as refreshing.
            setRefreshingInternal(true);
            state = MANUAL_REFRESHING;
        }
    }

    /** The refresh is over: the header goes away. */
    public final void onRefreshComplete() {
        // Does nothing when idle, so calling it twice, or with no refresh running, does not
        // restart the return animation.
        if (state != PULL_TO_REFRESH) {
            onReset();
        }
    }

    public final void setDisableScrollingWhileRefreshing(boolean disable) {
        disableScrollingWhileRefreshing = disable;
    }

    public final boolean getShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    public void setPullLabel(String label) {
        // The layouts only store the new text; it appears at their next state change or reset.
        for (PullToRefreshLoadingLayout layout : new PullToRefreshLoadingLayout[]{headerLayout, footerLayout}) {
            if (layout != null) {
                layout.setPullLabel(label);
            }
        }
    }

    public void setReleaseLabel(String label) {
        for (PullToRefreshLoadingLayout layout : new PullToRefreshLoadingLayout[]{headerLayout, footerLayout}) {
            if (layout != null) {
                layout.setReleaseLabel(label);
            }
        }
    }

    public void setRefreshingLabel(String label) {
        for (PullToRefreshLoadingLayout layout : new PullToRefreshLoadingLayout[]{headerLayout, footerLayout}) {
            if (layout != null) {
                layout.setRefreshingLabel(label);
            }
        }
    }

    protected final int getMode() {
        return mode;
    }

    protected final int getCurrentMode() {
        return currentMode;
    }

    protected final int getState() {
        return state;
    }

    protected final int getHeaderHeight() {
        return headerHeight;
    }

    protected final PullToRefreshLoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected final PullToRefreshLoadingLayout getFooterLayout() {
        return footerLayout;
    }

    protected void setRefreshingInternal(boolean doScroll) {
        state = REFRESHING;
        PullToRefreshLoadingLayout layout = currentMode == 2 ? footerLayout : headerLayout;
        if (layout != null) {
            layout.refreshing();
        }
        if (doScroll) {
            // A negative scrollY reveals the header and a positive one the footer, so the header
            // goes to -headerHeight and the footer to +headerHeight.
            smoothScrollTo(currentMode == 2 ? headerHeight : -headerHeight);
        }
    }

    protected void onReset() {
        // Both layouts are reset, not only the current one, and dragging is cleared so a stale
        // drag does not continue.
        state = PULL_TO_REFRESH;
        dragging = false;
        if (headerLayout != null) {
            headerLayout.reset();
        }
        if (footerLayout != null) {
            footerLayout.reset();
        }
        smoothScrollTo(0);
    }

    protected final void setHeaderScroll(int y) {
        if (scroller != null) {
            scroller.cancel();
        }
        // Jumps immediately, so the view tracks the finger without animation lag while dragging.
        scrollTo(0, y);
    }

    protected final void smoothScrollTo(int y) {
        if (scroller != null) {
            scroller.cancel();
        }
        // Animates from the current scrollY to y over 190 ms, calling scrollTo on each frame.
        scroller = ValueAnimator.ofInt(getScrollY(), y).setDuration(190);
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scroller.start();
    }

    private boolean isReadyForPull() {
        // Mode 1 checks only the top, mode 2 only the end, and mode 3 either one.
        return (mode != 2 && isReadyForPullDown()) || (mode != 1 && isReadyForPullUp());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting everything while refreshing routes events to onTouchEvent, which also
        // returns true, so the child never scrolls.
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragging = false;
            return false;
        }
        // A down records the start only when the child is at an end; otherwise initialY and lastY
        // keep their old values.
        if (action == MotionEvent.ACTION_DOWN && isReadyForPull()) {
            initialY = lastY = event.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !dragging && !isRefreshing()) {
            // Measured from lastY, which changes only once a move exceeds the slop, so small moves
            // add up until one passes it.
            float dy = event.getY() - lastY;
            if (Math.abs(dy) > touchSlop) {
                // With a slop of 8, a move from y 100 to 110 gives dy 10 and claims a pull-down if
                // the list is at its top.
                if (mode != 2 && dy > 0 && isReadyForPullDown()) {
                    currentMode = 1;
                    dragging = true;
                } else if (mode != 1 && dy < 0 && isReadyForPullUp()) {
                    currentMode = 2;
                    dragging = true;
                }
                lastY = event.getY();
            }
        }
        // Returning true takes the rest of the gesture away from the child, which receives
        // ACTION_CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down; returning true keeps the later moves of
                // the gesture coming here.
                if (isReadyForPull()) {
                    initialY = lastY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Starting the refresh leaves the view scrolled to the header height until
                    // onRefreshComplete. A short pull, or any pull with no listener set, springs
                    // back to 0.
                    if (state == RELEASE_TO_REFRESH && listener != null) {
                        setRefreshingInternal(true);
                        if (currentMode == 2) {
                            listener.onPullUpToRefresh();
                        } else {
                            listener.onRefresh();
                        }
                    } else {
                        state = PULL_TO_REFRESH;
                        smoothScrollTo(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Follows the finger (at half its distance) and flips the label at the header's height. */
    private void pullEvent() {
        // initialY - lastY is negative when pulling down, so the header case clamps to at most 0
        // and the footer case to at least 0. For example, initialY 100 and lastY 260 give -160 / 2
        // = -80.
        int y = currentMode == 2 ? Math.round(Math.max(initialY - lastY, 0) / FRICTION)
                : Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        setHeaderScroll(y);
        PullToRefreshLoadingLayout layout = currentMode == 2 ? footerLayout : headerLayout;
        // The label does not change at the rest position, or when this direction has no layout.
        if (y == 0 || layout == null) {
            return;
        }
        // With a 60 px header, a scroll of -61 switches to release and a magnitude of 60 or less
        // switches back, so the boundary value itself counts as short.
        if (state == PULL_TO_REFRESH && Math.abs(y) > headerHeight) {
            state = RELEASE_TO_REFRESH;
            layout.releaseToRefresh();
        } else if (state == RELEASE_TO_REFRESH && Math.abs(y) <= headerHeight) {
            state = PULL_TO_REFRESH;
            layout.pullToRefresh();
        }
    }
}
