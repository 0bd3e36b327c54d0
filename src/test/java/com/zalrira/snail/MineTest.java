/*
 * Drives the personal-area screens under Robolectric against the stub server. Each test seeds the
 * server's Store (users, topics, comments, coins, recorded actions) and sometimes the app's local
 * database. It then launches a screen through AppDriver, waits for texts to appear in the decor
 * view, and checks what the screen started, returned or wrote back to the Store. The helpers all
 * use the one Store from AppDriver.server(), so accounts are looked up before being registered.
 * The class runs on the tall screen qualifier.
 */
package com.zalrira.snail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dq.itopic.activity.HisRootActivity;
import com.dq.itopic.activity.MineMoneyLogRootActivity;
import com.dq.itopic.activity.MinePersonalInfoDetailActivity;
import com.dq.itopic.activity.MissionActivity;
import com.dq.itopic.activity.MissionSignActivity;
import com.dq.itopic.activity.RemindActivity;
import com.dq.itopic.activity.TopicDetailActivity;
import com.dq.itopic.database.DatabaseManager;
import com.dq.itopic.tools.PushJsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stub.server.Store;

/** Issue 6: reminders, missions, coin logs, a user's home page (on a tall screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MineTest {

  /**
   * True only when the exact text is one of the texts AppDriver collects from the activity's whole
   * decor view; List.contains compares whole strings, not substrings.
   */
  private static boolean shows(Activity activity, String text) {
    return AppDriver.texts(activity.getWindow().getDecorView()).contains(text);
  }

  /**
   * Publishes a text-only topic through the Store, keyed by the author's id as a string and with
   * an empty image list, and returns the Store's topic so tests can use its id.
   */
  private static Store.Topic topic(Store.User author, String content) {
    Map<String, String> fields = new HashMap<>();
    fields.put("content", content);
    return AppDriver.server().store().releaseTopic(String.valueOf(author.id()), fields, Collections.<byte[]>emptyList());
  }

  private static Store.User user(String mobile) {
    Store store = AppDriver.server().store();
    // Reuses an existing account for the mobile, so calling this twice in one run never registers
    // the same number twice; a new account gets a fixed password.
    return store.findUser(mobile) != null ? store.findUser(mobile) : store.register(mobile, "123456");
  }

  /** Picks the file from the gallery through the photo popup the screen just showed. */
  private static void pickFromGallery(Activity screen) throws Exception {
    // A small temporary file with fixed bytes serves as the picked picture; only its file URI
    // reaches the screen.
    File picture = File.createTempFile("pic", ".png");
    Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2});
    // The photo popup must already be showing: the caller clicks the avatar or background view
    // first, and the gallery option is tapped inside the latest popup's content view.
    AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
    ShadowActivity shadow = shadowOf(screen);
    // Robolectric does not answer started-for-result intents by itself, so the gallery intent the
    // screen started is taken and answered with RESULT_OK and the file's URI.
    Intent pick = shadow.getNextStartedActivityForResult().intent;
    shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
  }

  @Test
  public void remindsOfEachKindClearThePushedOnesRefreshAndOpenTheTopic() {
    // The user's own topic gets a comment and a praise from another user, and the other user's
    // topic gets a comment mentioning this user's mobile, so each of the three remind kinds has
    // server data to show.
    Store store = AppDriver.server().store();
    Store.User me = AppDriver.loginDq("13900000601");
    Store.User other = user("13900000602");
    Store.Topic mine = topic(me, "我的第一条动态");
    store.addComment(other, mine.id(), "", "写得真好");
    store.togglePraise(String.valueOf(other.id()), mine.id());
    store.addComment(other, topic(other, "别人的动态").id(), "", "@13900000601 来看看");

    DatabaseManager db = DatabaseManager.getInstance(AppApplication.getInstance());
    // Two pushes of different remind types go into the local table; counting type "1" gives 1, so
    // the count filters by type.
    db.insertRemind(PushJsonParser.parseRemindPush("{\"remindId\":\"r1\",\"remindType\":1,\"pushType\":1}"));
    db.insertRemind(PushJsonParser.parseRemindPush("{\"remindId\":\"r2\",\"remindType\":2,\"pushType\":1}"));
    assertEquals(1, db.countReminds("1"));
    // A fan push marked unread is stored and counted apart from the reminds and can be found again
    // by its id.
    db.insertFan(PushJsonParser.parseFansPush("{\"fansId\":\"77\",\"fansName\":\"新粉丝\",\"unReaded\":true}"));
    assertEquals(1, db.countUnreadFans());
    assertTrue(db.hasFan("77"));

    // Each row holds the remind type extra, the title the screen shows at once, and a text that
    // only appears once the list has loaded from the server.
    String[][] kinds = {{"1", "收到的评论", "写得真好"}, {"2", "收到的拥抱", "赞了这条动态"}, {"3", "@我", "@13900000601 来看看"}};
    for (String[] kind : kinds) {
      Activity screen = AppDriver.launch(RemindActivity.class, new Intent().putExtra("remindType", kind[0]));
      assertTrue(shows(screen, kind[1]));
      assertTrue(AppDriver.waitFor(() -> shows(screen, kind[2])));
    }
    // Opening every kind has cleared the stored pushes: counting with a null type covers all types
    // and gives 0.
    assertEquals(0, db.countReminds(null));

    Activity comments = AppDriver.launch(RemindActivity.class, new Intent().putExtra("remindType", "1"));
    assertTrue(AppDriver.waitFor(() -> shows(comments, "写得真好")));
    // A comment added after the first load only shows after the pull-to-refresh, so the refresh
    // must ask the server again.
    store.addComment(other, mine.id(), "", "又来看了");
    AppDriver.pull(comments.findViewById(R.id.listView));
    assertTrue(AppDriver.waitFor(() -> shows(comments, "又来看了")));
    // Tapping the comment row opens the topic detail of the commented topic, with its id passed as
    // a string extra.
    AppDriver.tap(comments, "写得真好");
    Intent opened = AppDriver.peekStarted();
    assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(String.valueOf(mine.id()), opened.getStringExtra("topicId"));
  }

  @Test
  public void missionsShowProgressSignInOnceAndTheAvatarMissionUploadsOne() throws Exception {
    Store store = AppDriver.server().store();
    Store.User me = AppDriver.loginDq("13900000611");
    // as the log-in answer gives it: an avatar with no picture yet
    AppApplication.getInstance().getUserManager().getUser().setAvatar(new com.dq.itopic.bean.AvatarBean());
    // Two recorded actions feed mission progress on the server; the screen then shows "1 / 10" for
    // one mission, an empty share status and "0 / 1" for praise.
    store.recordAction(String.valueOf(me.id()), 2);
    store.recordAction(String.valueOf(me.id()), 102);
    Activity missions = AppDriver.launch(MissionActivity.class, new Intent());
    assertTrue(AppDriver.waitFor(() -> shows(missions, "1 / 10")));
    // An empty status text is how this screen marks a mission as done.
    assertEquals("", ((TextView) missions.findViewById(R.id.share_status_tv)).getText().toString());
    assertEquals("0 / 1", ((TextView) missions.findViewById(R.id.praise_status_tv)).getText().toString());

    // not signed in today: the sign-in opens by itself; signing returns 80, which marks it done
    assertTrue(AppDriver.waitFor(() -> AppDriver.peekStarted() != null));
    Intent signIntent = AppDriver.peekStarted();
    Activity sign = AppDriver.followStarted();
    assertTrue(sign instanceof MissionSignActivity);
    AppDriver.tap(sign, "签到");
    assertTrue(AppDriver.waitFor(sign::isFinishing));
    assertEquals(80, shadowOf(sign).getResultCode());
    assertEquals("签到成功，获得5金币", AppDriver.lastToast());
    // The sign screen's result code 80 is handed to the missions screen by hand, after which its
    // sign status turns empty.
    shadowOf(missions).receiveResult(signIntent, 80, null);
    assertEquals("", ((TextView) missions.findViewById(R.id.sign_status_tv)).getText().toString());
    // a second sign-in the same day is refused
    Activity again = AppDriver.launch(MissionSignActivity.class, new Intent());
    AppDriver.tap(again, "签到");
    assertTrue(AppDriver.waitFor(() -> "今天已经签到过了".equals(AppDriver.lastToast())));
    assertFalse(again.isFinishing());

    // the avatar mission opens the profile, where a picked picture becomes the avatar
    AppDriver.tap(missions, "上传头像");
    Activity info = AppDriver.followStarted();
    assertTrue(info instanceof MinePersonalInfoDetailActivity);
    // Clicking the avatar row opens the photo popup that pickFromGallery needs.
    info.findViewById(R.id.avatar_ll).performClick();
    pickFromGallery(info);
    assertTrue(AppDriver.waitFor(() -> "头像已更新".equals(AppDriver.lastToast())));
    // The upload reached the server: the user's profile now holds a non-empty avatar value.
    assertFalse(me.profile().get("avatar").isEmpty());
    // A freshly launched missions screen, given no result at all, already reads both the avatar
    // and the sign-in missions as done.
    Activity later = AppDriver.launch(MissionActivity.class, new Intent());
    assertEquals("", ((TextView) later.findViewById(R.id.avatar_status_tv)).getText().toString());
    assertEquals("", ((TextView) later.findViewById(R.id.sign_status_tv)).getText().toString());
  }

  @Test
  public void coinLogsListMissionsSentAndReceivedRedPacketsAndOpenWithdraw() {
    Store store = AppDriver.server().store();
    Store.User me = AppDriver.loginDq("13900000621");
    Store.User other = user("13900000622");
    // Both users start with 20 coins and each publishes a red-packet topic. This user signs in for
    // +5, pays 3 into the other's topic and receives 4 into their own. The log should show those
    // three rows with the other user's mobile as author or payer.
    store.setCoins(me.id(), 20);
    store.setCoins(other.id(), 20);
    Map<String, String> fields = new HashMap<>();
    fields.put("content", "有红包的图");
    fields.put("redpacket", "1");
    Store.Topic theirs = store.releaseTopic(String.valueOf(other.id()), fields, Collections.<byte[]>emptyList());
    Store.Topic mine = store.releaseTopic(String.valueOf(me.id()), fields, Collections.<byte[]>emptyList());
    store.sign(String.valueOf(me.id()));
    store.payRedPacket(String.valueOf(me.id()), theirs.id(), "3");
    store.payRedPacket(String.valueOf(other.id()), mine.id(), "4");

    Activity log = AppDriver.launch(MineMoneyLogRootActivity.class, new Intent());
    assertTrue(shows(log, "金币记录"));
    assertTrue(AppDriver.waitFor(() -> shows(log, "每日签到") && shows(log, "+5金币")
        && shows(log, "作者：13900000622") && shows(log, "-3金币")
        && shows(log, "付款人：13900000622") && shows(log, "+4金币")));
    // Tapping the received tab moves the pager to index 2, the third page.
    AppDriver.tap(log, "收到红包");
    assertEquals(2, ((android.support.v4.view.ViewPager) log.findViewById(R.id.viewpager)).getCurrentItem());

    AppDriver.tap(log, "提现");
    // The withdraw screen is matched by its class name as a string.
    assertEquals("com.dq.itopic.activity.Wallet.WithdrawActivity", AppDriver.peekStarted().getComponent().getClassName());
  }

  @Test
  public void aUsersHomePageShowsThemAndTheOwnerChangesTheBackground() throws Exception {
    Store.User me = AppDriver.loginDq("13900000631");
    topic(me, "主页上的话题");
    // The home page opens on the owner's own id. The one topic released just before makes the
    // count read "话题 1".
    Intent intent = new Intent().putExtra("hisUserId", String.valueOf(me.id())).putExtra("title", "我");
    Activity home = AppDriver.launch(HisRootActivity.class, intent);
    assertTrue(AppDriver.waitFor(() -> shows(home, "13900000631") && shows(home, "话题 1")));

    // Clicking the background image opens the photo popup; the picked file is uploaded, and the
    // profile's background becomes a path under /uploads/.
    home.findViewById(R.id.background_iv).performClick();
    pickFromGallery(home);
    assertTrue(AppDriver.waitFor(() -> "背景已更换".equals(AppDriver.lastToast())));
    assertTrue(me.profile().get("background").startsWith("/uploads/"));

    // Tapping the topic count starts a screen carrying the same user id extra.
    AppDriver.tap(home, "话题 1");
    assertEquals(String.valueOf(me.id()), AppDriver.peekStarted().getStringExtra("hisUserId"));
  }
}
