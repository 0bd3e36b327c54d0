/*
 * Lays out one equal-width child per pager page, each made by the TabViewFactory, and marks as
 * selected only the child whose index matches the current page. It registers itself with a
 * ViewPagerObserver added to the pager, and passes selection and scroll-state changes on to an
 * optional OnPageSelectedListener.
 */
package com.dq.itopic.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A fixed strip of tabs over a ViewPager: a tap on a tab shows its page, and the tab of the page
 * that shows is selected.
 */
public class ViewPagerTabsView extends LinearLayout implements ViewPager.OnPageChangeListener {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private TabViewFactory factory;
    private ViewPager pager;
    private OnPageSelectedListener listener;

    public ViewPagerTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    public void setAdapter(TabViewFactory factory) {
        this.factory = factory;
    }

    /** Makes one tab per page of the pager and follows its pages. */
    public void setViewPager(ViewPager pager) {
        // setAdapter must be called first because the loop calls factory, and the pager must
        // already have its adapter. Calling again rebuilds the tabs.
        this.pager = pager;
        ViewPagerObserver observer = new ViewPagerObserver();
        observer.addListener(this);
        pager.addOnPageChangeListener(observer);
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Each click listener keeps its own final copy of the index.
            final int index = i;
            View tab = factory.createTabView(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewPagerTabsView.this.pager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 shares the strip's width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Sets the initial selection for the page already showing.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Exactly one child is selected when position is in range; an out-of-range position
            // clears them all.
            getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Scroll offsets are ignored; the selection changes only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
