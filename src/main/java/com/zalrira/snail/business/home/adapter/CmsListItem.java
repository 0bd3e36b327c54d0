/*
 * Base entry for the multi-type article list; its type defaults to article, and subclasses
 * override getItemType to choose another layout.
 */
package com.zalrira.snail.business.home.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CmsListItem implements MultiItemEntity {

    public static final int CMS_LIST_ITEM_ARTICLE = 0;
    public static final int CMS_LIST_ITEM_CATEGORY = 1;

    @Override
    public int getItemType() {
        return CMS_LIST_ITEM_ARTICLE;
    }
}
