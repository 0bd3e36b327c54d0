/*
 * Called once per page index each time ViewPagerTabsView attaches a pager.
 */
package com.dq.itopic.views;

import android.view.View;

/**
 * Makes the tab view for a page index of a ViewPagerTabsView.
 */
public interface TabViewFactory {
    View createTabView(int index);
}
