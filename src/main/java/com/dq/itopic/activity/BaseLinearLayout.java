/*
 * A full-size vertical LinearLayout page that keeps its hosting BaseActivity for toasts and makes
 * each subclass say how it reloads its content.
 */
package com.dq.itopic.activity;

import android.widget.LinearLayout;

/**
 * A page of a screen's ViewPager that loads its own content.
 */
public abstract class BaseLinearLayout extends LinearLayout {

    /**
     * Also the context the view was built with.
     */
    protected BaseActivity activity;

    public BaseLinearLayout(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Fills the page it sits in. */
    void setupLayout() {
        // The params are LinearLayout's own MATCH_PARENT in both directions.
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void showMessage(String message) {
        activity.showToast(message);
    }

    /** Loads the page's content again from the start. */
    public abstract void reload();
}
