/*
 * Feeds a ListView with topic rows from a caller-owned list of TopicBean, binding each row through
 * a ViewHolder cached in the row's tag. Each bind renders the parsed content, the author or
 * anonymous header, location and time, a nested comment list built by the inner
 * CommentListAdapter, the picture grid and the praise state, plus a price and answer status for
 * quick-ask topics. Clicks on the content, the comment area or the row open TopicDetailActivity.
 * Share builds a ShareHelper, and delete asks through ConfirmDialog before calling the delete
 * listener.
 */
package com.dq.itopic.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.itopic.activity.BaseActivity;
import com.dq.itopic.activity.TopicDetailActivity;
import com.dq.itopic.bean.CommentBean;
import com.dq.itopic.bean.TopicBean;
import com.dq.itopic.manager.ContentLinkManager;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.ShareHelper;
import com.dq.itopic.tools.TopicUtils;
import com.dq.itopic.views.SpannableTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrira.snail.R;
import com.zalrira.snail.util.NumberUtil;

import java.util.List;
import java.util.Locale;

public class TopicListAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<TopicBean> topics;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Read once in the constructor and compared against each topic's member id to decide whether
     * the delete button shows.
     */
    private String currentMemberId;
    private OnTopicDeleteListener deleteListener;
    private PictureGridLayout.OnRedPacketClickListener redPacketListener;
    private ContentLinkManager textProcessor;
    /**
     * Pixel size for faces inside comment text, read from face_tiny_item_size and passed to
     * parseContentWithSize.
     */
    private int faceSize;

    /**
     * The list reference is stored rather than copied, so callers change that list and then notify
     * the adapter; the app-level managers are looked up once here.
     */
    public TopicListAdapter(BaseActivity context, List<TopicBean> topics) {
        this.topics = topics;
        activity = context;
        currentMemberId = activity.getApp().getUserManager().getUserId();
        textProcessor = activity.getApp().getContentLinkManager();
        options = activity.getApp().getConfigManager().getImageOptions();
        faceSize = (int) activity.getResources().getDimension(R.dimen.face_tiny_item_size);
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row looks up its views; recycled rows reuse the holder from the
        // tag, so every bind below must reset each view or the previous topic's state shows
        // through.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_topic, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avator);
            holder.nameView = (TextView) convertView.findViewById(R.id.header_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            holder.timeView = (TextView) convertView.findViewById(R.id.header_time);
            holder.locationView = (TextView) convertView.findViewById(R.id.header_location);
            holder.priceView = (TextView) convertView.findViewById(R.id.price_tv_id);
            holder.summaryView = (TextView) convertView.findViewById(R.id.summary_info_tv_id);
            holder.praiseView = (PraiseTextView) convertView.findViewById(R.id.zan_count_btn);
            holder.replyCountView = (TextView) convertView.findViewById(R.id.review_count_btn);
            holder.pictureGrid = (PictureGridLayout) convertView.findViewById(R.id.pictureGridLayout);
            holder.deleteView = (TextView) convertView.findViewById(R.id.delete_btn);
            holder.praiseLayout = convertView.findViewById(R.id.praise_ll);
            holder.commentLayout = convertView.findViewById(R.id.comment_ll);
            holder.shareLayout = convertView.findViewById(R.id.share_ll);
            holder.commentList = (LinearLayoutForListView) convertView.findViewById(R.id.linearLayoutForListView);
            holder.commentList.setDisableDivider(true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TopicBean topic = topics.get(position);
        String content = topic.getContent();
        // Each \r\n becomes a blank line before parsing, for example "a\r\nb" becomes "a\n\nb"; a
        // null content is passed on unchanged.
        if(content != null) {
            content = content.replace("\r\n", "\n\n");
        }
        holder.contentView.setText(textProcessor.parseContent(activity, content), TextView.BufferType.SPANNABLE);
        ContentLinkManager.applyLinkMovement(holder.contentView);
        holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new CopyDialog(activity, new CopyDialog.CopyCallback() {
                    @Override
                    public void onCopy() {
                        // The copied text is the raw topic content, not the converted and parsed
                        // text that is displayed.
                        ClipboardManager mClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        mClipboardManager.setText(topic.getContent());
                    }
                }).show();
                // Returning true consumes the long press, so the content click listener set below
                // does not also fire.
                return true;
            }
        });
        // A new comment adapter is created on every bind, because a recycled row may still hold
        // the adapter of another topic.
        holder.commentList.setAdapter(new CommentListAdapter(activity, topic.getComments()));
        // A known distance takes priority over the stored address.
        if (topic.getDistance() != null) {
            holder.locationView.setText(topic.getDistanceString());
        } else {
            holder.locationView.setText(topic.getAddress());
        }
        // getIsAnonymous is a Boolean that may be null, and null counts as not anonymous, both
        // here and for the avatar listener below.
        if(topic.getIsAnonymous() != null && topic.getIsAnonymous()) {
            holder.nameView.setText("匿名");
            // Stops any still-running load for a recycled row's earlier author, so that image
            // cannot replace the placeholder avatar.
            imageLoader.cancelDisplayTask(holder.avatarView);
            holder.avatarView.setImageResource(R.drawable.user_photo);
        } else {
            holder.nameView.setText(topic.getMemberName());
            imageLoader.displayImage(topic.getMemberAvatar().findSmallUrl(), holder.avatarView);
        }
        holder.timeView.setText(topic.getTimeString());
        // The nested list is hidden when comments are null or empty.
        holder.commentList.setVisibility((topic.getComments() != null && !topic.getComments().isEmpty()) ? View.VISIBLE : View.GONE);

        if (topic.isQuickAskTopic()) {
            holder.priceView.setVisibility(View.VISIBLE);
            // The price stays blank when the topic has no transaction or the transaction has no
            // price.
            String priceString = "";
            if (topic.getTransaction() != null && topic.getTransaction().getPrice() != null) {
                priceString = String.format(Locale.CHINA, "￥" + NumberUtil.formatFloat(topic.getTransaction().getPrice().floatValue()));
            }
            // A missing status falls back to 4, which shares the gray-on-white look of 3, while 1
            // and 2 get white text on the red round background.
            int status = 4;
            if (topic.getStatus() != null) {
                status = topic.getStatus();
            }

            if (status == 1 || status == 2) {
                holder.priceView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.priceView.setBackgroundResource(R.drawable.money_red_round);
            } else if (status == 3) {
                holder.priceView.setTextColor(activity.getResources().getColor(R.color.text_gray_color));
                holder.priceView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            } else if (status == 4) {
                holder.priceView.setTextColor(activity.getResources().getColor(R.color.text_gray_color));
                holder.priceView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            }

            holder.priceView.setText(priceString);

            holder.replyCountView.setText("回答  " + topic.getCommentCount());
            holder.summaryView.setVisibility(View.VISIBLE);
            holder.summaryView.setText(TopicUtils.getAnswerStatusText(topic));

        } else {
            // Ordinary topics hide the price and answer summary, and their count label uses the
            // comment caption instead of the answer caption.
            holder.priceView.setVisibility(View.GONE);
            holder.summaryView.setVisibility(View.GONE);
            holder.replyCountView.setText("评论  " + topic.getCommentCount());
        }

        holder.pictureGrid.setPictures(activity, topic.getPicture(), topic, options);
        // Set on every bind, so the grid uses whatever red-packet listener the adapter holds when
        // the row is bound.
        holder.pictureGrid.setOnRedPacketClickListener(redPacketListener);

        holder.praiseView.setPraiseStatus(activity, topic);
        // The click lands on praise_ll, so the PraiseTextView is looked up inside the clicked
        // view.
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PraiseTextView) v.findViewById(R.id.zan_count_btn)).onPraiseClick(activity, topic);
            }
        });
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, TopicDetailActivity.class);
                intent.putExtra("TopicBean", topic);
                // The comment area passes 1, while content and whole-row clicks pass 0; this extra
                // is the only difference between the three detail launches, which all use request
                // code 0.
                intent.putExtra("position", 1);
                activity.startActivityForResult(intent, 0);
            }
        });

        // Rebinding the avatar listener on every pass keeps it pointing at this row's current
        // topic.
        if(topic.getIsAnonymous() == null || !topic.getIsAnonymous()) {
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.openUserProfile(topic.getMemberId(), topic.getMemberName(), topic.getMemberAvatar());
                }
            });
        } else {
            // a recycled row may still carry the previous author's listener
            holder.avatarView.setOnClickListener(null);
        }

        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper helper = new ShareHelper(activity);
                helper.setText(topic.getContent());
                // The share link is the share base URL followed by the topic id, and only the
                // first picture's original URL is attached, and only when a picture exists.
                helper.setSiteUrl(ApiConfig.getTopicShareUrl() + topic.getTopicId());
                if (topic.getPicture() != null && !topic.getPicture().isEmpty()) {
                    helper.setImageUrl(topic.getPicture().get(0).findOriginalUrl());
                }
                helper.showSharePopup();
            }
        });

        // Quick-ask topics never show delete; other topics show it only when the current member
        // wrote them, which needs a non-null currentMemberId.
        if(topic.isQuickAskTopic()) {
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.deleteView.setVisibility(currentMemberId.equals(topic.getMemberId()) ? View.VISIBLE : View.GONE);
        }
        // Rebound on every pass so the confirmation always deletes this row's current topic; the
        // delete listener is read only after the user confirms.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(activity, "删除掉该条动态", "好", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if(deleteListener != null) deleteListener.onTopicDelete(topic);
                    }
                }).show();
            }
        });

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, TopicDetailActivity.class);
                intent.putExtra("TopicBean", topic);
                intent.putExtra("position", 0);
                activity.startActivityForResult(intent, 0);
            }
        });

        // Taps anywhere else on the row open the detail screen the same way the content does.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, TopicDetailActivity.class);
                intent.putExtra("TopicBean", topic);
                intent.putExtra("position", 0);
                activity.startActivityForResult(intent, 0);
            }
        });

        return convertView;
    }

    public void setDeleteListener(OnTopicDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public OnTopicDeleteListener getDeleteListener() {
        return deleteListener;
    }

    /**
     * Holds the row's looked-up views so getView avoids findViewById calls on recycled rows.
     */
    public static class ViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView locationView;
        private TextView contentView;
        private TextView priceView;
        private TextView summaryView;
        private TextView replyCountView;
        private PraiseTextView praiseView;
        private PictureGridLayout pictureGrid;
        private TextView deleteView;
        private LinearLayoutForListView commentList;
        private View praiseLayout;
        private View commentLayout;
        private View shareLayout;
    }

    public PictureGridLayout.OnRedPacketClickListener getRedPacketListener() {
        return redPacketListener;
    }

    public void setRedPacketListener(PictureGridLayout.OnRedPacketClickListener redPacketListener) {
        this.redPacketListener = redPacketListener;
    }

    /**
     * An inner, non-static class, so its rows use the outer adapter's textProcessor and faceSize.
     */
    public class CommentListAdapter extends BaseAdapter {

        private List<CommentBean> comments;

        private LayoutInflater inflater;

        private BaseActivity activity;

        @Override
        public Object getItem(int position) {
            return getCommentText(position);
        }

        public CommentListAdapter(BaseActivity activity, List<CommentBean> comments) {
            super();
            this.activity = activity;
            this.comments = comments;
            inflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Null comments count as zero rows, so getView only ever receives a valid index.
            return comments == null ? 0 : comments.size();
        }


        public String getCommentText(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a new row is inflated; a reused row keeps its view and gets fresh comment text
            // below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_review_textview,
                        null);

            }
            final CommentBean comment = comments.get(position);
            SpannableTextView commentView = (SpannableTextView) convertView
                    .findViewById(R.id.comment_tiny_tv);
            // The first click listener opens the commenter's profile, and the second opens the
            // profile of the member being replied to.
            commentView.setCommentText(comment, new SpannableTextView.OnCommentClickListener() {
                @Override
                public void onCommentClick(CommentBean comment) {
                    activity.openUserProfile(comment.getMemberId(), comment.getMemberName(), comment.getMemberAvatar());
                }
            }, new SpannableTextView.OnCommentClickListener() {
                @Override
                public void onCommentClick(CommentBean comment) {
                    activity.openUserProfile(comment.getToMemberId(), comment.getToMemberName(), comment.getToMemberAvatar());
                }
            });
            // Appended after setCommentText, so the parsed content, with faces sized to faceSize,
            // follows the text that setCommentText placed first.
            commentView.append(textProcessor.parseContentWithSize(activity, comment.getContent(), faceSize));

            return convertView;
        }
    }

    public interface OnTopicDeleteListener {
        void onTopicDelete(TopicBean topic);
    }
}
