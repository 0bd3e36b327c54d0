/*
 * Drives the video screens against the stub server and its Store, and checks what each screen
 * shows, which screen it starts and what the server ends up holding. The channel list and the
 * own-video list are checked for paging, pull-to-refresh and opening a video. The video rows are
 * checked for their player, comments and share buttons, the release screen for picking, counting
 * and uploading, and the comments screen for posting. The helpers reach the list inside the
 * pull-to-refresh wrapper, count only real video rows and simulate drags. They also tap a row and
 * read the VideoBean from the Intent it started, so each test launches, waits for a count or text,
 * then acts.
 */
package com.zalrira.snail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dq.itopic.activity.UserLoginActivity;
import com.dq.itopic.activity.VideoCommentsActivity;
import com.dq.itopic.activity.VideoListActivity;
import com.dq.itopic.activity.VideoReleaseActivity;
import com.dq.itopic.bean.UserBean;
import com.dq.itopic.bean.VideoBean;
import com.dq.itopic.views.PagedListView;
import com.dq.itopic.views.PullToRefreshPagedListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import stub.server.Store;

/** Issue 8: the video channel, original videos, video rows, releasing a video, video comments. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

  /**
   * Sent as the "channelId" extra. The server's vids for this channel are this id plus "_" and a
   * number, so the first row is CHANNEL + "_1".
   */
  private static final String CHANNEL = "V9LG4B3A0";

  /**
   * The id finds the pull-to-refresh wrapper; getRefreshableView returns the inner list that holds
   * the adapter, header rows and item clicks, which every other helper uses.
   */
  private static PagedListView list(Activity screen) {
    return ((PullToRefreshPagedListView) screen.findViewById(R.id.listView)).getRefreshableView();
  }

  /** The videos the list holds (without its header and footer rows). */
  private static int videos(Activity screen) {
    ListView list = list(screen);
    // Before the first page arrives there is no adapter, so this returns 0 and a waitFor poll
    // simply keeps waiting. Afterwards the adapter is cast to HeaderViewListAdapter, and the
    // wrapped adapter's count leaves out the header and footer rows, so a full channel page reads
    // 20 rather than 20 plus those rows.
    return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
  }

  /**
   * Drags the pull-to-refresh view down and lets go, twice: the list keeps its empty header row
   * just above its top, and the first drag (which the list takes) brings it back.
   */
  private static void pullDown(View view) {
    for (int drag = 0; drag < 2; drag++) {
      long t = SystemClock.uptimeMillis();
      // Each drag goes down from y 10 to 900 in three moves, far enough past the top to trigger a
      // refresh.
      float[] ys = {10, 300, 600, 900};
      for (int i = 0; i < ys.length; i++) {
        int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
        // All events of one drag share the down time t and x 50; the event times step t, t+20,
        // t+40 and t+60, and the release below comes last at t+100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 50, ys[i], 0));
      }
      view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 900, 0));
    }
    // Lets the refresh the release started, and its reply, run before the caller begins waiting on
    // counts.
    AppDriver.idle();
  }

  /** Taps the list's video at index (from 0); the video the app opened. */
  private static VideoBean open(Activity screen, int index) {
    ListView list = list(screen);
    // performItemClick takes an adapter position, which counts the header rows, so video index i
    // is clicked at i plus the header count; with one header, index 22 becomes position 23.
    list.performItemClick(null, index + list.getHeaderViewsCount(), 0);
    Intent started = AppDriver.peekStarted();
    assertEquals(VideoCommentsActivity.class.getName(), started.getComponent().getClassName());
    return (VideoBean) started.getSerializableExtra("VideoBean");
  }

  /**
   * The address the stub server serves a vid's file at. For example, mp4(CHANNEL + "_1") is the
   * base URL plus "/videos/V9LG4B3A0_1.mp4"; it is compared with player URLs and shared URLs.
   */
  private static String mp4(String vid) {
    return AppDriver.server().baseUrl() + "/videos/" + vid + ".mp4";
  }

  @Test
  public void channelListsTwentyAPageLoadsMoreRefreshesAndOpensAVideo() {
    Activity screen = AppDriver.launch(VideoListActivity.class, new Intent().putExtra("channelId", CHANNEL));
    // A channel page holds 20 videos.
    assertTrue(AppDriver.waitFor(() -> videos(screen) == 20));
    assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains("自闭症儿童的早期信号"));
    list(screen).startLoading(); // the list's end came into view
    // The second page adds 3, so the channel holds 23 videos and index 22 is its last.
    assertTrue(AppDriver.waitFor(() -> videos(screen) == 23));
    assertEquals("如何和孩子玩轮流游戏（5）", open(screen, 22).getTitle());

    pullDown(screen.findViewById(R.id.listView));
    // A refresh replaces both loaded pages with the first page again, so the count falls from 23
    // back to 20 instead of growing.
    assertTrue(AppDriver.waitFor(() -> videos(screen) == 20));
    AppDriver.tap(screen, "自闭症儿童的早期信号");
    VideoBean video = (VideoBean) AppDriver.peekStarted().getSerializableExtra("VideoBean");
    assertEquals(CHANNEL + "_1", video.getVid());
    assertEquals(mp4(CHANNEL + "_1"), video.getMp4_url());
  }

  @Test
  public void originalVideosPageRefreshAndOpenTheScreenThatShowsTheVideo() {
    Store store = AppDriver.server().store();
    // The logged-in user's id, as a string, becomes the author of the videos released below.
    String author = String.valueOf(AppDriver.loginDq("13700000901").id());
    for (int i = 1; i <= 9; i++) {
      store.releaseVideo(author, "片段" + i, null, null, Collections.singletonList(new byte[] {1}));
    }
    // A full first page of 10 plus whatever the store returns for page 2, so the test holds
    // however many other own videos the store already had.
    int total = 10 + ((List<?>) store.ownVideoPage(2, "").get("items")).size();
    // With no channelId extra, the screen lists own videos in pages of 10.
    Activity screen = AppDriver.launch(VideoListActivity.class, new Intent());
    assertTrue(AppDriver.waitFor(() -> videos(screen) == 10));
    // The last release, 片段9, is at index 0, so the list runs newest first.
    assertEquals("片段9", open(screen, 0).getTitle());
    list(screen).startLoading();
    assertTrue(AppDriver.waitFor(() -> videos(screen) == total));

    // Released after the list loaded, so only a refresh can show it.
    store.releaseVideo(author, "新来的视频", null, null, Collections.singletonList(new byte[] {1}));
    pullDown(screen.findViewById(R.id.listView));
    // A count of exactly 10 shows that the refresh dropped the second page and did not append to
    // it.
    assertTrue(AppDriver.waitFor(() -> videos(screen) == 10
        && AppDriver.texts(screen.getWindow().getDecorView()).contains("新来的视频")));
    AppDriver.tap(screen, "新来的视频");
    // Starts the activity from the tapped row's Intent, so the test checks the opened screen
    // itself rather than only the Intent.
    Activity shown = AppDriver.followStarted();
    assertTrue(shown instanceof VideoCommentsActivity);
    assertTrue(AppDriver.texts(shown.getWindow().getDecorView()).contains("新来的视频"));
  }

  @Test
  public void videoRowsPlayTheFileAndOpenCommentsAndShareTheVideo() {
    Activity screen = AppDriver.launch(VideoListActivity.class, new Intent().putExtra("channelId", CHANNEL));
    assertTrue(AppDriver.waitFor(() -> videos(screen) == 20));
    ListView list = list(screen);
    // getChildAt counts only the children on screen, so the first video's adapter position (the
    // header count) minus the first visible position gives its child; with one header and nothing
    // scrolled, that is child 1.
    View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    assertEquals("自闭症儿童的早期信号", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
    assertEquals(mp4(CHANNEL + "_1"), ((JCVideoPlayerStandard) row.findViewById(R.id.videoplayer)).url);

    // The first row labelled 评论 belongs to the first video, so its comments screen gets that vid.
    AppDriver.tap(screen, "评论");
    assertEquals(CHANNEL + "_1", ((VideoBean) AppDriver.peekStarted().getSerializableExtra("VideoBean")).getVid());
    AppDriver.tap(screen, "分享");
    // Share opens a popup window whose content view holds the platform choices.
    AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "微信好友");
    assertEquals(mp4(CHANNEL + "_1"), ShareSDK.lastShared().getUrl());
    assertEquals(Platform.SHARE_VIDEO, ShareSDK.lastShared().getShareType());
  }

  /** Picks clip as the video: the gallery answers with its file, whose frame is the cover. */
  private static void pickVideo(Activity screen, File clip) {
    screen.findViewById(R.id.imageview).performClick();
    // Tapping the cover area must start a GET_CONTENT pick for video/mp4 for result; the pick is
    // taken from the shadow so it can be answered.
    ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
    assertEquals("video/mp4", pick.intent.getType());
    ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), 18, "64"); // width
    ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), 19, "64"); // height
    ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), 9, "1000"); // duration in ms
    // The frame is registered at 500000 microseconds, 500 ms, halfway through the 1000 ms clip,
    // and is the 64 by 64 bitmap the screen shows as the cover.
    ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 500000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
    // Answers the same pick Intent with OK and a file Uri, whose path matches the metadata keys
    // registered above.
    shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
    AppDriver.idle();
  }

  private static File clip(String name, byte[] bytes) throws Exception {
    // Written to the app's files directory under name, replacing any earlier file, so its absolute
    // path can key the shadow metadata.
    File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    Files.write(clip.toPath(), bytes);
    return clip;
  }

  @Test
  public void releasePicksAnMp4WithItsCoverCountsTheTextAndUploadsCoverThenVideo() throws Exception {
    Store store = AppDriver.server().store();
    AppDriver.loginDq("13700000902");
    VideoReleaseActivity screen = AppDriver.launch(VideoReleaseActivity.class, new Intent());
    assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains("0/300 字"));
    // The exact bytes the store must hold once the upload ends; they are compared byte for byte at
    // the end of the test.
    byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
    pickVideo(screen, clip("day.mp4", bytes));
    // The cover is set asynchronously once the frame has been read.
    assertTrue(AppDriver.waitFor(() -> ((ImageView) screen.findViewById(R.id.imageview)).getDrawable() instanceof BitmapDrawable));
    ((EditText) screen.findViewById(R.id.content_et)).setText("我们的一天");
    // 我们的一天 is five characters, so the counter reads 5/300.
    assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains("5/300 字"));

    AppDriver.tap(screen, "发布");
    assertTrue(AppDriver.waitFor(screen::isFinishing));
    // 35 is the result code the screen sets when it finishes after releasing.
    assertEquals(35, shadowOf(screen).getResultCode());
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    @SuppressWarnings("unchecked")
    Map<String, Object> video = ((List<Map<String, Object>>) store.ownVideoPage(1, "").get("items")).get(0);
    assertEquals("我们的一天", video.get("title"));
    // The cover was uploaded as its own file and saved as a /uploads/ path of digits ending .png.
    assertTrue(String.valueOf(video.get("cover")).matches("/uploads/\\d+\\.png"));
    assertArrayEquals(bytes, store.videoFile(String.valueOf(video.get("vid"))));
  }

  @Test
  public void releaseAsksForLoginCutsTheTextAtItsLimitAndClosesItsDialogWhenRefused() throws Exception {
    VideoReleaseActivity anonymous = AppDriver.launch(VideoReleaseActivity.class, new Intent());
    AppDriver.tap(anonymous, "发布");
    // With no saved user, tapping publish opens the login screen instead of uploading.
    assertEquals(UserLoginActivity.class.getName(), AppDriver.peekStarted().getComponent().getClassName());

    UserBean stale = new UserBean(); // a login the server no longer knows
    stale.setUserid("99999");
    // Only the userid is set, so the app treats the user as logged in while the server refuses the
    // request.
    AppApplication.getInstance().getUserManager().saveUser(stale);
    VideoReleaseActivity screen = AppDriver.launch(VideoReleaseActivity.class, new Intent());
    EditText text = screen.findViewById(R.id.content_et);
    // A 301-character string of 字; the field keeps 300, so the limit drops the last character.
    text.setText(new String(new char[301]).replace('\0', '字'));
    assertEquals(300, text.length());
    assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains("300/300 字"));

    // A three-byte file is enough, since only the server's refusal is checked.
    pickVideo(screen, clip("lost.mp4", new byte[] {1, 2, 3}));
    AppDriver.tap(screen, "发布");
    // On the refusal the dialog is closed and the screen stays open, so the user can log in and
    // retry.
    assertTrue(AppDriver.waitFor(() -> "请先登录".equals(AppDriver.lastToast())));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(screen.isFinishing());
  }

  @Test
  public void videoCommentsShowTheVideoAndItsCommentsAndAddOneOnceLoggedIn() {
    // Built by hand with the fields the comments screen reads: vid, title and mp4 URL.
    VideoBean video = new VideoBean();
    video.setVid(CHANNEL + "_1");
    video.setTitle("自闭症儿童的早期信号");
    video.setMp4_url(mp4(CHANNEL + "_1"));
    // Its result is unused; the call makes the server available before the screen asks for
    // comments on launch.
    AppDriver.server();
    Activity anonymous = AppDriver.launch(VideoCommentsActivity.class, new Intent().putExtra("VideoBean", video));
    // A comment the server already holds for this vid.
    assertTrue(AppDriver.waitFor(() -> AppDriver.texts(anonymous.getWindow().getDecorView()).contains("早发现早干预，很实用。")));
    assertTrue(AppDriver.texts(anonymous.getWindow().getDecorView()).contains("自闭症儿童的早期信号"));
    assertEquals(video.getMp4_url(), ((JCVideoPlayerStandard) anonymous.findViewById(R.id.videoplayer)).url);
    ((EditText) anonymous.findViewById(R.id.comment_et)).setText("谢谢分享");
    AppDriver.tap(anonymous, "发送");
    // Sending without a login opens the login screen instead of posting.
    assertEquals(UserLoginActivity.class.getName(), AppDriver.peekStarted().getComponent().getClassName());

    AppDriver.loginDq("13700000904");
    // A fresh screen is launched after login, since the first one was opened with no user.
    Activity screen = AppDriver.launch(VideoCommentsActivity.class, new Intent().putExtra("VideoBean", video));
    ((EditText) screen.findViewById(R.id.comment_et)).setText("谢谢分享");
    AppDriver.tap(screen, "发送");
    // The posted comment appears in the list and the input field is emptied.
    assertTrue(AppDriver.waitFor(() -> AppDriver.texts(screen.getWindow().getDecorView()).contains("谢谢分享")
        && ((EditText) screen.findViewById(R.id.comment_et)).length() == 0));
  }
}
