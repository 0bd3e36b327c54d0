/*
 * Shows the current member's mission log as a pull-to-refresh list that pages through the
 * mission/missionlog endpoint. Construction inflates the layout and immediately requests page 1.
 * Both reload and a pull-down go through loadFirstPage, which replaces the list and its adapter
 * and sets pageIndex to 2. Reaching the list end fires onLoadMore, which requests pageIndex,
 * appends the items to the logs list the adapter also holds, and advances pageIndex. The server's
 * hasMore flag, or any error, decides whether the list keeps asking for more.
 */
package com.dq.itopic.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dq.itopic.bean.MissionlogBean;
import com.dq.itopic.bean.MissionlogListResponse;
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

public class MissionlogLinearLayout extends BaseLinearLayout {

	/**
	 * The same list instance the adapter reads: load-more appends to it in place, while a
	 * first-page load swaps in a new list and a new adapter.
	 */
	private List<MissionlogBean> logs;
	private PullToRefreshPagedListView refreshLayout;
	private PagedListView listView;
	private View emptyView;
    private MissionlogAdapter adapter;

    /**
     * Next page for load-more to request. Page 1 is always fetched by loadFirstPage, so after it
     * succeeds this is 2, and each successful append adds one (after pages 1 and 2 it is 3);
     * failures leave it unchanged.
     */
    private int pageIndex = 1;
	
	public MissionlogLinearLayout(BaseActivity activity, String url){
		super(activity);
        initViews();
        // Runs after initViews because it needs the refreshLayout and listView that initViews
        // assigns.
        bindListeners();
	}

	private void initViews() {
		LayoutInflater.from(activity).inflate(R.layout.activity_listview_layout, this, true);

        setupLayout();
		
		refreshLayout = (PullToRefreshPagedListView) this.findViewById(R.id.listView);
		listView = refreshLayout.getRefreshableView();
        // Inflated with no parent and attached only when the first page comes back empty.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.listview_empty, null);

        reload();
	}
	
	@Override
	public void reload(){
        // Shows the spinner so a programmatic reload looks like a pull-down; both callbacks of
        // loadFirstPage hide it again.
        refreshLayout.setRefreshing();
        loadFirstPage();
    }

    private void loadFirstPage() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberid", activity.getUserID());
        params.put("page", "1");

        OkHttpHelper.getInstance().get(ApiConfig.getBaseUrl() + "mission/missionlog", params, new ApiCallback<MissionlogListResponse>(MissionlogListResponse.class) {
            @Override
            public void onSuccess(Response response, MissionlogListResponse result) {
                // Stopped before the success check so the spinner also goes away on an error
                // response.
                refreshLayout.onRefreshComplete();
                if(result.isSuccess()){
                    logs = result.getData().getItems();
                    listView.setHasMore(result.getData().hasMore());
                    adapter = new MissionlogAdapter(activity, logs);
                    listView.setAdapter(adapter);
                    pageIndex = 2;
                    // Passing null clears an empty view left by an earlier empty result once a
                    // refresh returns rows.
                    refreshLayout.setEmptyView(logs.isEmpty() ? emptyView : null);
                }else{
                    // Turns off further load-more attempts until a refresh reads hasMore again.
                    listView.setHasMore(false);
                    showMessage(result.getMessage());
                }
            }

            @Override
            public void onFailure(Request request, Exception exception) {
                refreshLayout.onRefreshComplete();
                listView.setHasMore(false);
            }
        });
    }

	private void bindListeners() {
		listView.setOnLoadMoreListener(new PagedListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("memberid", activity.getUserID());
                params.put("page", "" + pageIndex);

                OkHttpHelper.getInstance().get(ApiConfig.getBaseUrl() + "mission/missionlog", params, new ApiCallback<MissionlogListResponse>(MissionlogListResponse.class) {
                    @Override
                    public void onSuccess(Response response, MissionlogListResponse result) {
                        if(result.isSuccess()){
                            List<MissionlogBean> moreLogs = result.getData().getItems();
                            // Because logs is the adapter's own items list, appending here plus
                            // notifyDataSetChanged is enough to show the new rows.
                            logs.addAll(moreLogs);
                            adapter.notifyDataSetChanged();
                            listView.setHasMore(result.getData().hasMore());
                            pageIndex++;
                        }else{
                            listView.setHasMore(false);
                            showMessage(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception exception) {
                        // A failed page stops paging; pageIndex is not advanced, so a refresh
                        // restarts cleanly from page 1.
                        listView.setHasMore(false);
                    }
                });
			}
		});

		refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
                // The widget already shows its spinner on a user pull, so this skips setRefreshing
                // and goes straight to page 1.
                loadFirstPage();
			}

            @Override
            public void onPullUpToRefresh() {

            }

		});
	}

	/**
	 * Caches a row's three TextViews and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	private static class ItemHolder
	{
		private TextView contentText;
		private TextView timeText;
		private TextView priceText;
	}

	private class MissionlogAdapter extends BaseAdapter
	{
		private List<MissionlogBean> items;
		private LayoutInflater inflater;

		public MissionlogAdapter(Context context, List<MissionlogBean> items)
		{
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ItemHolder holder;
			if (convertView == null)
			{
				holder = new ItemHolder();
				convertView = inflater.inflate(R.layout.listitem_moneylog, null);

				holder.contentText = (TextView) convertView.findViewById(R.id.item_content);
				holder.timeText = (TextView) convertView.findViewById(R.id.item_time);
				holder.priceText = (TextView) convertView.findViewById(R.id.item_price);

				convertView.setTag(holder);
			}
			else holder = (ItemHolder) convertView.getTag();

			MissionlogBean item = items.get(position);
			holder.timeText.setText("" + item.getCreatedAt());

			// Positive points get a "+" prefix and red; zero or negative keep their own sign in
			// dark green, e.g. 5 gives "+5金币" in red, -3 gives "-3金币" and 0 gives "0金币" in green.
			if (item.getPoint() > 0)
			{
                holder.contentText.setText(item.getName());
                holder.priceText.setText("+" + item.getPoint() + "金币");
				holder.priceText.setTextColor(getResources().getColor(R.color.red_color));
			}
			else
			{
                holder.contentText.setText(item.getName());
                holder.priceText.setText(item.getPoint() + "金币");
				holder.priceText.setTextColor(getResources().getColor(R.color.green_dark_color));
			}

			return convertView;
		}
	}
}
