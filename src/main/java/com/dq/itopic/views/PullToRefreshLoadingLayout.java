/*
 * Builds a centred row holding a small spinner and a label inside a FrameLayout, and switches the
 * label among three stored strings. reset shows the pull text and hides the spinner, and
 * refreshing shows the spinner with its own text. PullToRefreshBase calls these state methods as a
 * pull crosses its thresholds.
 */
package com.dq.itopic.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrira.snail.R;

/**
 * The header (index 0) or footer (index 1) of a pull-to-refresh view: "pull", "release" or
 * "refreshing" and a spinner while refreshing. Colours come from the AppStorePullToRefresh
 * attributes.
 */
public class PullToRefreshLoadingLayout extends FrameLayout {
    private final TextView label;
    private final ProgressBar progress;
    private String pullLabel;
    private String releaseLabel;
    private String refreshingLabel;

    /**
     * releaseLabel comes before pullLabel in the parameter list, the reverse of the field order,
     * so callers must pass them in this order.
     */
    public PullToRefreshLoadingLayout(Context context, int mode, String releaseLabel, String pullLabel,
                                      String refreshingLabel, TypedArray attrs, int index) {
        super(context);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // 12 dp in pixels, for example 36 px at density 3.0. It is used above and below the row
        // and between the spinner and the label.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // Stays hidden until refreshing makes it visible; reset hides it again.
        progress.setVisibility(View.GONE);
        row.addView(progress);
        label = new TextView(context);
        label.setPadding(padding, 0, 0, 0);
        // Falls back to the secondary_text colour when the attribute is absent. The caller still
        // owns the TypedArray and recycles it later.
        label.setTextColor(attrs.getColor(R.styleable.AppStorePullToRefresh_headerTextColor,
                getResources().getColor(R.color.secondary_text)));
        row.addView(label);
        // The default background is replaced only when the attribute is set.
        if (attrs.hasValue(R.styleable.AppStorePullToRefresh_headerBackground)) {
            setBackgroundDrawable(attrs.getDrawable(R.styleable.AppStorePullToRefresh_headerBackground));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Puts the view in its idle look at construction.
        reset();
    }

    public void reset() {
        label.setText(pullLabel);
        progress.setVisibility(View.GONE);
    }

    public void pullToRefresh() {
        label.setText(pullLabel);
    }

    public void releaseToRefresh() {
        label.setText(releaseLabel);
    }

    public void refreshing() {
        label.setText(refreshingLabel);
        progress.setVisibility(View.VISIBLE);
    }

    public void setPullLabel(String pullLabel) {
        // Only stores the text; the label shows it at the next reset or pullToRefresh call.
        this.pullLabel = pullLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }
}
