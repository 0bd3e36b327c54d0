/*
 * Searches topics by keyword on top of BaseTopicFragment, which does the loading. This class
 * supplies the topic/search path, adds the keyword to the request, and handles the
 * refresh-complete and empty-view calls. setupViews must run before setupListeners, because the
 * listeners use the views and the keyword read from the intent. A keyword from the intent starts a
 * search at once; after that, the search button or a pull-down starts the next load.
 */
package com.dq.itopic.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dq.itopic.bean.TopicBean;
import com.dq.itopic.views.PullToRefreshBase;
import com.dq.itopic.views.PullToRefreshPagedListView;
import com.zalrira.snail.R;

import java.util.List;
import java.util.Map;

/**
 * More topics for a search: the topics whose text holds the keyword (the host's "keyword" extra,
 * or what is typed in the search box), paged, with pull-to-refresh.
 */
public class SearchMoreTopicFragment extends BaseTopicFragment {
    private PullToRefreshPagedListView listView;
    private EditText searchEdit;
    private View emptyView;
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_more_topic, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        setupListeners();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        initTitle();
        listView = (PullToRefreshPagedListView) getView().findViewById(R.id.listView);
        // Hands the base class the list inside the pull-to-refresh wrapper through its
        // pagedListView field.
        pagedListView = listView.getRefreshableView();
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_empty, null);
        searchEdit = (EditText) getView().findViewById(R.id.search_et);
        keyword = getActivity().getIntent().getStringExtra("keyword");
        searchEdit.setText(keyword);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTopics();
            }

            @Override
            public void onPullUpToRefresh() {
            }
        });
        getView().findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // The intent keyword is only the trigger: search re-reads the box, which setupViews filled
        // with the same text.
        if (keyword != null && !keyword.isEmpty()) {
            search();
        }
    }

    private void search() {
        // The field is overwritten from the box before each load, so addParams and later pull-down
        // refreshes use the latest typed keyword, trimmed.
        keyword = searchEdit.getText().toString().trim();
        // An empty box shows a hint and starts no load.
        if (keyword.isEmpty()) {
            showToast("请输入关键字");
            return;
        }
        ((BaseActivity) getActivity()).hideKeyboard();
        listView.setRefreshing();
        loadTopics();
    }

    @Override
    protected String getApiPath() {
        return "topic/search";
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("keyword", keyword);
    }

    @Override
    public void onRefreshComplete() {
        listView.onRefreshComplete();
    }

    @Override
    public void updateEmptyView(List<TopicBean> data) {
        // The empty view is attached only when the loaded list is empty and detached otherwise.
        listView.setEmptyView(data.isEmpty() ? emptyView : null);
    }
}
