// Stand-in for SectionedRecyclerView's SectionedRecyclerViewAdapter
// (com.truizlop.sectionedrecyclerview): a RecyclerView adapter over sections, each shown as a
// header row, its item rows, and a footer row when hasFooterInSection says so. The flat
// positions are mapped to (section, position) and the map is rebuilt on every notify* call.
package com.truizlop.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /** For each flat position: its section, its place in the section, and its row type. */
    private int[] sectionForPosition;
    private int[] positionWithinSection;
    private int[] typeForPosition;
    private int count;
    private boolean mapped;

    public SectionedRecyclerViewAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                buildMap();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                buildMap();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                buildMap();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                buildMap();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                buildMap();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                buildMap();
            }
        });
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    private void buildMap() {
        int sections = getSectionCount();
        int total = 0;
        for (int s = 0; s < sections; s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        sectionForPosition = new int[total];
        positionWithinSection = new int[total];
        typeForPosition = new int[total];
        int index = 0;
        for (int s = 0; s < sections; s++) {
            index = put(index, s, -1, TYPE_SECTION_HEADER);
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                index = put(index, s, i, TYPE_ITEM);
            }
            if (hasFooterInSection(s)) {
                index = put(index, s, -1, TYPE_SECTION_FOOTER);
            }
        }
        count = total;
        mapped = true;
    }

    private int put(int index, int section, int position, int type) {
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
        typeForPosition[index] = type;
        return index + 1;
    }

    private void ensureMap() {
        if (!mapped) {
            buildMap();
        }
    }

    @Override
    public int getItemCount() {
        ensureMap();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Every header, item or footer row gets one fixed type here. The library's adapter takes
        // them from getSectionHeaderViewType, getSectionFooterViewType and getSectionItemViewType,
        // which subclasses may override; this stub has none of these.
        ensureMap();
        return typeForPosition[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SECTION_HEADER:
                return onCreateSectionHeaderViewHolder(parent, viewType);
            case TYPE_SECTION_FOOTER:
                return onCreateSectionFooterViewHolder(parent, viewType);
            default:
                return onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ensureMap();
        int section = sectionForPosition[position];
        switch (typeForPosition[position]) {
            case TYPE_SECTION_HEADER:
                onBindSectionHeaderViewHolder((H) holder, section);
                break;
            case TYPE_SECTION_FOOTER:
                onBindSectionFooterViewHolder((F) holder, section);
                break;
            default:
                onBindItemViewHolder((VH) holder, section, positionWithinSection[position]);
        }
    }
}
