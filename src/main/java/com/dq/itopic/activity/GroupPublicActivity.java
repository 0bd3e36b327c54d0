/*
 * Lists the server's public chat groups in pages of 25 and opens a detail screen for the tapped
 * group. `firstPageLoader` and `nextPageLoader` run on new threads and apply their results through
 * `runOnUiThread`, so `groups`, `adapter` and `cursor` are only changed on the UI thread. The
 * first page replaces the list and builds a new adapter; later pages append to that same list and
 * refresh the adapter. Load-more therefore relies on a first page having loaded.
 */
package com.dq.itopic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.itopic.views.PagedListView;
import com.dq.itopic.views.PullToRefreshBase;
import com.dq.itopic.views.PullToRefreshPagedListView;
import com.easemob.chat.EMCursorResult;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrira.snail.R;

import java.io.Serializable;
import java.util.List;

public class GroupPublicActivity extends BaseActivity {
    private PullToRefreshPagedListView refreshLayout;
    private PagedListView listView;

    private List<EMGroupInfo> groups;
    private GroupAdapter adapter;
    /**
     * Paging cursor from the last non-empty page. It is only overwritten when a page has rows, so
     * an empty page leaves the previous cursor in place.
     */
    private String cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_title_layout);

        initData();
        initListeners();
    }

    private void initData() {
        initTitleBar();
        setTitleText("公共群");
        refreshLayout = (PullToRefreshPagedListView) findViewById(R.id.listView);
        listView = refreshLayout.getRefreshableView();

        // Shows the refresh indicator at once. The first load is started directly instead of
        // through the refresh listener, which is only set later in `initListeners`.
        refreshLayout.setRefreshing();
        new Thread(firstPageLoader).start();
    }

    private void initListeners() {
        initBackButtonListener();
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                new Thread(firstPageLoader).start();
            }

            @Override
            public void onPullUpToRefresh() {

            }
        });
        listView.setOnLoadMoreListener(new PagedListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                new Thread(nextPageLoader).start();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupPublicActivity.this, GroupPublicDetailsActivity.class);
                // The click position counts header rows, so the header count is subtracted to get
                // the index into `groups`. For example, with one header, position 1 maps to
                // `groups.get(0)`. The cast is needed because `putExtra` takes a `Serializable`.
                intent.putExtra("groupinfo", (Serializable) groups.get(position - listView.getHeaderViewsCount()));
                startActivity(intent);
            }
        });
    }

    private Runnable firstPageLoader = new Runnable() {
        @Override
        public void run() {
            try {
                // A null cursor asks for the first page; 25 is the page size.
                final EMCursorResult result = EMGroupManager.getInstance().getPublicGroupsFromServer(25, null);
                final List<EMGroupInfo> list = (List<EMGroupInfo>) result.getData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.onRefreshComplete();
                        // Replaces the list reference instead of appending, so a new adapter is
                        // built over it below.
                        groups = list;
                        if (list.size() != 0) {
                            cursor = result.getCursor();
                        }
                        // A full page means more may follow. 25 rows gives true and 10 rows gives
                        // false. If the total is an exact multiple of 25, one more request returns
                        // an empty page.
                        listView.setHasMore(list.size() >= 25);
                        adapter = new GroupAdapter(GroupPublicActivity.this, groups);
                        listView.setAdapter(adapter);
                    }
                });
            } catch (final EaseMobException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.onRefreshComplete();
                        showErrorToast(e.getMessage());
                    }
                });
            }
        }
    };
    private Runnable nextPageLoader = new Runnable() {
        @Override
        public void run() {
            try {
                final EMCursorResult result = EMGroupManager.getInstance().getPublicGroupsFromServer(25, cursor);
                final List<EMGroupInfo> list = (List<EMGroupInfo>) result.getData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This appends into the list object passed to the adapter's constructor,
                        // so the new rows appear after `notifyDataSetChanged` without building a
                        // new adapter.
                        groups.addAll(list);
                        if (list.size() != 0) {
                            cursor = result.getCursor();
                        }
                        listView.setHasMore(list.size() >= 25);
                        adapter.notifyDataSetChanged();
                    }
                });
            } catch (final EaseMobException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure, load-more is switched off and the error message is shown.
                        listView.setHasMore(false);
                        showErrorToast(e.getMessage());
                    }
                });
            }
        }
    };

    /**
     * Row adapter over the group list it is given; it holds that list by reference.
     */
    private class GroupAdapter extends BaseAdapter {
        private Context context;
        private List<EMGroupInfo> groups;
        private LayoutInflater inflater;
        private ImageLoader imageLoader = ImageLoader.getInstance();

        public GroupAdapter(Context context, List<EMGroupInfo> groups) {
            this.context = context;
            this.groups = groups;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the group, so callers read the group from `groups` by
            // index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.listitem_group, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
                holder.memberCountView = (TextView) convertView.findViewById(R.id.member_count_tv);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            EMGroupInfo group = groups.get(position);
            // The empty-string concatenation makes a null name display as "null" instead of being
            // passed as null to `setText`.
            holder.nameView.setText(group.getGroupName() + "");

            return convertView;
        }

    }

    /**
     * Holds a row's child views in the row's tag, so recycled rows skip `findViewById`.
     */
    private static class ViewHolder {
        TextView nameView;
        TextView memberCountView;
        ImageView avatarView;
    }
}
