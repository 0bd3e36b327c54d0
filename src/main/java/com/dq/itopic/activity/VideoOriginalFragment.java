/*
 * Shows a pull-to-refresh, paged video list whose pages come from GET requests to the base URL
 * plus "video/getlist" with a 1-based "page" parameter, sent through OkHttpHelper. ApiCallback
 * parses each response into a VideoListResponse. The server's hasMore flag, not the item count,
 * decides whether load-more stays enabled. pageIndex holds the number of the next page to request.
 * A failed request or an unsuccessful result turns load-more off, and an unsuccessful result also
 * shows the server's message in a toast.
 */
package com.dq.itopic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dq.itopic.bean.VideoBean;
import com.dq.itopic.bean.VideoListResponse;
import com.dq.itopic.layout.VideoListAdapter;
import com.dq.itopic.tools.ApiCallback;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.OkHttpHelper;
import com.dq.itopic.views.PagedListView;
import com.dq.itopic.views.PullToRefreshBase;
import com.dq.itopic.views.PullToRefreshPagedListView;
import com.zalrira.snail.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class VideoOriginalFragment extends BaseFragment {
    private PullToRefreshPagedListView refreshListView;
    private PagedListView listView;
    private View emptyView;

    private List<VideoBean> videos;
    private VideoListAdapter adapter;

    /**
     * The next page number for load-more; loadFirstPage ignores it and always asks for page 1.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_listview_divider_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        bindListeners();
    }

    protected void initViews() {
        initBaseViews();

        refreshListView = (PullToRefreshPagedListView) getView().findViewById(R.id.listView);
        listView = refreshListView.getRefreshableView();
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_empty, null);

        refreshListView.setRefreshing();
        loadFirstPage();
    }

    /**
     * Lets other code re-fetch page 1 and show the refresh indicator, the same way a pull gesture
     * does.
     */
    public void reload() {
        refreshListView.setRefreshing();
        loadFirstPage();
    }

    private void loadFirstPage() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        OkHttpHelper.getInstance().get(ApiConfig.getBaseUrl() + "video/getlist", params, new ApiCallback<VideoListResponse>(VideoListResponse.class) {
            @Override
            public void onSuccess(Response response, VideoListResponse result) {
                // Only first-page callbacks end the refresh indicator; load-more callbacks leave
                // it alone.
                refreshListView.onRefreshComplete();
                if (result.isSuccess()) {
                    // A successful first page replaces the list and creates a new adapter,
                    // dropping any pages appended earlier.
                    videos = result.getData().getItems();
                    listView.setHasMore(result.getData().hasMore());
                    adapter = new VideoListAdapter(getActivity(), videos);
                    listView.setAdapter(adapter);
                    // Page 1 is now shown, so the first load-more will request page 2.
                    pageIndex = 2;
                    refreshListView.setEmptyView(videos.isEmpty() ? emptyView : null);
                } else {
                    listView.setHasMore(false);
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                refreshListView.onRefreshComplete();
                listView.setHasMore(false);
            }
        });
    }

    protected void bindListeners() {
        listView.setOnLoadMoreListener(new PagedListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Map<String, String> params = new HashMap<>();
                // After the first page and one further page, pageIndex is 3, so this sends page=3.
                params.put("page", pageIndex + "");
                OkHttpHelper.getInstance().get(ApiConfig.getBaseUrl() + "video/getlist", params, new ApiCallback<VideoListResponse>(VideoListResponse.class) {
                    @Override
                    public void onSuccess(Response response, VideoListResponse result) {
                        if (result.isSuccess()) {
                            // New items are added to the list the adapter already holds, so
                            // notifyDataSetChanged refreshes the rows in place.
                            videos.addAll(result.getData().getItems());
                            adapter.notifyDataSetChanged();
                            listView.setHasMore(result.getData().hasMore());
                            // Advanced only after a successful page, so a failed page number is
                            // not skipped.
                            pageIndex++;
                        } else {
                            listView.setHasMore(false);
                            showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // A network failure stops further paging until a later first-page load
                        // resets hasMore.
                        listView.setHasMore(false);
                    }
                });
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture reloads page 1 without calling setRefreshing, because the gesture
                // already shows the indicator.
                loadFirstPage();
            }

            @Override
            public void onPullUpToRefresh() {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VideoCommentsActivity.class);
                // Header views count toward the row position, so they are subtracted to index into
                // videos.
                intent.putExtra("VideoBean", videos.get(position - listView.getHeaderViewsCount()));
                startActivity(intent);
            }
        });
    }

}
