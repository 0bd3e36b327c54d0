/*
 * The refresh layout drives this header through callbacks in order: onPrepare when a pull starts,
 * onMove on each step, onRefresh once refreshing starts, onComplete when it ends, and onReset when
 * the header has gone. Each callback only sets the arrow, spinner and prompt text. The view fields
 * are filled in onFinishInflate, so every callback needs inflation to have finished first.
 */
package com.zalrira.snail.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.zalrira.snail.R;

/**
 * Header of layout_twitter_header: an arrow and a prompt while pulling down, a spinner while
 * refreshing.
 */
public class TwitterRefreshHeaderView extends SwipeRefreshHeaderLayout {

    private TextView refreshText;
    private ImageView arrow;
    private ProgressBar loadingBar;
    /**
     * Pull distance in pixels at which letting go starts a refresh; it is read once in the
     * constructor.
     */
    private final int headerHeight;

    public TwitterRefreshHeaderView(Context context) {
        this(context, null);
    }

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain these three ids, or the callbacks below throw on a null view.
        refreshText = (TextView) findViewById(R.id.tvRefresh);
        arrow = (ImageView) findViewById(R.id.ivArrow);
        loadingBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        loadingBar.setVisibility(GONE);
        arrow.setVisibility(VISIBLE);
    }

    @Override
    public void onMove(int yMove, boolean isComplete, boolean automatic) {
        // When isComplete is true the header is sliding back after a refresh, so the "done" text
        // from onComplete stays.
        if (!isComplete) {
            // With a headerHeight of 80 px, a yMove of 90 turns the arrow to 180° and shows the
            // release prompt, while a yMove of 79 keeps it at 0°.
            boolean release = yMove >= headerHeight;
            arrow.setRotation(release ? 180 : 0);
            refreshText.setText(release ? "松开立即刷新" : "下拉刷新");
        }
    }

    @Override
    public void onRefresh() {
        arrow.setVisibility(GONE);
        loadingBar.setVisibility(VISIBLE);
        refreshText.setText("正在刷新...");
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        // The arrow stays hidden until onReset shows it again.
        loadingBar.setVisibility(GONE);
        refreshText.setText("刷新完成");
    }

    @Override
    public void onReset() {
        // The rotation is reset as well, so the next pull starts with the arrow at 0°.
        arrow.setRotation(0);
        arrow.setVisibility(View.VISIBLE);
    }
}
