/*
 * Plays the video passed in the "VideoBean" extra and lists its comments from video/commentlist,
 * one page per request. The page field holds the next page to fetch: the first load asks for page
 * 1, each success sets it to one past the page loaded, and the list's load-more callback asks for
 * that page. Sending a comment posts to video/comment and then reloads from page 1 so the new
 * comment appears. The player is released on pause, and cancelRequests runs on destroy.
 */
package com.dq.itopic.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.itopic.bean.CommentBean;
import com.dq.itopic.bean.CommentListResponse;
import com.dq.itopic.bean.StringResponse;
import com.dq.itopic.bean.VideoBean;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.dq.itopic.views.PagedListView;
import com.dq.itopic.views.ViewAnimUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrira.snail.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import okhttp3.Response;

/**
 * One video (extra "VideoBean") with its player and title, its comments page by page, and a box
 * to add a comment.
 */
public class VideoCommentsActivity extends BaseActivity {
    private VideoBean video;
    private PagedListView listView;
    private EditText commentEditText;
    /**
     * The adapter holds this same list object, so changes here show after notifyDataSetChanged.
     * Being final, the adapter's reference can never go stale.
     */
    private final List<CommentBean> comments = new ArrayList<>();
    private CommentAdapter adapter;
    /**
     * Next page for load-more. For example, after page 2 loads it becomes 3, and a reload of page
     * 1 puts it back to 2.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comments);
        initTitleBar();
        video = (VideoBean) getIntent().getSerializableExtra("VideoBean");

        JCVideoPlayerStandard player = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        // The player gets an empty title; the title is shown in title_tv instead.
        player.setUp(video.getMp4_url(), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
        ImageLoader.getInstance().displayImage(video.getCover(), player.thumbImageView,
                getApp().getConfigManager().getImageOptions());
        ((TextView) findViewById(R.id.title_tv)).setText(video.getTitle());

        listView = (PagedListView) findViewById(R.id.listView);
        adapter = new CommentAdapter(this, comments);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new PagedListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments(page);
            }
        });
        commentEditText = (EditText) findViewById(R.id.comment_et);
        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    sendComment();
                }
            }
        });
        loadComments(1);
    }

    /** Page 1 replaces the comments shown, a later page adds to them. */
    private void loadComments(final int pageToLoad) {
        Map<String, String> params = new HashMap<>();
        params.put("vid", video.getVid());
        params.put("page", String.valueOf(pageToLoad));
        OkHttpHelper.getInstance().get(ApiConfig.getBaseUrl() + "video/commentlist", params, this,
                new BaseResponseCallback<CommentListResponse>(CommentListResponse.class) {
                    @Override
                    public void onSuccess(Response response, CommentListResponse result) {
                        // A failed page stops further load-more calls, and the comments already
                        // shown stay.
                        if (!result.isSuccess()) {
                            listView.setHasMore(false);
                            showToast(result.getMessage());
                            return;
                        }
                        // Clearing only for page 1 lets a reload, such as the one after sending a
                        // comment, replace the list instead of repeating it.
                        if (pageToLoad == 1) {
                            comments.clear();
                        }
                        comments.addAll(result.getData().getItems());
                        adapter.notifyDataSetChanged();
                        page = pageToLoad + 1;
                        listView.setHasMore(result.getData().hasMore());
                        // The empty view reflects the whole list, so an empty later page does not
                        // hide earlier comments.
                        if (comments.isEmpty()) {
                            listView.showEmptyView(VideoCommentsActivity.this, null);
                        } else {
                            listView.hideEmptyView();
                        }
                    }
                });
    }

    private void sendComment() {
        String content = commentEditText.getText().toString().trim();
        // Blank or spaces-only text shakes the box and sends nothing.
        if (content.isEmpty()) {
            ViewAnimUtils.shake(commentEditText);
            return;
        }
        hideKeyboard();
        // The dialog is dismissed in the callback before the result is checked, so both outcomes
        // close it.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", getUserID());
        params.put("vid", video.getVid());
        params.put("content", content);
        OkHttpHelper.getInstance().post(ApiConfig.getBaseUrl() + "video/comment", params, this,
                new BaseResponseCallback<StringResponse>(StringResponse.class) {
                    @Override
                    public void onSuccess(Response response, StringResponse result) {
                        loadingDialog.dismiss();
                        if (result.isSuccess()) {
                            // The box is cleared only on success, so a failed send keeps the text
                            // for another try.
                            commentEditText.setText("");
                            loadComments(1);
                        } else {
                            showToast(result.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // A full-screen player goes back to its place first.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause stops playback whenever the screen is covered or left, not only
        // when it is destroyed.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        cancelRequests();
        super.onDestroy();
    }

    /**
     * Static so it holds no reference to the activity. It reads the activity's comments list
     * directly, so getCount matches the shown data after notifyDataSetChanged.
     */
    private static class CommentAdapter extends BaseAdapter {
        private final List<CommentBean> comments;
        private final LayoutInflater inflater;

        CommentAdapter(Context context, List<CommentBean> comments) {
            this.comments = comments;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; comments have no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows are reused, and every field is set below, so no data from another
            // comment is left in a reused row.
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_comment, parent, false);
            }
            CommentBean c = comments.get(position);
            // A comment with no avatar passes a null url rather than skipping the call.
            ImageLoader.getInstance().displayImage(c.getMemberAvatar() == null ? null : c.getMemberAvatar().findSmallUrl(),
                    (ImageView) view.findViewById(R.id.avator));
            ((TextView) view.findViewById(R.id.item_name)).setText(c.getMemberName());
            ((TextView) view.findViewById(R.id.item_memo)).setText(c.getContent());
            ((TextView) view.findViewById(R.id.item_time)).setText(c.getTimeString());
            return view;
        }
    }
}
