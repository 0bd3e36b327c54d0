/*
 * RecyclerView whose upward-scroll check also answers true while the first attached child is cut
 * off above the top edge, even when the base check says no. Downward checks are left to the base
 * class.
 */
package com.zalrira.snail.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 第一个子View顶部超出列表时，也视为可以向上滚动
 */
public class FixedRecyclerView extends RecyclerView {

    public FixedRecyclerView(Context context) {
        super(context);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // check if scrolling up
        if (direction < 1) {
            boolean original = super.canScrollVertically(direction);
            // This reduces to original || child0.getTop() < 0. If super says false but the first
            // child's top is -12, the result is true. Direction 0 also takes this branch.
            return !original && getChildAt(0) != null && getChildAt(0).getTop() < 0 || original;
        }
        return super.canScrollVertically(direction);
    }

}
