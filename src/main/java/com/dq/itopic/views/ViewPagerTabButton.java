/*
 * A TextView with only the attribute constructor, so it is created by layout inflation; its
 * selected state comes through setSelected.
 */
package com.dq.itopic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab of a ViewPagerTabsView; selected while its page shows.
 */
public class ViewPagerTabButton extends TextView {
    public ViewPagerTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
