/*
 * Abstract BaseQuickAdapter base for the list screens. It takes a row layout resource and an
 * optional starting data list, and subclasses supply the item binding.
 */
package com.zalrira.snail.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseListAdapter<T, K extends BaseViewHolder> extends
    BaseQuickAdapter<T, K> {
  
  public BaseListAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
    super(layoutResId, data);
  }
}
