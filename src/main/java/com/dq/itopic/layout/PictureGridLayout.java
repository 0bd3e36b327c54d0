/*
 * Rebuilds its children on every setPictures call, and both overloads feed show. One takes the
 * image options from the config manager and the viewer id as given; the other takes the options
 * and reads the viewer id from the user manager. show adds one 96 dp square ImageView per picture,
 * or a single cover for a locked red-packet topic. The cover and the listener may be set in either
 * order: bindCover runs after each and attaches the click handler once both exist.
 */
package com.dq.itopic.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.itopic.activity.BaseActivity;
import com.dq.itopic.bean.AvatarBean;
import com.dq.itopic.bean.TopicBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrira.snail.R;

import java.util.List;

/**
 * A topic's pictures, three a row. A red-packet topic shows a red cover instead until the viewer
 * (not its author) pays; tapping the cover tells the OnRedPacketClickListener.
 */
public class PictureGridLayout extends GridLayout {

    public interface OnRedPacketClickListener {
        void onRedPacketClick(String topicId, String toMemberId);
    }

    private OnRedPacketClickListener listener;
    private TextView cover;
    private TopicBean topic;

    public PictureGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    /** userId: the viewer, who sees the pictures of a red-packet topic of his own. */
    public void setPictures(BaseActivity activity, List<AvatarBean> pictures, TopicBean topic, String userId) {
        show(activity, pictures, topic, userId, activity.getApp().getConfigManager().getImageOptions());
    }

    public void setPictures(BaseActivity activity, List<AvatarBean> pictures, TopicBean topic, DisplayImageOptions options) {
        show(activity, pictures, topic, activity.getApp().getUserManager().getUserId(), options);
    }

    private void show(BaseActivity activity, List<AvatarBean> pictures, TopicBean topic, String userId,
                      DisplayImageOptions options) {
        this.topic = topic;
        removeAllViews();
        // Drops any old cover, so a later setOnRedPacketClickListener cannot bind to a view no
        // longer shown.
        cover = null;
        // Hidden for null or empty lists; an empty list then adds nothing in the loop.
        setVisibility(pictures == null || pictures.isEmpty() ? GONE : VISIBLE);
        if (pictures == null) {
            return;
        }
        // Gives 96 dp cells with 4 dp margins, which at density 3 are 288 px and 12 px.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        // Locked only when every test holds: the topic has a red packet, the topic marks it
        // unpaid, the user manager has no payment recorded for its id, and the viewer is not its
        // author. getMemberId must not be null here.
        boolean locked = topic.isRedpacket() && !topic.isRedpacketPaid()
                && !activity.getApp().getUserManager().isRedPacketPaid(topic.getTopicId())
                && !topic.getMemberId().equals(userId);
        for (AvatarBean picture : pictures) {
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            if (locked) {
                cover = new TextView(getContext());
                cover.setText(R.string.redpacket_locked);
                cover.setGravity(Gravity.CENTER);
                cover.setTextColor(getResources().getColor(R.color.white));
                cover.setBackgroundResource(R.drawable.money_red_round);
                addView(cover, params);
                bindCover();
                // Returns after the first picture, so a locked topic shows exactly one cover
                // however many pictures it has; with five pictures, only the cover is added.
                return;
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loads in the background through the ImageLoader singleton with the given options.
            ImageLoader.getInstance().displayImage(picture.findSmallUrl(), image, options);
            addView(image, params);
        }
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        this.listener = listener;
        // Binds at once if a cover already exists; otherwise show binds it when it makes a cover.
        bindCover();
    }

    private void bindCover() {
        if (cover != null && listener != null) {
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the topic field at tap time, which the last show call set.
                    listener.onRedPacketClick(topic.getTopicId(), topic.getMemberId());
                }
            });
        }
    }
}
