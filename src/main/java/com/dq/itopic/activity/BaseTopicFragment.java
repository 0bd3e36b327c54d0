/*
 * Shows a paged list of topics. A subclass assigns pagedListView and calls setupViews before
 * setupListeners, which need the adapter; loadTopics asks for page 1, and the list's load-more
 * asks for the page in the page field, which moves on only when a page arrives. setupListeners
 * registers the fragment with the UserManager for praise changes and onDestroy removes it, so
 * praise made anywhere updates matching rows. Subclasses hear about page 1 and a filled list
 * through onRefreshComplete and updateEmptyView.
 */
package com.dq.itopic.activity;

import android.view.View;
import android.widget.TextView;

import com.dq.itopic.bean.BaseResponse;
import com.dq.itopic.bean.PraiseResponse;
import com.dq.itopic.bean.TopicBean;
import com.dq.itopic.bean.TopicListResponse;
import com.dq.itopic.layout.TopicListAdapter;
import com.dq.itopic.manager.UserManager;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.dq.itopic.views.PagedListView;
import com.zalrira.snail.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * A paged list of topics from the server path getApiPath(): loadTopics reads page 1 again,
 * reaching the list's end reads the next page. Rows praise, open the topic, and delete the
 * user's own topics.
 */
public abstract class BaseTopicFragment extends BaseFragment implements UserManager.PraiseListener {
    /**
     * Set by the subclass before setupListeners, which uses it without a check.
     */
    protected PagedListView pagedListView;
    protected final List<TopicBean> topics = new ArrayList<>();
    protected TopicListAdapter adapter;
    /**
     * The next page to ask for; it only moves after a page arrives, so a failed request is asked
     * again on the next load-more.
     */
    private int page = 1;

    /** The server path of the list, such as "topic/userlist". */
    protected abstract String getApiPath();

    /** Parameters of the list's request besides the user and the page. */
    protected void addParams(Map<String, String> params) {
    }

    protected void setupViews() {
        // The hosting activity must be a BaseActivity; the adapter shares the topics list, so its
        // changes show after notifyDataSetChanged.
        adapter = new TopicListAdapter((BaseActivity) getActivity(), topics);
    }

    /** Needs pagedListView. */
    protected void setupListeners() {
        pagedListView.setAdapter(adapter);
        pagedListView.setOnLoadMoreListener(new PagedListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last one that arrived.
                load(page);
            }
        });
        adapter.setDeleteListener(new TopicListAdapter.OnTopicDeleteListener() {
            @Override
            public void onTopicDelete(TopicBean topic) {
                deleteTopic(topic);
            }
        });
        ((BaseActivity) getActivity()).getApp().getUserManager().addPraiseListener(this);
    }

    public void loadTopics() {
        // Page 1 replaces the list on success instead of adding to it.
        load(1);
    }

    private void load(final int pageToLoad) {
        Map<String, String> params = new HashMap<>();
        // The viewer's id and the owner from getUserId, null for everyone's, go with every page.
        params.put("userid", ((BaseActivity) getActivity()).getUserID());
        params.put("hisuserid", getUserId());
        params.put("page", String.valueOf(pageToLoad));
        // Subclass parameters are put last, so they can overwrite userid, hisuserid or page.
        addParams(params);
        OkHttpHelper.getInstance().get(ApiConfig.getBaseUrl() + getApiPath(), params,
                new BaseResponseCallback<TopicListResponse>(TopicListResponse.class) {
                    @Override
                    public void onSuccess(Response response, TopicListResponse result) {
                        // The refresh indicator stops on page 1's reply even when the server
                        // refused it.
                        if (pageToLoad == 1) {
                            onRefreshComplete();
                        }
                        if (result.isSuccess()) {
                            if (pageToLoad == 1) {
                                // Clearing only after success keeps the old rows when a refresh
                                // fails.
                                topics.clear();
                            }
                            topics.addAll(result.getData().getItems());
                            // After page 1 arrives page becomes 2, so the next load-more asks for
                            // 2.
                            page = pageToLoad + 1;
                            pagedListView.setHasMore(result.getData().hasMore());
                            updateEmptyView(topics);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A refusal stops further load-more requests.
                            pagedListView.setHasMore(false);
                            showToast(result.getMessage());
                        }
                    }
                });
    }

    private void deleteTopic(final TopicBean topic) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", ((BaseActivity) getActivity()).getUserID());
        params.put("topicid", topic.getTopicId());
        OkHttpHelper.getInstance().post(ApiConfig.getBaseUrl() + "topic/delete", params,
                new BaseResponseCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onSuccess(Response response, BaseResponse result) {
                        if (result.isSuccess()) {
                            // The row goes only after the server confirms the delete.
                            topics.remove(topic);
                            updateEmptyView(topics);
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(result.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onPraiseChanged(PraiseResponse response) {
        for (TopicBean topic : topics) {
            // The loop does not stop at the first match, so every row with that topic id is
            // updated.
            if (topic.getTopicId().equals(response.getTopicid())) {
                topic.setPraiseCount(response.getPraiseCnt());
                topic.setPraised(response.isStillPraise());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Pairs with the addPraiseListener in setupListeners; without it the UserManager would keep
     * calling this fragment after it is gone.
     */
    @Override
    public void onDestroy() {
        ((BaseActivity) getActivity()).getApp().getUserManager().removePraiseListener(this);
        super.onDestroy();
    }

    /** The title bar's back button closes the screen. */
    protected void initTitle() {
        initBaseViews();
    }

    /**
     * Needs an R.id.title in the fragment's view, with no null check.
     */
    protected void setTitleText(String text) {
        ((TextView) getView().findViewById(R.id.title)).setText(text);
    }

    /** Shows the title bar's right button. */
    protected void initTitleButtons() {
        // Needs R.id.title_right in the view; no listener is set here.
        getView().findViewById(R.id.title_right).setVisibility(View.VISIBLE);
    }

    /** Page 1 has come: the refresh indicator goes. */
    public void onRefreshComplete() {
    }

    /** The list now holds data. */
    public void updateEmptyView(List<TopicBean> data) {
    }

    /** The user whose topics the list shows; null for everyone's. */
    public String getUserId() {
        return null;
    }
}
