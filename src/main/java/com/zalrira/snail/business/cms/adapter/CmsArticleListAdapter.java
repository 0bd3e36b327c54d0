/*
 * Binds CMS articles into rows of item_cms_article_list: convert casts each untyped item to
 * CmsArticle and passes it to bindArticle, which fills the title, date, author and read-count
 * views.
 */
package com.zalrira.snail.business.cms.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalrira.snail.R;
import com.zalrira.snail.model.cms.CmsArticle;

import java.util.List;

public class CmsArticleListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindArticle(helper, (CmsArticle)item);
    }

    public CmsArticleListAdapter(List data) {
        super(R.layout.item_cms_article_list, data);
    }

    protected void bindArticle(BaseViewHolder helper, CmsArticle article) {
        helper.setText(R.id.title_tv_id, article.getTitle());
        helper.setText(R.id.date_tv_id, article.getCreatedDt());
        helper.setText(R.id.author_tv_id, article.getAuthor());
        // A read count of zero or below is shown as 1, so a pv of 0 displays "1人已读".
        int pv = article.getPv();
        helper.setText(R.id.read_count_tv_id, String.format("%d人已读", pv <= 0 ? 1 : pv));
    }
}
