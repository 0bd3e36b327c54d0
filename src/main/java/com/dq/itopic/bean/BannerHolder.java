/*
 * Builds and fills one banner page for the ConvenientBanner library. createView inflates the
 * banner layout and keeps its image and title views, and UpdateUI loads the entry's image URL with
 * Glide and sets its title. createView must run first, because UpdateUI writes into the views it
 * saved.
 */
package com.dq.itopic.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.zalrira.snail.R;
import com.zalrira.snail.model.banner.BannerEntity;

public class BannerHolder implements Holder<BannerEntity> {
    private ImageView imageView;

    private TextView tv;

    @Override
    public View createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout r = (RelativeLayout) inflater.inflate(R.layout.head_banner_view, null);
        imageView = r.findViewById(R.id.iv_banner);
        tv = r.findViewById(R.id.tv_banner);

        return r;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerEntity data) {
        Glide.with(context)
                .load(data.getImgUrl())
                .into(imageView);
        tv.setText(data.getTitle());
    }
}
