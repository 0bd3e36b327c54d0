/*
 * Lists a topic's comments in a paged pull-to-refresh list with a checkbox per row, and sends the
 * checked commenters' member ids to the settle API. onCreate reads the topic id, then initViews
 * builds the list and bindListeners wires the handlers and starts loading. The adapter stores
 * checked rows as a position-to-boolean map, and confirmSettlement reads that map against the
 * comments list by index. The settle call goes through the Settlement* Rx helpers: on success the
 * activity sets RESULT_OK, posts a TextPayload with the topic id on EventBus and finishes.
 */
package com.dq.itopic.activity.Pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.treasure.Treasure;
import com.dq.itopic.activity.BaseActivity;
import com.dq.itopic.bean.CommentBean;
import com.dq.itopic.bean.CommentListResponse;
import com.dq.itopic.bean.UserBean;
import com.dq.itopic.manager.ContentLinkManager;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.dq.itopic.views.PagedListView;
import com.dq.itopic.views.PullToRefreshBase;
import com.dq.itopic.views.PullToRefreshPagedListView;
import com.dq.itopic.views.SpannableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrira.snail.R;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.dialog.MessageBoxDialog;
import com.zalrira.snail.event.TextPayload;
import com.zalrira.snail.util.RetryWithDelay;
import com.zalrira.snail.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 结算页
 */
public class SettlementActivity extends BaseActivity {

    /**
     * Intent extra key, written by start and read in onCreate.
     */
    public static String EXTRA_TOPIC_ID = "ARG_TOPIC_ID";

    /**
     * Stays null until onCreate reads it from the intent. It is sent as topicid in every list
     * request and passed to settleTopic.
     */
    private String topicId = null;

    private PullToRefreshPagedListView refreshLayout;
    private PagedListView listView;
    private SettlementAdapter adapter;

    /**
     * initViews replaces this list and passes the same instance to the adapter. The clear and
     * addAll calls in the network callbacks are therefore what the adapter renders.
     */
    private List<CommentBean> comments = new ArrayList<>();
    /**
     * Next page for load-more. Each successful load-more increments it, and a refresh, which
     * always fetches page 1, sets it to 2.
     */
    private int page = 1;

    /**
     * A null activity makes this a no-op. The caller receives RESULT_OK only after a successful
     * settle, and otherwise gets the RESULT_CANCELED set in onCreate.
     */
    public static void start(Activity activity, String topicId, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(activity, SettlementActivity.class);
            intent.putExtra(EXTRA_TOPIC_ID, topicId);
            activity.startActivityForResult(intent, requestCode);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_settlement);
        // Default result, so leaving by back or any path other than a successful settle reports
        // cancel. onSettlementSuccess overrides it.
        setResult(RESULT_CANCELED);

        topicId = getIntent().getStringExtra(EXTRA_TOPIC_ID);
        initViews();
        // initViews must run first, because bindListeners attaches listeners to refreshLayout and
        // listView and starts loading.
        bindListeners();
    }

    /**
     * Sends the chosen member ids with the stored token. A nonzero response status becomes an
     * ApiException and goes to SettlementErrorAction. The loading dialog is hidden when the stream
     * completes or fails.
     */
    public void settle(ArrayList<Integer> list) {
        SnailPreferences preferences = Treasure.get(this, SnailPreferences.class);
        final String token = preferences.getToken();
        loadingDialog.show();
        // retryWhen sits before flatMap, so it only resubscribes on failures of the request
        // itself. An ApiException raised by SettlementResponseFunc is downstream of it and is not
        // retried. observeOn places the hide, success and error callbacks on the main thread.
        apiService.settleTopic(topicId, list, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(SettlementResponseFunc.get())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(SettlementHideProgressAction.of(this))
                .subscribe(SettlementSuccessAction.of(this),
                        SettlementErrorAction.get());
    }

    /**
     * Runs from SettlementHideProgressAction on the main thread, after settle succeeds or fails.
     */
    void hideLoading() {
        loadingDialog.hide();
    }

    /**
     * data is the response payload emitted by SettlementResponseFunc and is not used here.
     */
    void onSettlementSuccess(Object data) {
        ToastUtil.showToast(this, "结算成功");
        setResult(RESULT_OK);
        EventBus.getDefault().post(new TextPayload(topicId));
        finish();
    }

    /**
     * Turns the checked rows into a set of member ids and skips rows written by the current user.
     * The HashSet makes a member with several checked comments count once. Example: rows 0 and 2
     * are checked, both by member "17", and row 1 is the user's own and is checked, so ids is
     * {17}. With an empty set only a toast is shown; otherwise a confirm dialog leads to settle.
     */
    private void confirmSettlement() {
        HashMap<Integer, Boolean> map = adapter.getCheckedStates();
        final HashSet<Integer> ids = new HashSet<>();
        UserBean me = getApp().getUserManager().getUser();
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer key = (Integer) entry.getKey();
            Boolean val = (Boolean) entry.getValue();
            // The key is a list position, so it must still index the same comment. refreshComments
            // clears the map whenever it replaces the list for this reason.
            CommentBean bean = comments.get(key);
            // Entries set to false, for rows toggled off again, are skipped. A non-numeric member
            // id would make parseInt throw NumberFormatException.
            if (val && !bean.getMemberId().equals(me.getUserid())) {
                ids.add(Integer.parseInt(bean.getMemberId()));
            }
        }

        if (ids.size() == 0) {
            ToastUtil.showToast(this, "请至少选择一个有效的回答者（不能是提问者自己）");
        } else {
            MessageBoxDialog.MessageBoxBuilder builder = new MessageBoxDialog.MessageBoxBuilder(this);
            builder.setMessage("确认后，奖金将平均分给给您选择的回答者");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // ids is final so the listener can capture it, and it is copied into the
                    // ArrayList that settle takes.
                    settle(new ArrayList<Integer>(ids));
                }
            });
            builder.create().show();
        }

    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshComments();
            }

            @Override
            public void onPullUpToRefresh() {

            }
        });

        listView.setOnLoadMoreListener(new PagedListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the current page for this topic. On success it appends the items,
                // updates hasMore and advances page. A failed status turns paging off and shows
                // the server message.
                HashMap<String, String> params = new HashMap<>();
                params.put("userid", getUserID());
                params.put("page", page + "");
                params.put("topicid", topicId);

                OkHttpHelper.getInstance().get(ApiConfig.getBaseUrl() + "topic/commentlist", params, new BaseResponseCallback<CommentListResponse>(CommentListResponse.class) {
                    @Override
                    public void onSuccess(Response response, CommentListResponse entity) {
                        if (entity.isSuccess()) {
                            List<CommentBean> commentBeenData = entity.getData().getItems();
                            comments.addAll(commentBeenData);
                            listView.setHasMore(entity.getData().hasMore());
                            if (comments.isEmpty()) {
                                listView.showEmptyView(SettlementActivity.this, null);
                            }
                            // page advances only after a successful response, so a failed
                            // load-more asks for the same page next time.
                            page++;
                            adapter.notifyDataSetChanged();
                        } else {
                            listView.setHasMore(false);
                            showToast(entity.getMessage());
                        }
                    }
                });
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result stays RESULT_CANCELED on this path.
                cancelRequests();
                finish();
            }
        });

        findViewById(R.id.settlement_btn_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSettlement();
            }
        });

        // Resets page so the first load-more request asks for page 1, then starts the list's
        // loading.
        page = 1;
        listView.startLoading();
    }

    private void initViews() {
        initTitleBar();

        // The pull-to-refresh wrapper takes the refresh listener, and its inner PagedListView
        // takes the load-more listener and the adapter.
        refreshLayout = (PullToRefreshPagedListView) findViewById(R.id.listView);
        listView = refreshLayout.getRefreshableView();
        comments = new ArrayList<>();
        adapter = new SettlementAdapter(this, comments);
        listView.setAdapter(adapter);
    }

    /**
     * Always fetches page 1. On success it replaces the list, clears the checked states and sets
     * page to 2, so the next load-more fetches page 2. Both success and failure end the refresh
     * indicator and dismiss the loading dialog.
     */
    private void refreshComments() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", getUserID());
        params.put("page", "1");
        params.put("topicid", topicId);

        OkHttpHelper.getInstance().get(ApiConfig.getBaseUrl() + "topic/commentlist", params, new BaseResponseCallback<CommentListResponse>(CommentListResponse.class) {
            @Override
            public void onSuccess(Response response, CommentListResponse entity) {
                refreshLayout.onRefreshComplete();
                loadingDialog.dismiss();

                if (entity.isSuccess()) {
                    comments.clear();
                    // Checked states are keyed by position, so old entries would point at
                    // different comments once the list is replaced.
                    adapter.getCheckedStates().clear();
                    comments.addAll(entity.getData().getItems());

                    listView.setHasMore(entity.getData().hasMore());
                    page = 2;

                    if (comments.isEmpty()) {
                        listView.showEmptyView(SettlementActivity.this, null);
                    } else {
                        listView.hideEmptyView();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    listView.setHasMore(false);
                    showToast(entity.getMessage());
                }
            }
        });

    }

    /**
     * Caches a row's views. position is rewritten on every bind so the row click handler reads the
     * current position of a recycled view.
     */
    private static class ViewHolder {
        private TextView nameView;
        private SpannableTextView memoView;
        private ImageView avatarView;
        private TextView timeView;
        private CheckBox checkBox;

        private int position;
    }

    /**
     * Renders the comments list given by the activity and owns the per-position checked state used
     * by confirmSettlement.
     */
    private class SettlementAdapter extends BaseAdapter {
        private Context context;
        private List<CommentBean> comments;
        private ImageLoader imageLoader = ImageLoader.getInstance();
        private LayoutInflater inflater;

        /**
         * A position missing from the map counts as unchecked. Entries are added only by row
         * clicks.
         */
        private HashMap<Integer, Boolean> checkedStates = new HashMap<>();
        private ContentLinkManager manager;

        public SettlementAdapter(Context context, List<CommentBean> comments) {
            this.context = context;
            this.comments = comments;
            this.inflater = LayoutInflater.from(context);
            manager = getApp().getContentLinkManager();
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        /**
         * Returns the position, not the CommentBean.
         */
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
            ViewHolder holder = null;
            // Inflates and caches views only when there is no recycled view to reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.listitem_settlement, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
                holder.memoView = (SpannableTextView) convertView.findViewById(R.id.item_memo);
                holder.timeView = (TextView) convertView.findViewById(R.id.item_time);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.avator);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_cb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CommentBean comment = comments.get(position);
            imageLoader.displayImage(comment.getMemberAvatar().findSmallUrl(), holder.avatarView);
            holder.nameView.setText(comment.getMemberName() + "");
            // Tapping the reply target opens the profile of the member being replied to, not the
            // comment's author.
            holder.memoView.setReplyText(comment, new SpannableTextView.OnCommentClickListener() {
                @Override
                public void onCommentClick(CommentBean bean) {
                    openUserProfile(comment.getToMemberId(), comment.getToMemberName(), comment.getToMemberAvatar());
                }
            });

            // Appended after setReplyText, so the reply prefix stays before the content. The links
            // are then made tappable in this view.
            holder.memoView.append(manager.parseContent(context, comment.getContent()));
            ContentLinkManager.applyLinkMovement(holder.memoView);

            holder.timeView.setText(comment.getTimeString());

            // Tapping the avatar opens the author's profile.
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUserProfile(comment.getMemberId(), comment.getMemberName(), comment.getMemberAvatar());
                }
            });

            holder.position = position;

            // A tap anywhere on the row toggles its checkbox and records the new state in
            // checkedStates under the row's bound position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHolder vh = ((ViewHolder) view.getTag());
                    vh.checkBox.toggle();
                    setChecked(vh.position, vh.checkBox.isChecked());
                }
            });
            // Restores the checkbox from the map on every bind, because a recycled view still
            // shows the previous row's state.
            holder.checkBox.setChecked(isChecked(position));
            return convertView;
        }

        /**
         * 判断指定位置是否已选中
         */
        private boolean isChecked(final int position) {
            // A missing entry yields false.
            Boolean state = checkedStates.get(position);
            return (state == null) ? false : state;
        }

        /**
         * 设置指定位置的选中状态
         */
        public void setChecked(final int position, boolean checked) {
            checkedStates.put(position, new Boolean(checked));
        }

        /**
         * 获取所有位置的选中状态
         */
        public HashMap<Integer, Boolean> getCheckedStates() {
            // Returns the live map, not a copy, so refreshComments clearing it resets the
            // adapter's selection directly.
            return checkedStates;
        }
    }
}
