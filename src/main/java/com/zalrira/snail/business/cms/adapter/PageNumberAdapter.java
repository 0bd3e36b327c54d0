/*
 * Supplies page-number cells for an AdapterView, one per page, labelled from 1 and recycled
 * through a tag-held PageNumberHolder. Colour marks state: the selected position wins, then the
 * current page, else a default colour. setPageInfo replaces both counts and redraws, while
 * setSelectedPosition only stores the position.
 */
package com.zalrira.snail.business.cms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrira.snail.R;

public class PageNumberAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  class PageNumberHolder {
    public TextView pageText;
  }

  /**
   * currentPage is 1-based while positions are 0-based; a selectedPosition of -1 matches no
   * position, so no cell is marked selected.
   */
  private int currentPage = 0;
  private int pageCount = 0;
  private int selectedPosition = -1;

  public PageNumberAdapter(Context context, int page, int count) {

    inflater = LayoutInflater.from(context);
    currentPage = page;
    pageCount = count;

  }

  @Override
  public int getCount() {
    return pageCount;
  }

  @Override
  public Object getItem(int position) {

    return new Integer(position);

  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    PageNumberHolder ph = null;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.page_grid_item, null);
      ph = new PageNumberHolder();
      ph.pageText = (TextView) convertView.findViewById(R.id.name);
      convertView.setTag(ph);
    } else {
      ph = (PageNumberHolder) convertView.getTag();
    }
    // Positions start at 0, so position 2 shows "3"; with currentPage 3 that same cell takes the
    // current-page colour unless it is also the selected position.
    ph.pageText.setText(position +1 + "");
    if ( selectedPosition == position ) {
      ph.pageText.setTextColor(Color.parseColor("#2DBE60"));
    } else if(currentPage == position + 1) {
      ph.pageText.setTextColor(Color.parseColor("#EB4B57"));
    } else {
      ph.pageText.setTextColor(Color.parseColor("#666666"));
    }
    return convertView;
  }

  public void setPageInfo(int page, int count) {
    currentPage = page;
    pageCount = count;
    this.notifyDataSetChanged();
  }

  public void setSelectedPosition( int p){
    // No notifyDataSetChanged here, so the new colour appears only when the cells are next
    // redrawn.
    selectedPosition = p;
  }

  public int getSelectedPosition(){
     return selectedPosition;
  }



}
