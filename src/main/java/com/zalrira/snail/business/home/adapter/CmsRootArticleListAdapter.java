/*
 * Renders a mixed list of articles and a category header, picking one of two layouts by
 * getItemType. Article rows show title, date, author and a view count, and the title is colored by
 * whether the local database records the article as read. The header row builds a TagFlowLayout of
 * sub-categories and preselects the index stored on the header item. On a tap it saves the new
 * index on that item and passes the chosen Category to the registered listener.
 */
package com.zalrira.snail.business.home.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dq.itopic.database.DatabaseManager;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.R;
import com.zalrira.snail.model.cms.Category;
import com.zalrira.snail.model.cms.CmsArticle;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CmsRootArticleListAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Receives the sub-category tapped in the header row.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(Category category);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (CmsListItem) item);
    }

    private LayoutInflater inflater;

    /**
     * Optional; when it is null, a header tap still updates the selected index but nothing else
     * happens.
     */
    private OnCategoryClickListener categoryClickListener;
    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        categoryClickListener = listener;
    }

    public CmsRootArticleListAdapter(LayoutInflater inflater, List<CmsListItem> data) {
        super(data);
        this.inflater = inflater;

        // Each item type is mapped to its layout here, so getItemType of every item must return
        // one of these two values.
        addItemType(CmsListItem.CMS_LIST_ITEM_ARTICLE, R.layout.item_cms_article_list);
        addItemType(CmsListItem.CMS_LIST_ITEM_CATEGORY, R.layout.cms_root_fragment_swipe_head);
    }

    protected void bindItem(BaseViewHolder helper, CmsListItem item) {
        Log.d(TAG, "item type = " + item.getItemType());
        if (item.getItemType() == CmsListItem.CMS_LIST_ITEM_ARTICLE) {
            // Any item that reports the article type is cast to CmsArticle, so it must be one.
            CmsArticle article = (CmsArticle) item;

            AppApplication app = AppApplication.getInstance();
            // The read check runs on every bind, so the title color follows the database at the
            // moment the row is drawn.
            boolean hasRead = DatabaseManager.getInstance(app).hasArticle(article.getId()) ;
            Log.d(TAG, "hasRead = " + item.getItemType() + ", cmsArticle.getId() = " + article.getId());

            TextView titleTV = helper.getView(R.id.title_tv_id);
            if (hasRead) {
                titleTV.setTextColor(app.getResources().getColor(R.color.secondary_text));
            } else {
                titleTV.setTextColor(app.getResources().getColor(R.color.primary_text));
            }
            helper.setText(R.id.title_tv_id, article.getTitle());
            helper.setText(R.id.date_tv_id, article.getCreatedDt());
            helper.setText(R.id.author_tv_id, article.getAuthor());

            int pv = article.getPv();
            // A view count of zero or less is shown as 1; for example, a pv of -1 displays 1.
            if (pv <= 0) {
                pv = 1;
            }
            helper.setText(R.id.read_count_tv_id, String.format("%d人已读", pv));
        } else {
            final CategoryHeaderItem header = (CategoryHeaderItem) item;
            final TagFlowLayout tagLayout = helper.getView(R.id.id_flowlayout);

            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // A new TagAdapter is built on every bind from the header's current category list.
            final TagAdapter<Category> tagAdapter = new TagAdapter<Category>(header.getCategories()) {
                @Override
                public View getView(FlowLayout parent, int position, Category c) {
                    TextView tv = (TextView) layoutInflater.inflate(R.layout.tv,
                            tagLayout, false);
                    tv.setText(c.getName());
                    return tv;
                }
            };
            tagLayout.setAdapter(tagAdapter);

            // Preselects the tag at the index held on the header item, which starts at 0 unless a
            // tap changed it.
            tagAdapter.setSelectedList(new int[]{header.getSelectedIndex()});
            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Storing the index on the item keeps the selection when the row is bound
                    // again.
                    header.setSelectedIndex(position);
                    if (categoryClickListener != null) {
                        Category category = header.getCategories().get(position);
                        categoryClickListener.onCategoryClick(category);
                    }
                    // Returning true reports the tap as handled.
                    return true;
                }
            });
        }
    }
}
