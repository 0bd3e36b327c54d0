// Stand-in for flowlayout's TagAdapter (com.zhy.view.flowlayout): the items of a TagFlowLayout,
// the view of each, and which of them are selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> data;
    private final Set<Integer> selected = new HashSet<Integer>();
    private TagFlowLayout layout;

    /** Items are kept as given (null becomes an empty list). */
    public TagAdapter(List<T> data) {
        // Only a List is taken here; the library's TagAdapter also has a constructor that takes an
        // array.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Makes the tag view that shows item t at position. */
    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Makes exactly these positions the selected ones. */
    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<Integer>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    /** Makes exactly these positions the selected ones. */
    public void setSelectedList(Set<Integer> positions) {
        selected.clear();
        if (positions != null) {
            selected.addAll(positions);
        }
        if (layout != null) {
            layout.showSelection();
        }
    }

    /** Rebuilds the tag views from the (changed) items; the selection stays. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.rebuild();
        }
    }

    boolean isSelected(int position) {
        return selected.contains(position);
    }

    void selectOnly(int position) {
        selected.clear();
        selected.add(position);
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
