/*
 * Holds the data for the category header row of the article list: the sub-categories shown as tags
 * and the selected tag index, reported under the category item type.
 */
package com.zalrira.snail.business.home.adapter;

import com.zalrira.snail.model.cms.Category;

import java.util.List;

public class CategoryHeaderItem extends CmsListItem {
    private List<Category> categories = null;

    @Override
    public int getItemType() {
        return CMS_LIST_ITEM_CATEGORY;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> cs) {
        categories = cs;
    }

    private int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
}
