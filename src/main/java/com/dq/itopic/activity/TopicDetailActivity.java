/*
 * Shows one topic with its header, its praise list and a paged list of comments, and lets the user
 * comment, reply, share, send a red packet or open settlement. onCreate runs initData first, which
 * builds the header, list and input views and then fetches the topic detail when needed and the
 * first praise page. bindListeners, which needs those views, comes next and starts the comment
 * paging. refreshTitleBar sets the title, the settlement button and the input box from the topic's
 * type and status, and is run again whenever the topic changes. The fields page, replyToUserId,
 * replyCommentId and pendingScroll are shared between the paging callbacks, the comment rows and
 * the comment-posting chain.
 */
package com.dq.itopic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.treasure.Treasure;
import com.dq.itopic.activity.Pay.SettlementActivity;
import com.dq.itopic.bean.CommentBean;
import com.dq.itopic.bean.CommentListResponse;
import com.dq.itopic.bean.PraiseResponse;
import com.dq.itopic.bean.StringResponse;
import com.dq.itopic.bean.TopicBean;
import com.dq.itopic.bean.TopicDetailResponse;
import com.dq.itopic.bean.UserBean;
import com.dq.itopic.layout.CopyDialog;
import com.dq.itopic.layout.InputLinearLayout;
import com.dq.itopic.layout.PictureGridLayout;
import com.dq.itopic.layout.RedPacketDialog;
import com.dq.itopic.manager.ContentLinkManager;
import com.dq.itopic.manager.UserManager;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.dq.itopic.tools.ShareHelper;
import com.dq.itopic.tools.TopicUtils;
import com.dq.itopic.views.PagedListView;
import com.dq.itopic.views.PullToRefreshBase;
import com.dq.itopic.views.PullToRefreshPagedListView;
import com.dq.itopic.views.SpannableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.R;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.event.CommentContent;
import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.util.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TopicDetailActivity extends BaseActivity implements UserManager.PraiseListener, UserManager.PictureListener {
    /**
     * Id of the shown topic, taken from the intent's topic or its "topicId" extra; every request
     * on this screen and every listener callback is matched against it.
     */
    String topicId;

    private PullToRefreshPagedListView listView;
    private PagedListView pagedListView;
    private CommentAdapter commentAdapter;
    private TopicDetailHeaderLayout headerLayout;
    private TopicBean topic;

    private List<CommentBean> comments;
    private List<CommentBean> praiseList;
    /**
     * Next comment page for load-more; a refresh resets it to 2 after reloading page 1.
     */
    private int page = 1;
    /**
     * Member a new comment replies to; null or "" means a plain comment, and it is sent as "" in
     * both cases.
     */
    String replyToUserId;
    Integer replyCommentId = null;
    InputLinearLayout inputLayout;

    /**
     * Set after a comment is posted so that the next refresh looks for that comment by
     * replyCommentId, then cleared.
     */
    boolean pendingScroll = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run before bindListeners and refreshTitleBar, because both use listView,
        // pagedListView, inputLayout and headerLayout, which initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);

        initData();

        bindListeners();

        refreshTitleBar();
    }

    private void refreshTitleBar() {
        final View titleRight = findViewById(R.id.title_right);
        // Hidden first, so the settlement button shows only when the checks below all pass.
        titleRight.setVisibility(View.GONE);

        TextView title = (TextView)findViewById(R.id.title);

        if (topic != null && topic.isQuickAskTopic()) {
            if(title!=null){
                title.setText("有问必答");
            }

            UserBean curUser = getApp().getUserManager().getLoginUser();
            // 只有提问者本人才显示结算按钮
            if (topic.getStatus() != null && topic.getStatus() == 2) {
                if (topic.getMemberId().equals(curUser.getUserid())) {
                    titleRight.setVisibility(View.VISIBLE);
                }
            }

            inputLayout.setHint("评论");

            // The input shows for status 1 or 2 only, and only when TopicUtils.canUserAnswer
            // allows this user; the hint then reads "回答" instead of "评论".
            if (topic.getStatus() != null && (topic.getStatus() == 2 || topic.getStatus() == 1)) {
                if (TopicUtils.canUserAnswer(topic, curUser)) {
                    inputLayout.setVisibility(View.VISIBLE);
                    inputLayout.setHint("回答");
                } else {
                    inputLayout.setVisibility(View.GONE);
                }
            } else {
                inputLayout.setVisibility(View.GONE);
            }

            headerLayout.updateTopic(topic);

        } else {
            if(title!=null){
                title.setText("动态");
            }
            // Ordinary topics always show the input box, whatever their status.
            inputLayout.setVisibility(View.VISIBLE);
        }

        // topic may still be null here when the screen opened with only a "topicId" extra; the
        // header is then updated later, after the detail request.
        if (topic != null && headerLayout != null) {
            headerLayout.updateTopic(topic);
        }
    }

    private void bindListeners() {
        // Registers this activity for picture and praise updates; onDestroy removes both so
        // UserManager stops calling a finished screen.
        getApp().getUserManager().addPictureListener(this);
        getApp().getUserManager().addPraiseListener(this);

        pagedListView.setOnLoadMoreListener(new PagedListView.OnLoadMoreListener() {
            public void onLoadMore() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", getUserID());
                // Asks for the page held in the field, so pages run 1, 2, 3 as each success
                // increments it; a refresh sets it back to 2.
                params.put("page", "" + TopicDetailActivity.this.page);
                params.put("topicid", topicId);
                OkHttpHelper.getInstance().get( ApiConfig.getBaseUrl() + "topic/commentlist",
                    params, new BaseResponseCallback<CommentListResponse>(CommentListResponse.class) {
                        @Override
                        public void onSuccess(Response response, CommentListResponse tRes) {
                            if (tRes.isSuccess()) {
                                List<CommentBean> newData = tRes.getData().getItems();
                                // Appends rather than replaces, since the adapter holds this same
                                // list object and redraws it on notifyDataSetChanged.
                                comments.addAll(newData);
                                pagedListView.setHasMore(tRes.getData().hasMore());

                                if (comments.isEmpty()) {
                                    pagedListView.showEmptyView(TopicDetailActivity.this, null);
                                }

                                TopicDetailActivity.this.page++;

                                TopicDetailActivity.this.commentAdapter.notifyDataSetChanged();

                            } else {
                                // On a server failure paging stops, so the list does not keep
                                // asking for more.
                                pagedListView.setHasMore(false);
                                TopicDetailActivity.this.showErrorToast(tRes.getMessage());
                            }
                        }
                    }
                );
            }
        });

        pagedListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputLayout.hideInput();
                // Returning false lets the list still scroll and handle the touch after the
                // keyboard input is hidden.
                return false;
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads page 1 through refreshComments; pulling up does nothing.
                refreshComments();
            }

            @Override
            public void onPullUpToRefresh() {

            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicDetailActivity.this.hideKeyboard();
                finish();
            }
        });

        findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    openSettlement();
                }
            }
        });

        // Reset so the first load-more request asks for page 1.
        page = 1;
        pagedListView.startLoading();
    }

    private void initData() {
        initTitleBar();

        topic = (TopicBean)getIntent().getSerializableExtra("TopicBean");
        boolean freshView = false;
        // The topic is fetched again when none came in the intent, when it is marked as cut, or
        // when it is a quick-ask topic; otherwise the intent's copy is shown as it is.
        if (topic == null || (topic.getHasCut() != null && topic.getHasCut() == true) || topic.isQuickAskTopic()) {
            freshView = true;
        }
        if (freshView) {
            // 被裁剪过的话，应该去抓取数据

            headerLayout = new TopicDetailHeaderLayout(this);

            if(topic!=null){
                topicId = topic.getTopicId();
            }else{
                topicId = getIntent().getStringExtra("topicId");
            }

            // The topic body stays hidden, with the loading image visible, until the detail answer
            // arrives.
            headerLayout.findViewById(R.id.topic_body_ll).setVisibility(View.GONE);

            Map<String, String> params = new HashMap<String, String>();
            params.put("userid", getUserID());
            params.put("topicid", topicId + "");
            OkHttpHelper.getInstance().get(
                    ApiConfig.getBaseUrl() + "topic/detail",
                    params,
                    new BaseResponseCallback<TopicDetailResponse>(TopicDetailResponse.class) {

                        @Override
                        public void onSuccess(Response response, TopicDetailResponse tRes) {
                            if (tRes.isSuccess()) {
                                // The server's copy replaces the intent's topic; the header is
                                // bound, its listeners set and the title bar redone so
                                // status-based buttons match the fresh data.
                                topic = tRes.getData();

                                headerLayout.findViewById(R.id.loading_iv).setVisibility(View.GONE);
                                headerLayout.findViewById(R.id.topic_body_ll).setVisibility(View.VISIBLE);

                                headerLayout.bind(TopicDetailActivity.this, topic);
                                headerLayout.refresh();
                                bindHeaderListeners();
                                refreshTitleBar();
                            } else {
                                TopicDetailActivity.this.showErrorToast(tRes.getMessage());
                            }
                        }
                    }
            );
        } else {
            topicId = topic.getTopicId();

            headerLayout = new TopicDetailHeaderLayout(this);
            // With a complete topic nothing is loading, so the loading image is hidden at once.
            headerLayout.findViewById(R.id.loading_iv).setVisibility(View.GONE);

            headerLayout.bind(this, topic);
            bindHeaderListeners();
        }

        listView = (PullToRefreshPagedListView)findViewById(R.id.listView);
        pagedListView = listView.getRefreshableView();
        pagedListView.addHeaderView(headerLayout);

        inputLayout = (InputLinearLayout)findViewById(R.id.review_ll);
        inputLayout.setup(this, false, new InputLinearLayout.OnSendListener() {
            public void onSend(String content) {
                // Cleared before each send, so a failed post never makes a later refresh look for
                // an old comment.
                pendingScroll = false;

                // Checks the box's current text rather than the content argument; an empty box
                // sends nothing.
                if (!inputLayout.getInputText().equals("")) {
                    inputLayout.hideInput();
                    loadingDialog.show();

                    final SnailPreferences prefs = Treasure.get(TopicDetailActivity.this, SnailPreferences.class);
                    // The comment is posted with the login token from SnailPreferences;
                    // replyToUserId decides whether it is a reply.
                    Observable<BaseResponse<Integer>> obComment = apiService.postComment(topicId,
                            replyToUserId == null ? "" : replyToUserId,
                            inputLayout.getInputText(),
                            prefs.getToken());

                    // The request runs on the IO scheduler with retries; the answer is flattened,
                    // then handled on the main thread, and the doAfterTerminate action runs after
                    // success or error alike.
                    obComment.subscribeOn(Schedulers.io())
                        .retryWhen(new RetryWithDelay.RetryFunc())
                        .flatMap((Func1) TopicDetailResponseFunc.getInstance())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate(TopicDetailOnDone.of(TopicDetailActivity.this))
                        .subscribe(
                            TopicDetailCountAction.create(TopicDetailActivity.this),
                            TopicDetailErrorAction.getInstance()
                        );
                }
            }
        });

        // comments is the single list the adapter shows; later code changes it only with clear and
        // addAll so the adapter keeps seeing it.
        comments = new ArrayList<CommentBean>();
        praiseList = new ArrayList<CommentBean>();

        commentAdapter = new CommentAdapter(this, comments);
        pagedListView.setAdapter(commentAdapter);

        // Only the first praise page is loaded. praiseList is later changed locally in
        // onPraiseChanged.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", getUserID());
        params.put("page", "1");
        params.put("topicid", topicId);
        OkHttpHelper.getInstance().get(
                ApiConfig.getBaseUrl() + "topic/praiselist",
                params, new BaseResponseCallback<CommentListResponse>(CommentListResponse.class) {
                    @Override
                    public void onSuccess(Response response, CommentListResponse tRes) {
                        if (tRes.isSuccess()) {
                            // Replaces praiseList with the server's list; onPraiseChanged then
                            // edits this list in place.
                            praiseList = tRes.getData().getItems();
                            headerLayout.setPraiseList(praiseList);
                        }
                    }
                }
        );
    }

    private void bindHeaderListeners() {
        headerLayout.shareCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper helper = new ShareHelper(TopicDetailActivity.this);
                helper.setText(topic.getContent());
                // The share link is the share base URL followed by the topic id; an image is added
                // only when the topic has at least one picture, using the first one's original
                // URL.
                helper.setSiteUrl(ApiConfig.getTopicShareUrl() + topicId);
                if(topic.getPicture()!=null && !topic.getPicture().isEmpty()){
                    helper.setImageUrl(topic.getPicture().get(0).findOriginalUrl());
                }
                helper.showSharePopup();
            }
        });

        headerLayout.pictureGridLayout.setOnRedPacketClickListener(new PictureGridLayout.OnRedPacketClickListener() {
            @Override
            public void onRedPacketClick(final String topicId, final String toMemberId) {
                if (checkLogin()) {
                    // A red packet needs a login; the amount chosen in the dialog is sent with the
                    // topic id and the receiving member, and PaymentCallback closes the loading
                    // dialog.
                    RedPacketDialog dialog = new RedPacketDialog(TopicDetailActivity.this, new RedPacketDialog.OnPayListener() {
                        @Override
                        public void onPay(float amount) {
                            loadingDialog.show();
                            Map<String, String> params = new HashMap<>();
                            params.put("userid", getUserID());
                            params.put("topicid", topicId);
                            params.put("price", "" + amount);
                            params.put("to_memberid", toMemberId);
                            getApp().getUserManager().payRedPacket(params, new PaymentCallback());
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /** The answer's data (the new comment's id) when its status is 0, otherwise an ApiException. */
    static Observable<Object> unwrap(BaseResponse response) {
        // Returning an error Observable, not throwing, sends a failed status to the subscriber's
        // error handler.
        return response.getStatus() == 0
                ? Observable.just(response.getData())
                : Observable.error(new ApiException(response));
    }

    /**
     * After a post succeeds, the input is emptied and the new comment's id is kept so
     * refreshComments can find it in the reloaded first page.
     */
    void onCommentSent(Integer commentId) {
        inputLayout.clearInput();
        pendingScroll = true;
        replyCommentId = commentId;
        refreshComments();
    }

    /**
     * Static, so it holds no activity; the toast uses the application context and works even after
     * the screen is gone.
     */
    static void onCommentError(Throwable throwable) {
        Toast.makeText(AppApplication.getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        throwable.printStackTrace();
    }

    /** Runs once the comment's post has ended, with or without success. */
    void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Reloads page 1 of the comments, replacing what is shown; used by pull-down and after a post.
     */
    final void refreshComments() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", getUserID());
        params.put("page", "1");
        params.put("topicid", topicId);
        OkHttpHelper.getInstance().get(
                ApiConfig.getBaseUrl() + "topic/commentlist",
                params, new BaseResponseCallback<CommentListResponse>(CommentListResponse.class) {
                    @Override
                    public void onSuccess(Response response, CommentListResponse tRes) {
                        // The pull-down indicator and loading dialog are closed before the result
                        // is checked, so both end on success and on failure.
                        listView.onRefreshComplete();
                        loadingDialog.dismiss();
                        if (tRes.isSuccess()) {
                            comments.clear();
                            comments.addAll(tRes.getData().getItems());

                            pagedListView.setHasMore(tRes.getData().hasMore());

                            // When a post is pending, a CommentContent event goes out for each
                            // returned comment whose id equals the kept id as text; for example
                            // replyCommentId 57 matches only an item with id "57".
                            if (tRes.getData().getItems() != null && pendingScroll) {
                                for (CommentBean item : tRes.getData().getItems()) {
                                    if (item.getId().equals("" + String.valueOf(replyCommentId))) {
                                        EventBus.getDefault().post(new CommentContent(item, topicId));
                                    }
                                }

                                pendingScroll = false;
                            }

                            // Page 1 is now shown, so the next load-more asks for page 2.
                            page = 2;

                            if (comments.isEmpty()) {
                                pagedListView.showEmptyView(TopicDetailActivity.this, null);
                            } else {
                                pagedListView.hideEmptyView();
                            }

                            TopicDetailActivity.this.commentAdapter.notifyDataSetChanged();

                            // After any refresh the input goes back to a plain comment.
                            replyToUserId = "";
                            inputLayout.setHint("评论");

                        } else {
                            pagedListView.setHasMore(false);
                            TopicDetailActivity.this.showErrorToast(tRes.getMessage());
                        }
                    }
                }
        );
    }

    private class PaymentCallback implements UserManager.PaymentListener {
        @Override
        public void onPaid(StringResponse tRes) {
            // Either way the loading dialog shown in onPay is closed.
            if (tRes.isSuccess()) {
                loadingDialog.dismiss();
                showToast("支付成功！");
            } else {
                loadingDialog.dismiss();
                showErrorToast(tRes.getMessage());
            }
        }
    }

    @Override
    public void onPicturesChanged(String topicId) {
        // Picture updates for other topics are ignored; a null id never matches.
        if (topicId != null && topicId.equals(this.topicId)) {
            headerLayout.setPictures(this.topic);
        }
    }

    @Override
    public void onPictureError(String msg) {

    }

    @Override
    public void onPraiseChanged(PraiseResponse tRes) {
        loadingDialog.dismiss();
        // Only praise changes for this topic touch the header.
        if (topicId.equals(tRes.getTopicid())) {
            topic.setPraiseCount(tRes.getPraiseCnt());
            topic.setPraised(tRes.isStillPraise());

            // The praise list is toggled for the logged-in user: an entry with their member id is
            // removed, otherwise a new one built from their avatar and name is added.
            boolean bFind = false;
            for (CommentBean c : praiseList) {
                if (c.getMemberId().equals(getUserID())) {
                    praiseList.remove(c);
                    bFind = true;
                    // The break is needed because removing from the list inside a for-each and
                    // then continuing would throw ConcurrentModificationException.
                    break;
                }
            }
            if (!bFind) {
                CommentBean newComment = new CommentBean();
                newComment.setMemberId(getUserID());
                newComment.setMemberAvatar(getApp().getUserManager().getLoginUser().getAvatar());
                newComment.setMemberName(getApp().getUserManager().getLoginUser().getName());
                newComment.setContent("");
                praiseList.add(newComment);
            }

            headerLayout.setPraiseStatus(topic);
            headerLayout.setPraiseList(praiseList);
        }
    }
    @Override
    protected void onDestroy() {
        getApp().getUserManager().removePictureListener(this);
        getApp().getUserManager().removePraiseListener(this);
        super.onDestroy();
    }

    /**
     * Draws each comment row; it keeps a reference to the activity's comments list, so changes
     * there show after notifyDataSetChanged.
     */
    private class CommentAdapter extends BaseAdapter {
        private List<CommentBean> comments;
        private Context context;
        private LayoutInflater inflater;
        private ImageLoader imageLoader = ImageLoader.getInstance();
        private ContentLinkManager linkManager;

        public CommentAdapter(Context context, List<CommentBean> comments) {
            this.context = context;
            this.comments = comments;
            this.inflater = LayoutInflater.from(context);
            this.linkManager = TopicDetailActivity.this.getApp().getContentLinkManager();
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the CommentBean; callers must read the list themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused: a new row is inflated and its views stored in a ViewHolder tag only
            // when no old row is offered.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.listitem_comment, null);
                holder.nameView = (TextView) view.findViewById(R.id.item_name);
                holder.contentView = (SpannableTextView)view.findViewById(R.id.item_memo);
                holder.timeView = (TextView)view.findViewById(R.id.item_time);
                holder.avatarView = (ImageView) view.findViewById(R.id.avator);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }

            final CommentBean c = comments.get(position);
            imageLoader.displayImage(c.getMemberAvatar().findSmallUrl(), holder.avatarView);
            holder.nameView.setText("" + c.getMemberName());

            // The reply prefix is set first and the comment's parsed content is appended after it,
            // so the order of these two calls shapes the shown text; tapping the prefix opens the
            // replied-to member's profile.
            holder.contentView.setReplyText(c, new SpannableTextView.OnCommentClickListener() {
                @Override
                public void onCommentClick(CommentBean comment) {
                    TopicDetailActivity.this.openUserProfile(c.getToMemberId(), c.getToMemberName(), c.getToMemberAvatar());
                }
            });
            holder.contentView.append(linkManager.parseContent(context, c.getContent()));

            // Makes the parsed links in the text respond to taps.
            ContentLinkManager.applyLinkMovement(holder.contentView);

            holder.timeView.setText(c.getTimeString());

            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicDetailActivity.this.openUserProfile(c.getMemberId(), c.getMemberName(), c.getMemberAvatar());
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping your own comment starts a plain comment; tapping someone else's
                    // starts a reply to them, shown as "回复 @" plus their name.
                    if (c.getMemberId().equals(getUserID())) {
                        replyToUserId = "";
                        inputLayout.setHint("评论");
                    } else {
                        replyToUserId = c.getMemberId();
                        inputLayout.setHint("回复 @" + c.getMemberName());
                    }

                    inputLayout.getEditText().requestFocus();
                    showKeyboard(inputLayout.getEditText());
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new CopyDialog(TopicDetailActivity.this, new CopyDialog.CopyCallback() {
                        @Override
                        public void onCopy() {
                            ClipboardManager cmb = (ClipboardManager) TopicDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(c.getContent());
                        }
                    }).show();

                    // Returning true consumes the long press, so the row's click does not fire as
                    // well.
                    return true;
                }
            });

            return view;
        }
    }

    private static class ViewHolder {
        private TextView nameView;
        private SpannableTextView contentView;
        private TextView timeView;

        private ImageView avatarView;
    }

    public void openSettlement() {
        // Passes 1, the same number onActivityResult checks for a finished settlement.
        SettlementActivity.start(this, topic.getTopicId(), 1);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A settled topic gets status 3; refreshTitleBar then hides the settlement button and
            // the input box, since status is neither 1 nor 2.
            topic.setStatus(3);

            refreshTitleBar();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
