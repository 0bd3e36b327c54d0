/*
 * Load-more footer for SwipeToLoadLayout that switches a text label, a progress bar and a success
 * icon as the library calls its lifecycle hooks. The child views are looked up in onFinishInflate,
 * so the hooks assume the view was inflated from a layout containing those ids. While the user
 * drags, onMove compares the pull distance with a footer-height dimension to choose the prompt.
 * onLoadMore shows the spinner, and onComplete swaps the spinner for the success icon.
 */
package com.zalrira.snail.view.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.zalrira.snail.R;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    private TextView loadMoreText;
    private ImageView successIcon;
    private ProgressBar loadingBar;
    private int footerHeight;

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadMoreText = (TextView) findViewById(R.id.tvLoadMore);
        successIcon = (ImageView) findViewById(R.id.ivSuccess);
        loadingBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        successIcon.setVisibility(GONE);
    }

    // 上拉超过底部高度后提示松开
    @Override
    public void onMove(int yMove, boolean isComplete, boolean automatic) {
        // Once loading is complete, further moves leave the label and icons as onComplete set
        // them.
        if (!isComplete) {
            successIcon.setVisibility(GONE);
            loadingBar.setVisibility(GONE);
            // yMove is negative when pulling up, so -yMove is the pull distance. For example, with
            // a 60 px footer, a yMove of -70 shows the release prompt and -40 shows the pull
            // prompt.
            if (-yMove >= footerHeight) {
                loadMoreText.setText("松开立即刷新");
            } else {
                loadMoreText.setText("上拉加载更多数据");
            }
        }
    }

    @Override
    public void onLoadMore() {
        loadMoreText.setText("正在加载数据...");
        loadingBar.setVisibility(VISIBLE);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        loadingBar.setVisibility(GONE);
        // The spinner gives way to the success icon, which onPrepare() and onReset() hide again.
        successIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onReset() {
        successIcon.setVisibility(GONE);
    }
}
