// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity
// (com.chad.library.adapter.base.entity): an item that says which row type shows it.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
