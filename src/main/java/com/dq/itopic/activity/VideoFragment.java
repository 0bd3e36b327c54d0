/*
 * Shows a pull-to-refresh, paged list of videos for the channel id given through setChannelId,
 * fetching pages of 20 items on new background threads. Each task downloads and parses one page,
 * then posts the list to VideoHandler as message 1 for a first page, 2 for a following page, or 5
 * on failure. The handler then updates the adapter, the has-more flag and pageIndex. pageIndex
 * counts the pages already shown: it is set to 1 by a first page and rises by one with each next
 * page, and nextPageTask uses it to build its item range. Tapping a row opens
 * VideoCommentsActivity with that row's VideoBean.
 */
package com.dq.itopic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dq.itopic.bean.VideoBean;
import com.dq.itopic.layout.VideoListAdapter;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.PushJsonParser;
import com.dq.itopic.views.PagedListView;
import com.dq.itopic.views.PullToRefreshBase;
import com.dq.itopic.views.PullToRefreshPagedListView;
import com.zalrira.snail.R;
import com.zalrira.snail.util.ServerUrls;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A list fragment whose channelId must be set before the view is created, because initViews starts
 * the first download at once.
 */
public class VideoFragment extends BaseFragment {
    private PullToRefreshPagedListView refreshListView;
    private PagedListView listView;
    private View emptyView;

    private List<VideoBean> videos;
    private VideoListAdapter adapter;

    /**
     * Number of 20-item pages currently shown; 0 until the first page arrives.
     */
    private int pageIndex = 0;
    private String channelId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_listview_divider_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first, because bindListeners reads listView, which initViews assigns.
        initViews();
        bindListeners();
    }

    protected void initViews() {
        initBaseViews();

        refreshListView = (PullToRefreshPagedListView) getView().findViewById(R.id.listView);
        listView = refreshListView.getRefreshableView();
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_empty, null);

        // The refresh indicator stays visible until the handler receives the first result.
        refreshListView.setRefreshing();
        new Thread(firstPageTask).start();
    }

    protected void bindListeners() {
        listView.setOnLoadMoreListener(new PagedListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Thread(nextPageTask).start();
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Thread(firstPageTask).start();
            }

            @Override
            public void onPullUpToRefresh() {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that land before any data has loaded, or on an empty list, are ignored.
                if (videos != null && videos.size() > 0) {
                    Intent intent = new Intent(getActivity(), VideoCommentsActivity.class);
                    // Row positions include header views, so the header count is subtracted to get
                    // the index into videos.
                    intent.putExtra("VideoBean", videos.get(position - listView.getHeaderViewsCount()));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Holds the fragment only weakly, so a message still queued after the fragment is gone does
     * not keep it reachable.
     */
    private VideoHandler handler = new VideoHandler(this);

    private static class VideoHandler extends Handler {
        private WeakReference<VideoFragment> fragmentRef;

        public VideoHandler(VideoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoFragment fragment = fragmentRef.get();
            // If the fragment has already been collected, the message is dropped.
            if (fragment != null) {
                // Called for every outcome, including next-page results, so the indicator never
                // stays spinning.
                fragment.refreshListView.onRefreshComplete();
                // 1: first page loaded, 2: next page loaded, anything else: load failed
                switch (msg.what) {
                    case 1:
                        List<VideoBean> resultData = (List<VideoBean>) msg.obj;
                        fragment.videos = resultData;
                        // A short page means the channel is exhausted: 13 items gives false and
                        // stops load-more, while exactly 20 keeps it enabled.
                        fragment.listView.setHasMore(resultData.size() < 20 ? false : true);
                        // A first page replaces both the list and the adapter, which discards any
                        // pages loaded before a pull-to-refresh.
                        fragment.adapter = new VideoListAdapter(fragment.getActivity(), fragment.videos);
                        fragment.listView.setAdapter(fragment.adapter);
                        // The next request then asks for items 21-40.
                        fragment.pageIndex = 1;

                        // The empty placeholder appears only when the first page has no items;
                        // passing null removes it.
                        fragment.refreshListView.setEmptyView(fragment.videos.isEmpty() ? fragment.emptyView : null);
                        break;
                    case 2:
                        List<VideoBean> moreData = (List<VideoBean>) msg.obj;
                        // Appends to the same list the adapter wraps, so notifying the adapter is
                        // enough to show the new rows.
                        fragment.videos.addAll(moreData);
                        fragment.adapter.notifyDataSetChanged();
                        fragment.listView.setHasMore(moreData.size() < 20 ? false : true);
                        fragment.pageIndex++;

                        break;
                    default:
                        // After any failure, load-more stays off until a later first-page load
                        // succeeds.
                        fragment.listView.setHasMore(false);
                        break;
                }
            }
        }
    }

    private Runnable firstPageTask = new Runnable() {
        @Override
        public void run() {
            List<VideoBean> result = null;
            try {
                // Always requests items 1-20, whatever pageIndex holds.
                String content = ApiConfig.httpGet(ServerUrls.local("http://c.m.163.com/nc/video/list/" + getChannelId() + "/y/1-20.html"));
                result = PushJsonParser.parseVideoList(content, getChannelId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                handler.sendMessage(handler.obtainMessage(1, result));
            } else {
                // Code 5 matches neither case in handleMessage, so it reaches the failure branch.
                handler.sendEmptyMessage(5);
            }
        }
    };

    private Runnable nextPageTask = new Runnable() {
        @Override
        public void run() {
            List<VideoBean> result = null;
            try {
                // item range of the next page of 20, e.g. "21-40"
                String offset = (pageIndex * 20 + 1) + "-" + ((pageIndex + 1) * 20);
                // With pageIndex 2, this requests items 41-60.
                String content = ApiConfig.httpGet(ServerUrls.local("http://c.m.163.com/nc/video/list/" + getChannelId() + "/y/" + offset + ".html"));
                result = PushJsonParser.parseVideoList(content, getChannelId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                handler.sendMessage(handler.obtainMessage(2, result));
            } else {
                handler.sendEmptyMessage(5);
            }
        }
    };

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
