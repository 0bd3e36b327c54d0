/*
 * Binds a list of VideoBean items to rows that each hold an inline video player, a title, a
 * comment button and a share button. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag, then resets the player source, cover image and title, and attaches click handlers
 * that capture that row's video. Tapping comment opens VideoCommentsActivity with the video as an
 * extra; tapping share opens a ShareHelper popup built from the video's title and mp4 url. The
 * context must be a BaseActivity, because both the constructor and the share handler cast it.
 */
package com.dq.itopic.layout;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dq.itopic.activity.BaseActivity;
import com.dq.itopic.activity.VideoCommentsActivity;
import com.dq.itopic.bean.VideoBean;
import com.dq.itopic.tools.ShareHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrira.snail.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {
	
	private Context context;
	private List<VideoBean> videos;
	private DisplayImageOptions imageOptions;
	private LayoutInflater inflater;

	/**
	 * Throws ClassCastException when the context is not a BaseActivity; the image options are read
	 * once here and reused for every row's cover.
	 */
	public VideoListAdapter(Context context, List<VideoBean> videos) {
		this.context = context;
		this.videos = videos;
		imageOptions = ((BaseActivity)this.context).getApp().getConfigManager().getImageOptions();
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// The adapter keeps the caller's list reference, so the count follows that list as it
		// changes.
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a brand-new row is inflated and searched with findViewById; a recycled row brings
		// its holder back through the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listitem_video, null);
			holder.videoPlayer = (JCVideoPlayerStandard) convertView.findViewById(R.id.videoplayer);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
			holder.commentLayout = convertView.findViewById(R.id.comment_ll);
			holder.shareLayout = convertView.findViewById(R.id.share_ll);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are replaced on every bind, since a recycled row would otherwise still act on
		// the video of the position it last showed.
		final VideoBean video = videos.get(position);
		// Reset on every bind because a recycled player may still hold another row's source.
		holder.videoPlayer.setUp(video.getMp4_url(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
		holder.titleView.setText(video.getTitle());
		// thumbImageView is the player's cover image view
		ImageLoader.getInstance().displayImage(video.getCover(), holder.videoPlayer.thumbImageView, imageOptions);
		holder.commentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,VideoCommentsActivity.class);
				intent.putExtra("VideoBean", video);
				context.startActivity(intent);
			}
		});

		holder.shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareHelper shareHelper = new ShareHelper((BaseActivity) context);
				shareHelper.setText(video.getTitle());
				// The mp4 url is shared as the site link, with the video flag set.
				shareHelper.setSiteUrl(video.getMp4_url());
				shareHelper.setVideo(true);
				shareHelper.showSharePopup();
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's subviews so rebinding a recycled row skips the view lookups.
	 */
	private static class ViewHolder {
		private JCVideoPlayerStandard videoPlayer;
		private TextView titleView;
		private View commentLayout,shareLayout;
	}
}
