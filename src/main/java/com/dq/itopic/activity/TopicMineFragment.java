/*
 * Shows a pull-to-refresh list of topics whose API path, user id and title come from the hosting
 * activity's intent extras api, hisUserId and title. BaseTopicFragment drives the loading: this
 * class supplies getApiPath and getUserId, and the base class calls back onRefreshComplete and
 * updateEmptyView. Views and listeners are wired in onActivityCreated, after onCreateView has
 * inflated the layout, because both look views up through getView(). A title-bar button opens
 * TopicReleaseActivity, and a matching result reloads the list.
 */
package com.dq.itopic.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dq.itopic.bean.TopicBean;
import com.dq.itopic.views.PagedListView;
import com.dq.itopic.views.PullToRefreshBase;
import com.dq.itopic.views.PullToRefreshPagedListView;
import com.zalrira.snail.R;

import java.util.List;

public class TopicMineFragment extends BaseTopicFragment {
    private PullToRefreshPagedListView listView;
    private View emptyView;
    private String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_listview_divider_title_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews must run before setupListeners, since the listeners attach to the listView
        // assigned there.
        setupViews();
        setupListeners();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        Intent intent = getActivity().getIntent();
        userId = intent.getStringExtra("hisUserId");
        initTitle();
        setTitleText(getActivity().getIntent().getStringExtra("title"));
        listView = (PullToRefreshPagedListView) getView().findViewById(R.id.listView);
        // Assigns the base class's pagedListView field to the list inside the pull-to-refresh
        // wrapper.
        pagedListView = listView.getRefreshableView();
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_empty, null);
        // The refreshing indicator is shown before the first load, and onRefreshComplete ends it
        // when the base class reports the load is done.
        listView.setRefreshing();
        loadTopics();
    }

    @Override
    @SuppressLint("WrongViewCast")
    protected void setupListeners() {
        super.setupListeners();
        initTitleButtons();
        ((TextView) getView().findViewById(R.id.title_right)).setText("写一条");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTopics();
            }

            @Override
            public void onPullUpToRefresh() {
            }
        });

        getView().findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TopicReleaseActivity.class);
                // Request code 1 is never checked on return, because onActivityResult looks only
                // at the result code.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected String getApiPath() {
        return getActivity().getIntent().getStringExtra("api");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 35 reloads, showing the refresh indicator and fetching again. Other
        // results leave the list as it is.
        switch (resultCode) {
        case 35:
            listView.setRefreshing();
            loadTopics();
            break;
        default:
            break;
        }
    }

    @Override
    public void onRefreshComplete() {
        listView.onRefreshComplete();
    }

    @Override
    public void updateEmptyView(List<TopicBean> data) {
        // data must be non-null here. An empty list shows the inflated empty view, and otherwise
        // the empty view is removed.
        listView.setEmptyView(data.isEmpty() ? emptyView : null);
    }

    @Override
    public String getUserId() {
        // This is null when the intent carried no hisUserId extra.
        return userId;
    }
}
