/*
 * Lets the user pick one certified teacher or parent from a paged, pull-to-refresh list and
 * returns that user to the launching activity. The role comes from the role_type extra and is used
 * for every load through UserPresenter. UserPresenter's results arrive through the four public
 * on-callbacks, which fill the users list shared with UserAdapter. A row tap returns the user and
 * the same role_type with RESULT_OK. SelectAnswerActivity reads both in onActivityResult to decide
 * which answer list receives the user.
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
import android.widget.TextView;
import android.widget.Toast;

import com.dq.itopic.activity.BaseActivity;
import com.dq.itopic.activity.QuickAsk.select.UserPresenter;
import com.dq.itopic.bean.SimpleUserBean;
import com.dq.itopic.manager.ContentLinkManager;
import com.dq.itopic.views.PagedListView;
import com.dq.itopic.views.PullToRefreshBase;
import com.dq.itopic.views.PullToRefreshPagedListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.R;
import com.zalrira.snail.databinding.ActivitySelectUserBinding;
import com.zalrira.snail.model.ListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectUserActivity extends BaseActivity {
    ActivitySelectUserBinding binding = null;
    UserPresenter presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_quick_ask_select_user);
        presenter = new UserPresenter(this);
        binding.setHandler(presenter);
        binding.setActivity(this);

        // The role here stays as read. "2" gives code 1 and the teacher title, and "1" gives code
        // 11 and the parent title. Any other or missing value leaves roleCode null, and that null
        // goes to every presenter call.
        roleType = getIntent().getStringExtra("role_type");
        if ("2".equals(roleType)) {
            roleCode = 1;
            setTitleText("选择平台认证老师");
        } else if ("1".equals(roleType)) {
            roleCode = 11;
            setTitleText("选择平台认证家长");
        }

        // initViews must come first, since bindListeners uses the list views and adapter it sets
        // up.
        initViews();
        bindListeners();
    }

    private PullToRefreshPagedListView refreshLayout;
    private PagedListView listView;
    private UserAdapter adapter;
    /**
     * The same list object is given to UserAdapter, so the callbacks only mutate it and call
     * notifyDataSetChanged.
     */
    private List<SimpleUserBean> users = new ArrayList<>();
    /**
     * Next page to request: 1 before any load, 2 after a refresh, and one more after each
     * successful load-more.
     */
    private int pageIndex = 1;
    private String roleType = null;
    private Integer roleCode = null;

    /**
     * Appends one page. With a null result only the indicator stops and pageIndex stays, so the
     * next load-more asks for that page again. Example: after a refresh pageIndex is 2; a
     * successful call here appends page 2 and makes pageIndex 3.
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
     * Stops paging and keeps pageIndex unchanged, then shows the error text as a toast.
     */
    public void onMoreLoadFailed(Throwable t) {
        refreshLayout.onRefreshComplete();
        listView.setHasMore(false);
        Toast.makeText(AppApplication.getInstance(), t.getLocalizedMessage(),
                Toast.LENGTH_SHORT).show();
        t.printStackTrace();
    }

    /**
     * Replaces the list with the first page and sets pageIndex to 2. The empty view is shown or
     * hidden to match, and result must be non-null.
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

    private void bindListeners() {
        listView.setOnLoadMoreListener(new PagedListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadPagedUsers(roleType, roleCode, pageIndex);
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadFirstPageUsers(roleType, roleCode);
            }

            @Override
            public void onPullUpToRefresh() {
            }
        });
        // Back finishes without calling setResult, so the caller gets the default RESULT_CANCELED,
        // which SelectAnswerActivity ignores.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                finish();

            }
        });
        // pageIndex goes back to 1 ahead of startLoading, so a load-more fired now requests page
        // 1.
        pageIndex = 1;
        listView.startLoading();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header row before the first user
                SimpleUserBean user = users.get(position - 1);
                // The reply carries the Serializable user and echoes roleType, which is how the
                // caller tells a teacher pick from a parent pick.
                Intent intent = new Intent();
                intent.putExtra("user", user);
                intent.putExtra("role_type", roleType);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    void initViews() {
        refreshLayout = (PullToRefreshPagedListView) findViewById(R.id.listView);
        listView = refreshLayout.getRefreshableView();
        adapter = new UserAdapter(this, users);
        listView.setAdapter(adapter);
    }


    /**
     * Row adapter over the activity's users list. getItem returns the position, not the user.
     */
    private class UserAdapter extends BaseAdapter {
        private ImageLoader imageLoader = ImageLoader.getInstance();


        private Context context;
        private List<SimpleUserBean> users;
        private HashMap<Integer, Boolean> checkedStates = new HashMap<>();
        private LayoutInflater inflater;
        private ContentLinkManager linkManager;

        public UserAdapter(Context context, List<SimpleUserBean> users) {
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
            UserViewHolder holder = null;

            if (convertView == null) {
                holder = new UserViewHolder();
                convertView = inflater.inflate(R.layout.item_select_user, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
                holder.introView = (TextView) convertView.findViewById(R.id.item_intro);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.avator);

                convertView.setTag(holder);
            } else {
                holder = (UserViewHolder) convertView.getTag();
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

            holder.position = position;
            return convertView;
        }
    }

    /**
     * Caches the row's views for reuse; position records the last bound row.
     */
    private static class UserViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView introView;
        private int position;
    }
}
