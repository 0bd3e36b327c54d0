/*
 * Shows a paged, pull-to-refresh list of users for one role, and a radio group switches that role
 * between teacher and parent. Each row can open the user's profile or start a question to that
 * user. Loading goes through ExpertPresenter, and the four public on-callbacks apply its results
 * to the users list that the adapter shares with the activity. The shared state is pageIndex and
 * the roleType/roleCode pair: every request uses the current pair, and a role change reloads from
 * the first page.
 */
package com.dq.itopic.activity.QuickAsk;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dq.itopic.activity.BaseActivity;
import com.dq.itopic.activity.QuickAsk.select.ExpertPresenter;
import com.dq.itopic.bean.SimpleUserBean;
import com.dq.itopic.manager.ContentLinkManager;
import com.dq.itopic.views.PagedListView;
import com.dq.itopic.views.PullToRefreshBase;
import com.dq.itopic.views.PullToRefreshPagedListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.R;
import com.zalrira.snail.databinding.ActivitySelectExpertBinding;
import com.zalrira.snail.model.ListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectExpertActivity extends BaseActivity {

    /**
     * Starts the screen with no extras, so onCreate reads a null role_type and neither title
     * branch runs.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SelectExpertActivity.class);
        context.startActivity(intent);
    }


    ActivitySelectExpertBinding binding = null;
    ExpertPresenter presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_quick_ask_select_expert);
        presenter = new ExpertPresenter(this);
        binding.setHandler(presenter);
        binding.setActivity(this);

        // role_type "2" maps to code 1 with the teacher title, and "1" maps to code 11 with the
        // parent title. Any other value leaves roleCode null and the title unset here, although
        // initViews then sets the teacher pair anyway.
        roleType = getIntent().getStringExtra("role_type");
        if ("2".equals(roleType)) {
            roleCode = 1;
            setTitleText("选择平台认证老师");
        } else if ("1".equals(roleType)) {
            roleCode = 11;
            setTitleText("选择平台认证家长");
        }

        // initViews must run before bindListeners, which uses listView, refreshLayout and the
        // adapter that initViews creates.
        initViews();
        bindListeners();
    }

    private PullToRefreshPagedListView refreshLayout;
    private PagedListView listView;
    private ExpertAdapter adapter;
    /**
     * The same list object is handed to ExpertAdapter, so the callbacks only mutate it and call
     * notifyDataSetChanged.
     */
    private List<SimpleUserBean> users = new ArrayList<>();
    /**
     * Next page to request: 1 before the first load, 2 right after a refresh, and one more after
     * each successful load-more.
     */
    private int pageIndex = 1;
    private String roleType = null;
    private Integer roleCode = null;

    /**
     * Appends a loaded page. A null result only ends the refresh indicator and leaves pageIndex as
     * is, so the same page is requested next time. Example: after a refresh pageIndex is 2; this
     * call appends page 2 and moves pageIndex to 3. The empty view is shown if the list is still
     * empty but is not hidden here; onRefreshUsersLoaded does that.
     */
    public void onMoreUsersLoaded(ListResponse<SimpleUserBean> result) {
        refreshLayout.onRefreshComplete();
        if (result != null) {
            List<SimpleUserBean> loadedMoreUsers = result.getList();
            users.addAll(loadedMoreUsers);
            listView.setHasMore(result.hasMore());
            if (users.isEmpty()) {
                listView.showEmptyView(this, null);
            }
            pageIndex++;

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On failure, setHasMore(false) stops further paging and pageIndex is not advanced. The error
     * message is shown as a toast through the application context.
     */
    public void onMoreLoadFailed(Throwable t) {
        refreshLayout.onRefreshComplete();
        listView.setHasMore(false);
        Toast.makeText(AppApplication.getInstance(), t.getLocalizedMessage(),
                Toast.LENGTH_SHORT).show();
        t.printStackTrace();
    }

    /**
     * Replaces the whole list with the first page and sets pageIndex to 2, so the next load-more
     * asks for the second page. result must be non-null here, as it is read without a check.
     */
    public void onRefreshUsersLoaded(ListResponse<SimpleUserBean> result) {
        refreshLayout.onRefreshComplete();
        users.clear();
        users.addAll(result.getList());
        listView.setHasMore(result.hasMore());
        pageIndex = 2;
        if (users.isEmpty()) {
            listView.showEmptyView(this, null);
        } else {
            listView.hideEmptyView();
        }
        adapter.notifyDataSetChanged();
    }

    public void onRefreshFailed(Throwable t) {
        refreshLayout.onRefreshComplete();
        listView.setHasMore(false);
        Toast.makeText(AppApplication.getInstance(), t.getLocalizedMessage(),
                Toast.LENGTH_SHORT).show();
        t.printStackTrace();
    }

    /**
     * Wires the load-more, pull-to-refresh, back, row and role listeners. Load-more requests
     * pageIndex, while a refresh or role change requests the first page.
     */
    private void bindListeners() {
        listView.setOnLoadMoreListener(new PagedListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadPagedExperts(roleType, roleCode, pageIndex);
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadFirstPageExperts(roleType, roleCode);
            }

            @Override
            public void onPullUpToRefresh() {
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                finish();

            }
        });
        // pageIndex goes back to 1 ahead of startLoading, so a load-more fired from this point
        // requests page 1.
        pageIndex = 1;
        listView.startLoading();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header row before the first user
                SimpleUserBean user = users.get(position - 1);
                // A row tap passes the avatar to openUserProfile, while the avatar tap in
                // ExpertAdapter passes null for it.
                openUserProfile(user.getUserid(), user.getName(), user.getAvatar());
            }
        });
        // Switching roles sets both roleType and roleCode before reloading, so later load-more
        // calls use the new role. A checked id that matches neither button does nothing.
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int selectedId) {
                if (R.id.teacherRadioBtn == selectedId) {
                    roleType = "2";
                    roleCode = 1;
                    presenter.loadFirstPageExperts(roleType, roleCode);
                } else if (R.id.houseHolderRadioBtn == selectedId) {
                    roleType = "1";
                    roleCode = 11;
                    presenter.loadFirstPageExperts(roleType, roleCode);
                }
            }
        });
    }

    void initViews() {
        refreshLayout = (PullToRefreshPagedListView) findViewById(R.id.listView);
        listView = refreshLayout.getRefreshableView();
        adapter = new ExpertAdapter(this, users);
        listView.setAdapter(adapter);

        // The list starts on role "2" with code 1, whatever onCreate read. The teacher radio is
        // checked before bindListeners attaches the radio listener, so this check triggers no load
        // by itself.
        roleType = "2";
        roleCode = 1;
        binding.teacherRadio.setChecked(true);
    }


    /**
     * Row adapter over the activity's users list. getItem returns the position rather than the
     * user, so callers read users directly.
     */
    private class ExpertAdapter extends BaseAdapter {
        private ImageLoader imageLoader = ImageLoader.getInstance();


        private Context context;
        private List<SimpleUserBean> users;
        private HashMap<Integer, Boolean> checkedStates = new HashMap<>();
        private LayoutInflater inflater;
        private ContentLinkManager linkManager;

        public ExpertAdapter(Context context, List<SimpleUserBean> users) {
            this.context = context;
            this.users = users;
            this.inflater = LayoutInflater.from(context);
            this.linkManager = getApp().getContentLinkManager();
        }

        @Override
        public int getCount() {
            return users.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ExpertViewHolder holder = null;

            if (convertView == null) {
                holder = new ExpertViewHolder();
                convertView = inflater.inflate(R.layout.item_select_expert, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
                holder.introView = (TextView) convertView.findViewById(R.id.item_intro);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.avator);
                holder.askView = (TextView) convertView.findViewById(R.id.ask_tv_id);

                convertView.setTag(holder);
            } else {
                holder = (ExpertViewHolder) convertView.getTag();
            }

            final SimpleUserBean user = users.get(position);
            holder.nameView.setText("" + user.getName());
            holder.introView.setText(user.getIntro());

            holder.avatarView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openUserProfile(user.getUserid(), user.getName(), null);
                }
            });
            holder.askView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Starting a question also closes this list, so going back from the ask screen
                    // does not return here.
                    startAskActivity(user.getUserid(), user.getName(), null);
                    finish();
                }
            });

            holder.position = position;
            return convertView;
        }
    }

    /**
     * Holds the row's looked-up views so getView skips findViewById for recycled rows; position
     * records the last bound row.
     */
    private static class ExpertViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView introView;
        private TextView askView;
        private int position;
    }
}
