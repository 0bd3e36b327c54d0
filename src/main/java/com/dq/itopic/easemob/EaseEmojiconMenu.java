/*
 * Builds itself in code: a seven-column UnScrollGridView above a row of tab icons.
 * setEmojiconGroups makes one tab per group and shows the first group. showGroup fills the grid
 * with the group's texts plus a trailing delete cell and replaces the shared shown list. The
 * grid's click handler maps a position back through shown: it calls onExpressionClicked for an
 * emoji and onDeleteImageClicked for the last cell.
 */
package com.dq.itopic.easemob;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dq.itopic.views.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji menu: a grid of the shown group's emoji with a delete cell at its end, and a tab per
 * group below it.
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {
    /**
     * Text of the grid's final cell. The click handler recognises delete by position, not by this
     * value.
     */
    static final String DELETE = "\u232B";

    private final GridView grid;
    private final LinearLayout tabs;
    private List<EmojiconGroup> groups = new ArrayList<>();
    /**
     * The emoji of the group now in the grid; cell positions below its size index into it.
     */
    private List<EaseEmojicon> shown = new ArrayList<>();

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new UnScrollGridView(context);
        grid.setNumColumns(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before a listener is set are dropped.
                if (listener == null) {
                    return;
                }
                // With 20 emoji, positions 0 to 19 are emoji and position 20 is the delete cell.
                if (position < shown.size()) {
                    listener.onExpressionClicked(shown.get(position));
                } else {
                    listener.onDeleteImageClicked();
                }
            }
        });
    }

    /**
     * Replaces the groups and rebuilds every tab. The list reference is kept as given, so each tab
     * click reads from it, and each tab captures its own index.
     */
    public void setEmojiconGroups(List<EmojiconGroup> groups) {
        this.groups = groups;
        tabs.removeAllViews();
        for (int i = 0; i < groups.size(); i++) {
            final int index = i;
            ImageView tab = new ImageView(getContext());
            tab.setImageResource(groups.get(i).getIcon());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGroup(index);
                }
            });
            tabs.addView(tab);
        }
        // Always shows the first group; with no groups, the grid holds only the delete cell.
        showGroup(0);
    }

    private void showGroup(int index) {
        // An index past the groups gives an empty emoji list, so the grid still shows the delete
        // cell.
        shown = index < groups.size() ? groups.get(index).getEmojicons() : new ArrayList<EaseEmojicon>();
        List<String> cells = new ArrayList<>();
        for (EaseEmojicon emojicon : shown) {
            cells.add(emojicon.getEmojiText());
        }
        cells.add(DELETE);
        // Builds a new adapter per group on the platform's single-line list item, so each cell is
        // that layout's TextView.
        grid.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) super.getView(position, convertView, parent);
                // Centers the emoji text inside its cell.
                cell.setGravity(Gravity.CENTER);
                return cell;
            }
        });
    }
}
