/*
 * Shows the signed-in user's reminds of one type, picked by the numeric "remindType" intent extra,
 * as a paged, pull-to-refresh list. Opening the screen or pulling down fetches page 1 from
 * remind/getlist and rebuilds the adapter. Scrolling to the end fetches the page held in page and
 * appends it to the same reminds list. Tapping a row opens the topic it refers to. Opening the
 * screen also clears stored reminds of that type and marks them read.
 */
package com.dq.itopic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.dq.itopic.bean.RemindBean;
import com.dq.itopic.bean.RemindPushBean;
import com.dq.itopic.bean.RemindListResponse;
import com.dq.itopic.database.DatabaseManager;
import com.dq.itopic.manager.ContentLinkManager;
import com.dq.itopic.tools.ApiCallback;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.OkHttpHelper;
import com.dq.itopic.views.PagedListView;
import com.dq.itopic.views.PullToRefreshBase;
import com.dq.itopic.views.PullToRefreshPagedListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrira.snail.R;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class RemindActivity extends BaseActivity
{
	private PullToRefreshPagedListView pullToRefreshList;
	private PagedListView listView;
	private View emptyView;
	/**
	 * Shared by reference with the adapter, so items appended here show up after
	 * notifyDataSetChanged.
	 */
	private List<RemindBean> reminds;
	private RemindListAdapter adapter;
    /**
     * Next page number for load-more; a full reload resets it to 2.
     */
    private int page=1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_listview_divider_title_layout);

		initViews();
		setListeners();
	}

	private void initViews()
	{
		initTitleBar();
        findViewById(R.id.title_right).setVisibility(View.GONE);

		pullToRefreshList = (PullToRefreshPagedListView) findViewById(R.id.listView);
        listView = pullToRefreshList.getRefreshableView();

        // Inflated once and shown only when the first page comes back empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.listview_empty, null);

		// The request starts before the title is set and before reminds are marked read; its
		// result arrives later through the callback.
		startLoading();

		String remindType = getIntent().getStringExtra("remindType");
		// The extra must be a numeric string, or parseInt throws and creation fails. A value
		// matching none of the cases leaves the title unchanged.
		switch (Integer.parseInt(remindType))
		{
		case RemindPushBean.REMIND_TYPE_COMMENT:
			setTitleText("收到的评论");
			break;
		case RemindPushBean.REMIND_TYPE_PRAISE:
			setTitleText("收到的拥抱");
			break;

		case RemindPushBean.REMIND_TYPE_AT:
			setTitleText("@我");
			break;
		}
		
		//将对应类型的提醒删除 并设置表示 已读提醒的消息ID
		DatabaseManager.getInstance(getApp()).deleteReminds(remindType);
		getApp().getRemindManager().markRemindRead(Integer.parseInt(remindType));
	}

	/**
	 * 加载完整列表的数据
	 */
	private void startLoading()
	{
		// Shows the refreshing indicator; each callback branch of requestRemindList hides it again
		// with onRefreshComplete.
		pullToRefreshList.setRefreshing();
		requestRemindList();
	}

    /**
     * Always asks for page 1, so both the first load and every pull-to-refresh replace the whole
     * list.
     */
    private void requestRemindList()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", getUserID());
        String remindType = getIntent().getStringExtra("remindType");
        params.put("remindtype", remindType);  //1 收到的评论 2 收到的拥抱列表 3 @我的接口
        params.put("page", "1");

        OkHttpHelper.getInstance().get(ApiConfig.getBaseUrl()+"remind/getlist",params, new ApiCallback<RemindListResponse>(RemindListResponse.class) {
            @Override
            public void onSuccess(Response response,RemindListResponse responseData) {
                pullToRefreshList.onRefreshComplete();
                if(responseData.isSuccess()) {
                    // Replaces the list and builds a new adapter instead of clearing the old one,
                    // so the adapter and the activity share this new list.
                    reminds = responseData.getData().getItems();
                    listView.setHasMore(responseData.getData().hasMore());
                    adapter = new RemindListAdapter(RemindActivity.this, reminds);
                    listView.setAdapter(adapter);
                    // Page 1 is now shown, so the next load-more asks for page 2. For example,
                    // after this load-more requests 2 and then 3.
                    page=2;
                    // Passing null removes the empty view when rows exist, for example after a
                    // refresh that returns items.
                    pullToRefreshList.setEmptyView(reminds.isEmpty() ? emptyView:null);
                }
                else
                {
                    listView.setHasMore(false);
                    showToast(responseData.getMessage());
                }
            }
            @Override
            public void onFailure(Request request, Exception e) {
                pullToRefreshList.onRefreshComplete();
                // Turning paging off after a network failure stops load-more from retrying until a
                // refresh succeeds.
                listView.setHasMore(false);
            }
        });
    }

	private void setListeners()
	{
		initBackButtonListener();

		listView.setOnLoadMoreListener(new PagedListView.OnLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("userid", getUserID());
                String remindType = getIntent().getStringExtra("remindType");
                params.put("remindtype", remindType);  //1 收到的评论 2 收到的拥抱列表 3 @我的接口
                // Sends the current counter. It is raised only after a successful response, so a
                // failed page is asked for again after the next refresh.
                params.put("page", page+"");

                OkHttpHelper.getInstance().get(ApiConfig.getBaseUrl()+"remind/getlist",params, new ApiCallback<RemindListResponse>(RemindListResponse.class) {
                    @Override
                    public void onSuccess(Response response,RemindListResponse responseData) {
                        if(responseData.isSuccess()) {
                            // Appends in place. The adapter holds this same list, so
                            // notifyDataSetChanged is enough to show the new rows.
                            reminds.addAll(responseData.getData().getItems());
                            adapter.notifyDataSetChanged();
                            listView.setHasMore(responseData.getData().hasMore());
                            page++;
                        }
                        else
                        {
                            // An error reply from the server stops further paging and shows its
                            // message.
                            listView.setHasMore(false);
                            showToast(responseData.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        listView.setHasMore(false);
                    }
                });
			}
		});

		pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
                // Pulling down reruns the page-1 load, which also resets page to 2.
                requestRemindList();
			}

            @Override
            public void onPullUpToRefresh() {

            }
        });

		listView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// List positions count header views, so they are subtracted to index reminds. For
				// example, with one header, position 1 maps to index 0.
				RemindBean remind = reminds.get(position - listView.getHeaderViewsCount());
				Intent intent = new Intent(RemindActivity.this, TopicDetailActivity.class);
				intent.putExtra("topicId", remind.getTopicid());
				RemindActivity.this.startActivity(intent);
			}
		});
		
		
	}

	/**
	 * Caches a row's child views in the row's tag so reused rows skip findViewById.
	 */
	private static class RemindViewHolder
	{
		private TextView nameView;
		private ImageView avatarView;
		private TextView timeView;
		private TextView contentView;//comment
		private ImageView topicImageView;
		private TextView topicContentView;
		private TextView topicNameView;
	}

	private class RemindListAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private List<RemindBean> reminds;
		
		private ImageLoader imageLoader = ImageLoader.getInstance();
		private ContentLinkManager spannableHelper;

		public RemindListAdapter(Context context, List<RemindBean> reminds)
		{
			this.reminds = reminds;
			inflater = LayoutInflater.from(context);
			spannableHelper = getApp().getContentLinkManager();

		}

		@Override
		public int getCount()
		{
			return reminds.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position rather than the RemindBean; callers needing the bean read
			// reminds directly, as the click listener does.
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
			RemindViewHolder holder = null;

			// A null convertView means a fresh row: it is inflated and its views are looked up
			// once. Recycled rows reuse the holder stored in their tag.
			if (convertView == null)
			{
				holder = new RemindViewHolder();
				convertView = inflater.inflate(R.layout.listitem_remind, null);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.avator);
				holder.nameView = (TextView) convertView.findViewById(R.id.header_name);
				holder.contentView = (TextView) convertView.findViewById(R.id.content);
				holder.timeView = (TextView) convertView.findViewById(R.id.header_time);
				
				holder.topicImageView = (ImageView) convertView.findViewById(R.id.topic_imageview);
				holder.topicNameView = (TextView) convertView.findViewById(R.id.topic_name_tv);
				holder.topicContentView = (TextView) convertView.findViewById(R.id.topic_content_tv);

				convertView.setTag(holder);
			}
			else
			{
				holder = (RemindViewHolder) convertView.getTag();
			}

			RemindBean remind = reminds.get(position);

			imageLoader.displayImage(remind.getCommentUserAvatar().findSmallUrl(), holder.avatarView);
			holder.timeView.setText(remind.getTimeString());
			holder.nameView.setText(remind.getCommentUserName()+"");
            // parseContent turns the comment text into spannable text, and the SPANNABLE buffer
            // type keeps those spans on the view.
            holder.contentView.setText(spannableHelper.parseContent(RemindActivity.this, remind.getCommentContent()), BufferType.SPANNABLE);

			// The topic thumbnail is the small version of the first picture. When the list is null
			// or empty, the topic author's avatar is used instead.
			if (remind.getPicture()!=null && !remind.getPicture().isEmpty())
			{
				imageLoader.displayImage(remind.getPicture().get(0).findSmallUrl(), holder.topicImageView);
			}
			else
			{
				imageLoader.displayImage(remind.getTopicUserAvatar().findSmallUrl(), holder.topicImageView);
			}
			
			holder.topicNameView.setText(remind.getTopicUserName()+"");
            holder.topicContentView.setText(spannableHelper.parseContent(RemindActivity.this, remind.getTopicContent()), BufferType.SPANNABLE);
            return convertView;
        }
    }
}
