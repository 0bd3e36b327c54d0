/*
 * Tests the topic module's screens against the test server's Store, which the tests both seed and
 * inspect. Topics are created directly in the store and users are logged in through AppDriver.
 * Screens are launched with intents and driven by tapping their visible text. The tests then wait
 * for texts to appear and check started intents, toasts, the clipboard, shared links, and the
 * coins and topics the store records. The tall-screen qualifier lets lists lay out enough rows for
 * the paging test. Helpers build field maps from key/value pairs and search the view tree for a
 * TextView with exactly a given text.
 */
package com.zalrira.snail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dq.itopic.activity.Pay.QuickAskPayActivity;
import com.dq.itopic.activity.Pay.SettlementActivity;
import com.dq.itopic.activity.QuickAsk.SelectAnswerActivity;
import com.dq.itopic.activity.SearchMoreTopicActivity;
import com.dq.itopic.activity.TopicDetailActivity;
import com.dq.itopic.activity.TopicMineActivity;
import com.dq.itopic.activity.TopicReleaseActivity;
import com.dq.itopic.layout.InputLinearLayout;
import com.dq.itopic.views.PullToRefreshPagedListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import stub.server.Store;

/** Issue 5: topic detail, release, topic lists, search (on a tall screen, so lists show more rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TopicTest {

  /** A user of the stand-in, kept by the app as its logged-in dq user. */
  /** A topic of the user's made on the stand-in (the newest one). */
  private static Store.Topic topic(Store.User author, String content, String... more) {
    // The content argument is put last, so it overwrites any 'content' pair given in the extra
    // arguments.
    Map<String, String> fields = fields(more);
    fields.put("content", content);
    // The author's id goes in as a string, and the topic gets no pictures.
    return AppDriver.server().store().releaseTopic(String.valueOf(author.id()), fields,
        Collections.<byte[]>emptyList());
  }

  /**
   * Intent for TopicMineActivity listing through the topic/userlist api for the given user id; the
   * first test passes null for it.
   */
  private static Intent list(String hisUserId) {
    return new Intent().putExtra("api", "topic/userlist").putExtra("hisUserId", hisUserId).putExtra("title", "话题");
  }

  private static boolean shows(Activity activity, String text) {
    return AppDriver.texts(activity.getWindow().getDecorView()).contains(text);
  }

  /**
   * One reader's pass over another user's topic: open it from the list, comment, reply, praise,
   * share, copy the text, follow its link and open the author's page.
   */
  @Test
  public void detailFromTheListCommentsRepliesPraisesSharesCopiesAndOpensPages() {
    Store store = AppDriver.server().store();
    Store.User author = store.findUser("13800000001");
    Store.Topic t = topic(author, "周末的感统课笔记 http://docs.example/notes", "address", "北京市朝阳区");
    // An existing comment from the author gives the reply step a row to tap.
    store.addComment(author, t.id(), "", "欢迎补充");
    // Logs in as a user other than the author; that user's name appears once they praise.
    AppDriver.loginDq("13800000002");
    Activity list = AppDriver.launch(TopicMineActivity.class, list(null));
    assertTrue(AppDriver.waitFor(() -> shows(list, "周末的感统课笔记 http://docs.example/notes")));
    AppDriver.tap(list, "周末的感统课笔记 http://docs.example/notes");
    Activity detail = AppDriver.followStarted();
    assertTrue(detail instanceof TopicDetailActivity);
    assertTrue(AppDriver.waitFor(() -> shows(detail, "欢迎补充")));
    assertTrue(shows(detail, "李老师") && shows(detail, "北京市朝阳区") && shows(detail, "动态"));

    EditText input = ((InputLinearLayout) detail.findViewById(R.id.review_ll)).getEditText();
    input.setText("学到了");
    AppDriver.tap(detail, "发送");
    assertTrue(AppDriver.waitFor(() -> shows(detail, "学到了")));
    ((View) findText(detail, "欢迎补充").getParent().getParent()).performClick();
    assertEquals("回复 @李老师", input.getHint().toString());
    input.setText("请问器材哪里买");
    AppDriver.tap(detail, "发送");
    assertTrue(AppDriver.waitFor(() -> shows(detail, "回复@李老师：请问器材哪里买")));

    // Praising updates the count in the button's own text and lists the praiser by name.
    AppDriver.tap(detail, "拥抱 0");
    assertTrue(AppDriver.waitFor(() -> shows(detail, "拥抱 1") && shows(detail, "1人拥抱") && shows(detail, "小雨妈妈")));

    AppDriver.tap(detail, "分享");
    AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "微信好友");
    // The shared link must end at the topic view page with this topic's id.
    assertTrue(AppDriver.waitFor(() -> ShareSDK.lastShared() != null
        && ShareSDK.lastShared().getUrl().endsWith("/topic/view?id=" + t.id())));

    TextView content = findText(detail, "周末的感统课笔记 http://docs.example/notes");
    content.performLongClick();
    AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制");
    ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("周末的感统课笔记 http://docs.example/notes", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
    links[0].onClick(content);
    assertEquals("myhttp://http://docs.example/notes", AppDriver.peekStarted().getDataString());
    assertEquals("com.zalrira.snail.base.BrowserActivity", RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 0).activityInfo.name);

    detail.findViewById(R.id.avator).performClick();
    Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(com.dq.itopic.activity.HisRootActivity.class.getName(), page.getComponent().getClassName());
    assertEquals(String.valueOf(author.id()), page.getStringExtra("hisUserId"));
  }

  @Test
  public void aRedPacketFromTheUsersCoinsShowsThePictureOpenedById() {
    Store store = AppDriver.server().store();
    Store.User author = store.findUser("13800000003");
    Store.User me = AppDriver.loginDq("13800000002");
    // The reader's coins are set to 10 and the author's are read first, so the dialog's price must
    // move exactly from one to the other. With a price of 3, the reader ends at 7 and the author
    // gains 3.
    store.setCoins(me.id(), 10);
    int authorCoins = store.coins(author.id());
    Store.Topic t = store.releaseTopic(String.valueOf(author.id()), fields("content", "新做的视觉提示卡", "redpacket", "1"),
        Collections.singletonList(new byte[] {1, 2, 3}));
    Activity detail = AppDriver.launch(TopicDetailActivity.class, new Intent().putExtra("topicId", String.valueOf(t.id())));
    assertTrue(AppDriver.waitFor(() -> shows(detail, "新做的视觉提示卡") && shows(detail, "发红包看图")));
    AppDriver.tap(detail, "发红包看图");
    View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    int price = Integer.parseInt(((TextView) dialog.findViewById(R.id.price_tv)).getText().toString());
    AppDriver.tap(dialog, "发红包");
    assertTrue(AppDriver.waitFor(() -> "支付成功！".equals(AppDriver.lastToast())));
    // After payment, the button for paying to see the picture is gone.
    assertFalse(shows(detail, "发红包看图"));
    assertEquals(10 - price, store.coins(me.id()));
    assertEquals(authorCoins + price, store.coins(author.id()));
  }

  @Test
  public void aRedPacketBeyondTheUsersCoinsIsRefusedAndThePictureStaysHidden() {
    Store store = AppDriver.server().store();
    Store.User me = AppDriver.loginDq("13800000002");
    store.setCoins(me.id(), 0);
    Store.Topic t = store.releaseTopic(String.valueOf(store.findUser("13800000003").id()),
        fields("content", "红包图二", "redpacket", "1"), Collections.singletonList(new byte[] {1}));
    Activity detail = AppDriver.launch(TopicDetailActivity.class, new Intent().putExtra("topicId", String.valueOf(t.id())));
    assertTrue(AppDriver.waitFor(() -> shows(detail, "发红包看图")));
    AppDriver.tap(detail, "发红包看图");
    AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发红包");
    // With zero coins the payment is refused and nothing changes: the button stays and the balance
    // remains 0.
    assertTrue(AppDriver.waitFor(() -> "金币不足".equals(AppDriver.lastToast())));
    assertTrue(shows(detail, "发红包看图"));
    assertEquals(0, store.coins(me.id()));
  }

  @Test
  public void onlyTheAskerOfAnAnsweredQuestionSettlesItAndASettledOneTakesNoAnswers() {
    // seed topic 6: 小雨妈妈's question in status 2 that all teachers and parents may answer
    AppDriver.loginDq("13800000001");
    // A logged-in user other than the asker sees no title-bar action and an input hinted '回答' for
    // answering.
    Activity other = AppDriver.launch(TopicDetailActivity.class, new Intent().putExtra("topicId", "6"));
    assertTrue(AppDriver.waitFor(() -> shows(other, "孩子不愿意刷牙，有什么好办法？") && shows(other, "有问必答")));
    assertEquals(View.GONE, other.findViewById(R.id.title_right).getVisibility());
    assertEquals("回答", ((InputLinearLayout) other.findViewById(R.id.review_ll)).getEditText().getHint().toString());

    AppDriver.loginDq("13800000002");
    Activity detail = AppDriver.launch(TopicDetailActivity.class, new Intent().putExtra("topicId", "6"));
    // The asker sees '结算', which starts SettlementActivity with the topic id. An OK result hides
    // both the title-bar action and the input, so a settled question takes no more answers.
    assertTrue(AppDriver.waitFor(() -> shows(detail, "结算")));
    AppDriver.tap(detail, "结算");
    Intent settle = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
    assertEquals("6", settle.getStringExtra(SettlementActivity.EXTRA_TOPIC_ID));
    shadowOf(detail).receiveResult(settle, Activity.RESULT_OK, null);
    assertEquals(View.GONE, detail.findViewById(R.id.title_right).getVisibility());
    assertEquals(View.GONE, detail.findViewById(R.id.review_ll).getVisibility());
  }

  @Test
  public void releaseFromTheListWithPhotosPlaceAndAnonymityThenTheListReloads() throws Exception {
    Store store = AppDriver.server().store();
    Store.User me = AppDriver.loginDq("13800000003");
    // The release screen shows '北京市海淀区' out of the address set here; the finally block clears all
    // three properties so later tests run without them.
    System.setProperty("baidu.lat", "39.98");
    System.setProperty("baidu.lng", "116.30");
    System.setProperty("baidu.address", "中国北京市海淀区上地十街10号");
    try {
      Activity list = AppDriver.launch(TopicMineActivity.class, list(String.valueOf(me.id())));
      assertTrue(AppDriver.waitFor(() -> shows(list, "门诊里拍到的一张视觉日程表，发红包看图")));
      AppDriver.tap(list, "写一条");
      // The intent is kept so its result can be handed back to the list at the end.
      Intent started = AppDriver.peekStarted();
      Activity release = AppDriver.followStarted();
      assertTrue(release instanceof TopicReleaseActivity);
      assertTrue(AppDriver.waitFor(() -> shows(release, "北京市海淀区")));
      EditText content = release.findViewById(R.id.content_et);
      // Setting 5001 characters leaves 5000, the limit the counter shows. The shorter text that
      // follows has 9 characters, matching '9/5000 字' with the cursor at its end.
      content.setText(new String(new char[5001]).replace('\0', '字'));
      assertEquals(5000, content.length());
      content.setText("今天的康复课很顺利");
      content.setSelection(9);
      assertTrue(shows(release, "9/5000 字"));
      release.findViewById(R.id.face_btn).performClick();
      AppDriver.idle();
      // The emoji is two UTF-16 chars; one tap on the delete key removes both, leaving the
      // original text.
      AppDriver.tap(release, "\uD83D\uDE00");
      assertEquals("今天的康复课很顺利\uD83D\uDE00", content.getText().toString());
      AppDriver.tap(release, "\u232B");
      assertEquals("今天的康复课很顺利", content.getText().toString());

      AppDriver.tap(release, "照片");
      // Without the camera permission, the photo button only toasts. Once the permission is
      // granted, it opens a popup whose gallery entry the helper answers with a three-byte file.
      assertEquals("请授予相机权限，否则不能拍照、发布照片", AppDriver.lastToast());
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
      File photo = File.createTempFile("photo", ".png");
      Files.write(photo.toPath(), new byte[] {7, 7, 7});
      AppDriver.tap(release, "照片");
      pickFromGallery(release, photo);
      GridView grid = release.findViewById(R.id.photo_grid);
      // Item 1 after the first photo opens the popup again for a second pick. The grid then counts
      // 3 items, 1 with the red-packet option on, and 2 after it is turned off again; the post
      // carries a single picture.
      grid.performItemClick(null, 1, 1);
      AppDriver.idle();
      pickFromGallery(release, photo);
      assertEquals(3, grid.getCount());
      AppDriver.tap(release, "红包照片（只能一张）");
      assertEquals(1, grid.getCount());
      AppDriver.tap(release, "红包照片（只能一张）");
      assertEquals(2, grid.getCount());
      AppDriver.tap(release, "匿名发布");

      AppDriver.tap(release, "发布");
      assertTrue(AppDriver.waitFor(release::isFinishing));
      // Result code 35 is the one that makes the list reload when it is handed back with the kept
      // intent.
      assertEquals(35, shadowOf(release).getResultCode());
      Activity success = AppDriver.followStarted();
      assertTrue(shows(success, "发布成功！"));
      // Reads the newest topic on the user's first page from the store to check what was posted.
      @SuppressWarnings("unchecked")
      Map<String, Object> posted = ((List<Map<String, Object>>) store.topicPage(String.valueOf(me.id()),
          String.valueOf(me.id()), null, 1).get("items")).get(0);
      assertEquals("今天的康复课很顺利", posted.get("content"));
      // The stored address is the part of the full address that the screen showed, and the post is
      // marked anonymous.
      assertEquals("北京市海淀区", posted.get("address"));
      assertEquals(true, posted.get("isAnonymous"));
      assertEquals(1, ((List<?>) posted.get("picture")).size());

      shadowOf(list).receiveResult(started, 35, null);
      assertTrue(AppDriver.waitFor(() -> shows(list, "今天的康复课很顺利")));
    } finally {
      System.clearProperty("baidu.lat");
      System.clearProperty("baidu.lng");
      System.clearProperty("baidu.address");
    }
  }

  /** Picks the file in the gallery that the photo popup opens. */
  private static void pickFromGallery(Activity release, File photo) {
    // Answers the gallery intent by handing the file's URI back to the release screen as an OK
    // result.
    AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
    Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    shadowOf(release).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    AppDriver.idle();
  }

  @Test
  public void releaseRefusesARedPacketPostWithoutItsPhoto() {
    AppDriver.loginDq("13800000002");
    Activity release = AppDriver.launch(TopicReleaseActivity.class, new Intent());
    ((EditText) release.findViewById(R.id.content_et)).setText("红包没有图");
    AppDriver.tap(release, "红包照片（只能一张）");
    AppDriver.tap(release, "发布");
    // A red-packet post with no photo is refused before sending, and the screen stays open.
    assertEquals("红包动态需要添加一张照片", AppDriver.lastToast());
    assertFalse(release.isFinishing());
  }

  @Test
  public void aPaidQuestionChoosesWhoAnswersAndGoesToPaymentFromBothReleaseButtons() {
    AppDriver.loginDq("13800000002");
    // ARG_TOPIC_TYPE 2 opens the '有问必答' form with its default answerer text.
    Activity release = AppDriver.launch(TopicReleaseActivity.class, new Intent().putExtra("ARG_TOPIC_TYPE", 2));
    assertTrue(shows(release, "有问必答") && shows(release, "所有老师、平台认证家长"));
    AppDriver.tap(release, "谁可以回答");
    Intent choose = AppDriver.peekStarted();
    Activity answer = AppDriver.followStarted();
    assertTrue(answer instanceof SelectAnswerActivity);
    AppDriver.tap(answer, "平台认证老师");
    AppDriver.tap(answer, "所有家长");
    AppDriver.tap(answer, "确定");
    assertTrue(answer.isFinishing());
    // The choice reaches the release screen only when SelectAnswerActivity's result is handed back
    // with the original request intent.
    shadowOf(release).receiveResult(choose, Activity.RESULT_OK, shadowOf(answer).getResultIntent());
    assertTrue(shows(release, "平台认证老师、所有家长"));

    ((EditText) release.findViewById(R.id.content_et)).setText("孩子晚上不肯睡怎么办？");
    Intent pay = null;
    // Both '发布' and '去支付(12元)' start QuickAskPayActivity with the same data: 1200 in PRICE_FEN,
    // and the type, chosen answerers and content in TOPIC_PARAMETERS.
    for (String button : new String[] {"发布", "去支付(12元)"}) {
      AppDriver.tap(release, button);
      pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      assertEquals(QuickAskPayActivity.class.getName(), pay.getComponent().getClassName());
      assertEquals(1200, pay.getIntExtra("PRICE_FEN", 0));
      @SuppressWarnings("unchecked")
      Map<String, String> params = (Map<String, String>) pay.getSerializableExtra("TOPIC_PARAMETERS");
      assertEquals("2", params.get("type"));
      assertEquals("258", params.get("answer_user_type"));
      assertEquals("孩子晚上不肯睡怎么办？", params.get("content"));
    }
    // Launching the payment screen with the last intent shows the price as 12.
    assertTrue(shows(AppDriver.launch(QuickAskPayActivity.class, pay), "12"));
  }

  @Test
  public void aUsersTopicsPageAtTheEndAndRefreshOnPull() {
    Store store = AppDriver.server().store();
    Store.User writer = store.register("13700005001", "123456");
    // With twelve topics, scrolling to the end loads the remaining 2, taking the row count from 12
    // to 14.
    for (int i = 1; i <= 12; i++) {
      topic(writer, "第" + i + "条");
    }
    Activity list = AppDriver.launch(TopicMineActivity.class, list(String.valueOf(writer.id())));
    assertTrue(AppDriver.waitFor(() -> shows(list, "第12条")));
    PullToRefreshPagedListView refresh = list.findViewById(R.id.listView);
    ListView rows = refresh.getRefreshableView();
    assertEquals(12, rows.getCount()); // the first 10 between the pull header and the paging footer
    rows.scrollListBy(10000);
    assertTrue(AppDriver.waitFor(() -> rows.getCount() == 14));

    // A topic added after loading appears only after scrolling back to the top and pulling to
    // refresh.
    topic(writer, "第13条");
    rows.scrollListBy(-20000);
    AppDriver.idle();
    AppDriver.pull(refresh);
    assertTrue(AppDriver.waitFor(() -> shows(list, "第13条")));
  }

  @Test
  public void searchMoreFindsTopicsByTheirText() {
    topic(AppDriver.server().store().findUser("13800000001"), "关于如厕训练的一点心得");
    Activity search = AppDriver.launch(SearchMoreTopicActivity.class, new Intent());
    EditText box = search.findViewById(R.id.search_et);
    box.setText("如厕训练");
    AppDriver.tap(search, "搜索");
    assertTrue(AppDriver.waitFor(() -> shows(search, "关于如厕训练的一点心得")));
    // A query with no matches shows the empty text '还没有话题'.
    box.setText("没有这样的话题");
    AppDriver.tap(search, "搜索");
    assertTrue(AppDriver.waitFor(() -> shows(search, "还没有话题")));
    // Recreating the screen must leave exactly one fragment.
    SearchMoreTopicActivity recreated = org.robolectric.Robolectric.buildActivity(SearchMoreTopicActivity.class)
        .setup().recreate().get();
    assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());
  }

  /**
   * Pairs are read two at a time in order. An odd number of arguments throws
   * ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its last value at its
   * first position.
   */
  private static Map<String, String> fields(String... pairs) {
    Map<String, String> fields = new LinkedHashMap<>();
    for (int i = 0; i < pairs.length; i += 2) {
      fields.put(pairs[i], pairs[i + 1]);
    }
    return fields;
  }

  private static TextView findText(Activity activity, String text) {
    return findText(activity.getWindow().getDecorView(), text);
  }

  /**
   * Searches depth-first in child order and returns the first TextView whose whole text equals the
   * given string, or null when none does; a partial match never counts.
   */
  private static TextView findText(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return (TextView) view;
    }
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
