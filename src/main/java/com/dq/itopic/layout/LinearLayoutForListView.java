/*
 * Fills a vertical LinearLayout from a BaseAdapter in one pass. setAdapter discards the old
 * children, then adds each row's view with a one-pixel divider before every row but the first. The
 * adapter is not kept, so data changes show only after setAdapter is called again.
 */
package com.dq.itopic.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalrira.snail.R;

/**
 * A list that does not scroll: one child per row of its adapter, with a divider between rows
 * unless disabled.
 */
public class LinearLayoutForListView extends LinearLayout {
    private boolean disableDivider;

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDisableDivider(boolean disableDivider) {
        this.disableDivider = disableDivider;
    }

    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Three rows give row, divider, row, divider, row: five children.
            if (i > 0 && !disableDivider) {
                View divider = new View(getContext());
                divider.setBackgroundResource(R.color.divider);
                addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            // No view is recycled; convertView is always null, so every row is built anew.
            addView(adapter.getView(i, null, this));
        }
    }
}
