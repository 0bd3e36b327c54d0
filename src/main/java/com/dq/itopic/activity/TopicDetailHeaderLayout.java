/*
 * Renders the header of a topic detail screen from a TopicBean into the views of layout_topic:
 * author, time, location, link-parsed text, picture grid, praise button and, for quick-ask topics,
 * a price badge and answer summary. bind must be called first. It stores the activity and topic
 * and sets the bound flag that updateTopic and refresh check, and the later setters
 * (setPraiseList, setPraiseStatus, setPictures) read the activity it stored. After binding, the
 * host pushes changes through updateTopic with a new bean, refresh to re-apply the stored one, or
 * the praise and picture setters.
 */
package com.dq.itopic.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dq.itopic.bean.CommentBean;
import com.dq.itopic.bean.TopicBean;
import com.dq.itopic.layout.CopyDialog;
import com.dq.itopic.layout.PictureGridLayout;
import com.dq.itopic.layout.PraiseTextView;
import com.dq.itopic.manager.ContentLinkManager;
import com.dq.itopic.tools.TopicUtils;
import com.dq.itopic.views.SpannableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrira.snail.R;
import com.zalrira.snail.base.BrowserActivity;
import com.zalrira.snail.util.NumberUtil;

import java.util.List;
import java.util.Locale;

public class TopicDetailHeaderLayout extends LinearLayout {
    private BaseActivity activity;
    private TopicBean topic = null;
    /**
     * Set by bind. Until then updateTopic and refresh do nothing, since the views and activity
     * they use have not been looked up yet.
     */
    private boolean bound = false;
    /**
     * These public view fields are assigned only in bind, so they are null before it runs.
     */
    public PraiseTextView praiseTextView;
    public TextView shareCountView;
    public PictureGridLayout pictureGridLayout;
    public TextView priceTextView;
    public TextView summaryTextView;

    public TopicDetailHeaderLayout(Context context) {
        super(context);
        // attachToRoot is true, so the inflated views become children of this LinearLayout and
        // findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_topic, this, true);
    }

    public void bind(BaseActivity activity, final TopicBean topic) {
        this.activity = activity;
        bound = true;
        this.topic = topic;
        final ImageView authorPhoto = (ImageView) findViewById(R.id.avator);

        TextView timeView = (TextView) findViewById(R.id.header_time);
        TextView contentView = (TextView) findViewById(R.id.content);
        TextView authorName = (TextView) findViewById(R.id.header_name);
        final TextView authorLocation = (TextView) findViewById(R.id.header_location);

        pictureGridLayout = (PictureGridLayout) findViewById(
                R.id.pictureGridLayout);

        priceTextView = (TextView) findViewById(R.id.price_tv_id);
        summaryTextView = (TextView) findViewById(R.id.summary_info_tv_id);

        // 点赞相关
        findViewById(R.id.bottom_praise_ll).setVisibility(View.GONE);
        // The praise-user row above is hidden on every bind, and setPraiseList shows it again only
        // for a non-empty list.
        praiseTextView = (PraiseTextView) findViewById(R.id.zan_count_btn);
        shareCountView = (TextView) findViewById(R.id.share_count_btn);

        // 显示文字
        contentView.setText(activity.getApp().getContentLinkManager()
                .parseContent(activity,
                        topic.getContent()),
                TextView.BufferType.SPANNABLE);
        // The content is set as spannable and given link movement so the spans produced by
        // parseContent respond to taps.
        ContentLinkManager.applyLinkMovement(contentView);

        // A long press offers to copy the raw topic content rather than the parsed spans.
        // Returning true consumes the long press.
        contentView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                new CopyDialog(activity, new CopyDialog.CopyCallback() {

                    @Override
                    public void onCopy() {
                        ClipboardManager cm = (ClipboardManager) activity
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setText(topic.getContent());
                    }
                }).show();
                return true;
            }
        });

        authorLocation.setText(topic.getAddress());
        timeView.setText(topic.getTimeString());

        pictureGridLayout.setPictures(activity,
                topic.getPicture(),
                topic,
                activity.getApp()
                        .getUserManager()
                        .getUserId());

        praiseTextView.setPraiseStatus(activity, topic);
        // The listener looks up zan_count_btn inside the clicked praise_ll, so the button must be
        // a descendant of that container. It uses the topic passed to bind, not a later one given
        // to updateTopic.
        findViewById(R.id.praise_ll).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((PraiseTextView) (v.findViewById(R.id.zan_count_btn))).onPraiseClick(activity,
                        topic);
            }
        });

        // A null anonymous flag counts as not anonymous. Anonymous topics get a fixed label and
        // the default photo, and the click listener is cleared so a profile link from an earlier
        // bind does not remain.
        if (topic.getIsAnonymous() != null && topic.getIsAnonymous()) {
            authorName.setText("匿名");
            authorPhoto.setImageResource(R.drawable.user_photo);
            authorPhoto.setOnClickListener(null); // 匿名不可点击头像
        } else {
            authorName.setText(topic.getMemberName());
            // Non-anonymous topics need a non-null member avatar, since its small URL is read here
            // without a check.
            ImageLoader.getInstance()
                    .displayImage(topic.getMemberAvatar().findSmallUrl(),
                            authorPhoto);

            authorPhoto.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.openUserProfile(topic.getMemberId(),
                            topic.getMemberName(),
                            topic.getMemberAvatar());
                }
            });
        }

        View lookInfoView = findViewById(R.id.pay_desc_tv_id);
        // The payment-info view is optional in the layout, so when it is absent no listener is
        // set.
        if (lookInfoView != null) {
            lookInfoView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 查看支付详细跳转页面

                    BrowserActivity.start(activity,
                            "查看支付说明",
                            "http://docs.example/faq/settlement-rule");
                }
            });
        }
    }

    /**
     * 更新内部数据，调用的是：updateTopic
     */
    public void refresh() {
        // Re-applies the topic last stored by bind or updateTopic. Before bind it does nothing.
        updateTopic(topic);
    }

    public void updateTopic(final TopicBean topic) {
        if (!bound) {
            return;
        }
        this.topic = topic;

        // A null topic matches neither branch, so the price and summary views keep their previous
        // state. Quick-ask topics show both views, and other topics hide both.
        if (topic != null && topic.isQuickAskTopic()) {

            priceTextView.setVisibility(View.VISIBLE);
            // The price text stays empty when the transaction or its price is missing, but the
            // badge is still shown and styled.
            String priceStr = "";
            if (topic.getTransaction() != null &&
                    topic.getTransaction().getPrice() != null) {
                // The price is formatted by NumberUtil.formatFloat and prefixed with the currency
                // sign, and the joined string is then passed to String.format as the pattern.
                priceStr = String.format(Locale.CHINA,
                        "￥" + NumberUtil.formatFloat(topic.getTransaction().getPrice().floatValue()));
            }

            // 没有状态时按 4 处理
            int status;
            if (topic.getStatus() != null) {
                status = topic.getStatus();
            } else {
                status = 4;
            }

            // Statuses 1 and 2 get white text on the red rounded background. Statuses 3 and 4,
            // including a missing status, get gray text on a white background. Any other value
            // leaves the colors from the previous update unchanged.
            switch (status) {
            case 1:
            case 2:
                priceTextView.setTextColor(Color.parseColor("#FFFFFF"));
                priceTextView.setBackgroundResource(R.drawable.money_red_round);

                break;

            case 3:
                priceTextView.setTextColor(
                        activity.getResources().getColor(R.color.text_gray_color));
                priceTextView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                break;

            case 4:
                priceTextView.setTextColor(
                        activity.getResources().getColor(R.color.text_gray_color));
                priceTextView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                break;
            default:
                break;
            }

            priceTextView.setText(priceStr);

            // 显示文字
            summaryTextView.setVisibility(View.VISIBLE);

            String summary = TopicUtils.getAnswerStatusText(topic);
            summaryTextView.setText(summary);

        } else if (topic != null) {
            priceTextView.setVisibility(View.GONE);
            summaryTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点赞用户列表
     */
    public void setPraiseList(List<CommentBean> commentList) {
        // A null list is treated as empty: the row is hidden and the count reads 0. For example,
        // three entries show the row and the text 3 followed by the count suffix.
        findViewById(R.id.bottom_praise_ll).setVisibility(
                commentList == null || commentList.isEmpty() ? View.GONE :
                        View.VISIBLE);

        SpannableTextView bottomSpannableTV = (SpannableTextView) findViewById(
                R.id.bottom_textview);
        bottomSpannableTV.setCommentList(commentList,
                new SpannableTextView.OnCommentClickListener() {

                    @Override
                    public void onCommentClick(
                            CommentBean comment) {
                        // Tapping a name in the list opens that commenter's profile through the
                        // activity stored by bind.
                        activity.openUserProfile(
                                comment.getMemberId(), comment.getMemberName(),
                                comment.getMemberAvatar());
                    }
                });

        ((TextView) findViewById(R.id.praise_count_textview))
                .setText((commentList == null ? 0 : commentList.size()) + "人拥抱");
    }

    /**
     * Uses the activity stored by bind, so it must not be called before bind.
     */
    public void setPraiseStatus(TopicBean topic) {
        praiseTextView.setPraiseStatus(activity, topic);
    }

    public void setPictures(TopicBean topic) {
        // Re-renders the grid for the given topic, passing the logged-in user's id from the user
        // manager, the same way bind does.
        pictureGridLayout.setPictures(activity, topic
                .getPicture(), topic, activity.getApp().getUserManager()
                .getUserId());
    }
}
