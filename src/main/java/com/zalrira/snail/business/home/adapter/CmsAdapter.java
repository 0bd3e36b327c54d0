/*
 * Binds each Category into a single row layout. Its name and description fill two text views, and
 * its icon string goes through IconCodeMapper and then IconUtil to get a key for a tinted
 * IconDrawable.
 */
package com.zalrira.snail.business.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joanzapata.iconify.IconDrawable;
import com.zalrira.snail.R;
import com.zalrira.snail.model.cms.Category;
import com.zalrira.snail.util.IconCodeMapper;
import com.zalrira.snail.util.IconUtil;

import java.util.List;

public class CmsAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to Category, so the data list must hold only Category objects.
        bindCategory(helper, (Category) item);
    }

    public CmsAdapter(List data) {
        super(R.layout.item_cms, data);
    }

    protected void bindCategory(BaseViewHolder helper, Category item) {
        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.sub_title, item.getDescription());

        final ImageView iv = (ImageView)helper.convertView.findViewById(R.id.image);
        if (iv != null) {
            String rawIcon = item.getIcon();
            String iconCode = IconCodeMapper.toIconCode(rawIcon);
            String key = IconUtil.findIconKey(iconCode);
            // When no icon key is found, the image view is left unchanged.
            if (key != null) {
                IconDrawable iconDrawable = new IconDrawable(mContext, key).color(0xFFEB4B57);
                iv.setImageDrawable(iconDrawable);
            }
        }
    }

}
