/*
 * Exercises the paid-question side against the stub server: releasing a question that needs
 * payment, WeChat pay confirmation, coupons, settling a bounty among answerers, the wallet and its
 * transactions, choosing experts, and invited users. Tests seed the Store directly (accounts,
 * coupons, prepay orders, money records), drive screens through AppDriver and Robolectric shadows,
 * then read the Store back to check what the server recorded. Results between screens are handed
 * over by hand with receiveResult. Several lists are checked for a first page of 20, a load-more,
 * and a retry after an expired token.
 */
package com.zalrira.snail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dq.itopic.activity.Coupon.CouponListActivity;
import com.dq.itopic.activity.Pay.QuickAskPayActivity;
import com.dq.itopic.activity.Invite.InviteUserListActivity;
import com.dq.itopic.activity.Pay.SettlementActivity;
import com.dq.itopic.activity.QuickAsk.SelectAnswerActivity;
import com.dq.itopic.activity.QuickAsk.SelectExpertActivity;
import com.dq.itopic.activity.TopicReleaseActivity;
import com.dq.itopic.activity.Wallet.WithdrawActivity;
import com.dq.itopic.bean.SimpleUserBean;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalrira.snail.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.Store;

/** Issue 7: who answers, experts, paying for a question, coupons, settlement, the wallet, invited users. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PayTest {

  /** The compose screen of a paid question with the text, and the pay screen it asked for. */
  private static Intent compose(String content, Activity[] release) {
    // Topic type 2 makes publishing start the pay screen instead of releasing at once, and that
    // intent is returned. The release activity comes back through the one-slot array so tests can
    // check it finishes after payment.
    release[0] = AppDriver.launch(TopicReleaseActivity.class, new Intent().putExtra("ARG_TOPIC_TYPE", 2));
    ((EditText) release[0].findViewById(R.id.content_et)).setText(content);
    AppDriver.tap(release[0], "发布");
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Taps the list row (a view with a holder tag) that shows the text. */
  private static boolean tapRow(View view, String text) {
    // Searches depth first for a text view whose text equals the given one exactly. From there it
    // climbs to the nearest ancestor with a tag, taken as the row, and clicks it so the row's
    // handler runs. Returns true at the first match, so at most one row is tapped.
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      while (view.getTag() == null) {
        view = (View) view.getParent();
      }
      view.performClick();
      return true;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (tapRow(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  /** A load-more that fails (the login has expired), then the failed view's retry once logged in again. */
  private static void failLoadMoreThenRetry(Activity list, String mobile) {
    // An expired token makes the next page request fail; onLoadMore is called directly on the
    // activity, which must implement the load-more listener.
    AppDriver.preferences().setToken("expired");
    ((com.aspsine.swipetoloadlayout.OnLoadMoreListener) list).onLoadMore();
    assertTrue(AppDriver.waitFor(() -> list.findViewById(R.id.loadFailedIv).isShown()));
    // Logging in again before the retry tap lets the reload succeed, after which the list replaces
    // the failure image.
    AppDriver.login(mobile);
    list.findViewById(R.id.loadFailedIv).performClick();
    assertTrue(AppDriver.waitFor(() -> list.findViewById(R.id.swipe_target).isShown()));
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> newestTopic(Store.User u) {
    Store store = AppDriver.server().store();
    // Page 1 of the user's own topics, viewed by that same user with no filter; its first item is
    // taken as the newest.
    return ((List<Map<String, Object>>) store.topicPage(String.valueOf(u.id()), String.valueOf(u.id()), null, 1)
        .get("items")).get(0);
  }

  @Test
  public void aQuestionIsReleasedWithItsImagesOnlyOnceWechatPaidAndTheServerHasThePayment() throws Exception {
    Store store = AppDriver.server().store();
    Store.User me = AppDriver.loginDq("13700007001");
    Activity[] release = new Activity[1];
    // An image path list is added to the pay intent before the pay screen launches, as if pictures
    // had been chosen while composing.
    Intent started = compose("孩子总是踮脚走路正常吗？", release);
    File photo = File.createTempFile("photo", ".png");
    Files.write(photo.toPath(), new byte[] {7, 7, 7});
    ArrayList<String> images = new ArrayList<>();
    images.add(photo.getPath());
    started.putExtra("IMAGES", images);
    Activity pay = AppDriver.launch(QuickAskPayActivity.class, started);
    // Each WeChat pay tap creates one prepay order on the server, so the new order's number sits
    // at the old size.
    int before = store.prepayNumbers().size();
    AppDriver.tap(pay, "微信支付");
    assertTrue(AppDriver.waitFor(() -> store.prepayNumbers().size() == before + 1));
    String number = store.prepayNumbers().get(before);

    // WeChat says paid, but the payment service has not got it: nothing is released
    PayResp paid = new PayResp();
    paid.errCode = 0;
    WechatEntryTest.reply(WXPayEntryActivity.class, paid);
    // With the order still unpaid on the server, the pay screen toasts the unpaid message and
    // neither screen finishes.
    assertTrue(AppDriver.lastToast(), AppDriver.waitFor(() -> "订单未支付(1)".equals(AppDriver.lastToast())));
    assertFalse(pay.isFinishing() || release[0].isFinishing());

    // Once the order is marked paid, the same reply finishes the pay and release screens and opens
    // the success screen. The released topic carries the content and exactly one picture.
    store.markPrepayPaid(number);
    WechatEntryTest.reply(WXPayEntryActivity.class, paid);
    assertTrue(AppDriver.waitFor(pay::isFinishing));
    assertTrue(release[0].isFinishing());
    assertTrue(AppDriver.texts(AppDriver.followStarted().getWindow().getDecorView()).contains("发布成功！"));
    Map<String, Object> topic = newestTopic(me);
    assertEquals("孩子总是踮脚走路正常吗？", topic.get("content"));
    assertEquals(1, ((List<?>) topic.get("picture")).size());
  }

  @Test
  public void aChosenCouponLowersThePriceAndOneThatCoversItReleasesWithoutPayment() {
    Store store = AppDriver.server().store();
    Store.User me = AppDriver.loginDq("13700007002");
    // Coupons of 500 and 1500: after the first, the shown price is 7; after the second, which
    // covers the whole price, it is 0.
    store.giveCoupon(me.id(), "新用户券", 500);
    store.giveCoupon(me.id(), "提问券", 1500);
    Activity[] release = new Activity[1];
    Activity pay = AppDriver.launch(QuickAskPayActivity.class, compose("去医院前要准备什么？", release));
    for (String coupon : new String[] {"新用户券", "提问券"}) {
      AppDriver.tap(pay, "优惠券");
      // The coupon list was started for a result; the row tap finishes it, and its result code and
      // intent are passed back to the pay screen by hand.
      Intent choose = AppDriver.peekStarted();
      Activity list = AppDriver.followStarted();
      assertTrue(list instanceof CouponListActivity);
      assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list.getWindow().getDecorView()).contains(coupon)));
      AppDriver.tap(list, coupon);
      assertTrue(list.isFinishing());
      shadowOf(pay).receiveResult(choose, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
      if (coupon.equals("新用户券")) {
        assertTrue(AppDriver.texts(pay.getWindow().getDecorView()).contains("7"));
      }
    }
    assertTrue(AppDriver.texts(pay.getWindow().getDecorView()).contains("0"));
    // With the price at 0, the pay tap releases the question without a prepay order: the order
    // count stays the same.
    int prepays = store.prepayNumbers().size();
    AppDriver.tap(pay, "微信支付");
    assertTrue(AppDriver.waitFor(pay::isFinishing));
    assertTrue(release[0].isFinishing());
    assertEquals(prepays, store.prepayNumbers().size());
    assertEquals("去医院前要准备什么？", newestTopic(me).get("content"));
  }

  @Test
  public void couponsPageAndAFailedLoadRetries() {
    Store store = AppDriver.server().store();
    Store.User me = AppDriver.loginDq("13700007003");
    // 25 coupons give a first page of 20 and a second page of 5.
    for (int i = 1; i <= 25; i++) {
      store.giveCoupon(me.id(), "券" + i, 100);
    }
    // An expired token makes the very first load fail; after logging in, the failure image's retry
    // loads page 1.
    AppDriver.preferences().setToken("expired");
    Activity list = AppDriver.launch(CouponListActivity.class, new Intent());
    assertTrue(AppDriver.waitFor(() -> list.findViewById(R.id.loadFailedIv).isShown()));
    AppDriver.login("13700007003");
    list.findViewById(R.id.loadFailedIv).performClick();
    assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list.getWindow().getDecorView()).contains("券1")));
    android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.swipe_target);
    assertEquals(20, rows.getAdapter().getItemCount());
    // A failed load-more followed by its retry leaves exactly 20 rows, so the retry shows the
    // first page once rather than twice.
    failLoadMoreThenRetry(list, "13700007003");
    assertEquals(20, rows.getAdapter().getItemCount());
    ((com.aspsine.swipetoloadlayout.OnLoadMoreListener) list).onLoadMore();
    assertTrue(AppDriver.waitFor(() -> rows.getAdapter().getItemCount() == 25));
  }

  @Test
  public void theAskerSplitsTheBountyAmongTheCheckedAnswerersButNotHimself() {
    Store store = AppDriver.server().store();
    Store.User asker = AppDriver.loginDq("13700007004");
    Store.User a = store.register("13700007005", "123456");
    Store.User b = store.register("13700007006", "123456");
    Map<String, String> fields = new LinkedHashMap<>();
    fields.put("content", "怎么教孩子等待？");
    fields.put("type", "2");
    // A paid prepay of 1200 backs the question; two other users answer, and the asker replies to
    // the first answerer.
    fields.put("prepay_order_number", String.valueOf(store.createPrepay(asker, "wechat", 1200).get("prepay_order_number")));
    store.markPrepayPaid(fields.get("prepay_order_number"));
    Store.Topic t = store.releaseTopic(String.valueOf(asker.id()), fields, new ArrayList<>());
    store.addComment(a, t.id(), "", "用计时器");
    store.addComment(b, t.id(), "", "先从等一秒开始");
    store.addComment(asker, t.id(), String.valueOf(a.id()), "谢谢");

    Activity settle = AppDriver.launch(SettlementActivity.class,
        new Intent().putExtra(SettlementActivity.EXTRA_TOPIC_ID, String.valueOf(t.id())));
    assertTrue(AppDriver.waitFor(() -> AppDriver.texts(settle.getWindow().getDecorView()).contains("先从等一秒开始")));
    // a check made before a refresh that brings a new comment does not move to another answer
    tapRow(settle.getWindow().getDecorView(), "用计时器");
    store.addComment(b, t.id(), "", "再补充一点");
    AppDriver.pull(settle.findViewById(R.id.listView));
    assertTrue(AppDriver.waitFor(() -> AppDriver.texts(settle.getWindow().getDecorView()).contains("再补充一点")));
    // With the asker's reply tapped, confirming is refused with the toast about choosing a valid
    // answerer other than the asker.
    tapRow(settle.getWindow().getDecorView(), "回复@13700007005：谢谢");
    AppDriver.tap(settle, "确认结算");
    assertEquals("请至少选择一个有效的回答者（不能是提问者自己）", AppDriver.lastToast());
    // Checking both answers and confirming the dialog splits the 1200 evenly: 600 each, 0 for the
    // asker, and the topic's status becomes 3.
    tapRow(settle.getWindow().getDecorView(), "用计时器");
    tapRow(settle.getWindow().getDecorView(), "先从等一秒开始");
    AppDriver.tap(settle, "确认结算");
    AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    assertTrue(AppDriver.waitFor(settle::isFinishing));
    assertEquals(Activity.RESULT_OK, shadowOf(settle).getResultCode());
    assertEquals(600, store.balance(a.id()));
    assertEquals(600, store.balance(b.id()));
    assertEquals(0, store.balance(asker.id()));
    assertEquals(3, store.topicJson(t.id(), null).get("status"));

    // Settling the same topic again is refused by the server with a toast, and the confirmation
    // dialog is no longer showing.
    Activity again = AppDriver.launch(SettlementActivity.class,
        new Intent().putExtra(SettlementActivity.EXTRA_TOPIC_ID, String.valueOf(t.id())));
    assertTrue(AppDriver.waitFor(() -> AppDriver.texts(again.getWindow().getDecorView()).contains("用计时器")));
    tapRow(again.getWindow().getDecorView(), "用计时器");
    AppDriver.tap(again, "确认结算");
    AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    assertTrue(AppDriver.waitFor(() -> "问题已结算(1)".equals(AppDriver.lastToast())));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void theWalletNeedsWechatAndOneYuanAndListsTransactionsWithTheirDetail() {
    Store store = AppDriver.server().store();
    Store.User me = AppDriver.loginDq("13700007007");
    // Records of +1200 and -1150 leave 50, which the wallet shows as 0.50.
    store.addMoney(me.id(), 1200, 2, "问题奖金");
    store.addMoney(me.id(), -1150, 3, "提现");
    Activity wallet = AppDriver.launch(WithdrawActivity.class, new Intent());
    assertTrue(AppDriver.waitFor(() -> AppDriver.texts(wallet.getWindow().getDecorView()).contains("0.50")));
    // Withdrawal first needs WeChat installed and then at least one yuan; with 0.50 it toasts and
    // starts nothing.
    AppDriver.tap(wallet, "提现到微信");
    assertEquals("请安装微信，只支持微信提现", AppDriver.lastToast());
    WechatEntryTest.installWechat();
    AppDriver.tap(wallet, "提现到微信");
    assertEquals("提现金额不能小于1元!", AppDriver.lastToast());
    assertEquals(null, AppDriver.peekStarted());

    AppDriver.tap(wallet, "交易记录");
    Activity list = AppDriver.followStarted();
    // The list shows the withdrawal as -11.50. The bonus row opens a detail with its title, the
    // amount 12, and the transaction number of the second row on the server's first page, plus
    // 0.00.
    assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list.getWindow().getDecorView()).contains("-11.50")));
    AppDriver.tap(list, "问题奖金");
    Activity detail = AppDriver.followStarted();
    @SuppressWarnings("unchecked")
    Object number = ((List<Map<String, Object>>) store.transactionPage(me, 1, 20).get("list")).get(1).get("transaction_number");
    assertTrue(AppDriver.waitFor(() -> AppDriver.texts(detail.getWindow().getDecorView()).containsAll(
        java.util.Arrays.asList("问题奖金", "12", String.valueOf(number), "0.00"))));
    // a retry after a failed load-more shows the first page once
    for (int i = 0; i < 20; i++) {
      store.addMoney(me.id(), 0, 2, "红包");
    }
    Activity paged = AppDriver.launch(com.dq.itopic.activity.Wallet.TransactionListActivity.class, new Intent());
    android.support.v7.widget.RecyclerView rows = paged.findViewById(R.id.swipe_target);
    assertTrue(AppDriver.waitFor(() -> rows.getAdapter().getItemCount() == 20));
    failLoadMoreThenRetry(paged, "13700007007");
    assertEquals(20, rows.getAdapter().getItemCount());
    // 185 more on top of the 50 left gives 235, shown as 2.35; with WeChat bound, the withdrawal
    // takes the whole balance to 0.
    store.addMoney(me.id(), 185, 2, "问题奖金"); // 2.35 yuan, whole fen
    store.bindWechat(me, "code");
    Activity bound = AppDriver.launch(WithdrawActivity.class, new Intent());
    assertTrue(AppDriver.waitFor(() -> AppDriver.texts(bound.getWindow().getDecorView()).contains("2.35")));
    AppDriver.tap(bound, "提现到微信");
    assertTrue(AppDriver.waitFor(() -> store.balance(me.id()) == 0));
  }

  @Test
  public void expertsOfEitherRoleAreListedAndAskOpensTheQuestionForThatUser() {
    AppDriver.loginDq("13700007008");
    // role_type "2" gives the screen the certified-teacher title. The stub's expert listed by
    // default disappears under the parents tab, and the teachers tab lists another expert.
    Activity experts = AppDriver.launch(SelectExpertActivity.class, new Intent().putExtra("role_type", "2"));
    assertTrue(AppDriver.texts(experts.getWindow().getDecorView()).contains("选择平台认证老师"));
    assertTrue(AppDriver.waitFor(() -> AppDriver.texts(experts.getWindow().getDecorView()).contains("王医生")));
    AppDriver.tap(experts, "家长");
    assertTrue(AppDriver.waitFor(() -> !AppDriver.texts(experts.getWindow().getDecorView()).contains("王医生")));
    AppDriver.tap(experts, "老师");
    assertTrue(AppDriver.waitFor(() -> AppDriver.texts(experts.getWindow().getDecorView()).contains("李老师")));
    // The first row's ask button finishes the list and opens the release screen. The asked user id
    // is the stub account with the given mobile, and that screen shows its title and the teacher's
    // name.
    AppDriver.tap(experts, "提问"); // the first row: 李老师
    assertTrue(experts.isFinishing());
    Intent ask = AppDriver.peekStarted();
    assertEquals(TopicReleaseActivity.class.getName(), ask.getComponent().getClassName());
    assertEquals(String.valueOf(AppDriver.server().store().findUser("13800000001").id()), ask.getStringExtra("ARG_ASKED_USER_ID"));
    Activity release = AppDriver.followStarted();
    assertTrue(AppDriver.texts(release.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("有问必答", "李老师")));
  }

  @Test
  public void theInvitedUsersArePagedUnderTheirTitle() {
    Store store = AppDriver.server().store();
    Store.User me = AppDriver.loginDq("13700007009");
    for (int i = 1; i <= 21; i++) {
      // 21 users with mobiles 13700010001 to 13700010021 all carry this user's email as invitation
      // code, giving one page of 20 and a second of 1.
      Store.User u = store.register("1370001" + String.format("%04d", i), "123456");
      u.profile().put("invitation_code", me.email());
    }
    Activity list = AppDriver.launch(InviteUserListActivity.class, new Intent());
    assertTrue(AppDriver.texts(list.getWindow().getDecorView()).contains("我邀请的用户"));
    assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list.getWindow().getDecorView()).contains("13700010001")));
    android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.swipe_target);
    assertEquals(20, rows.getAdapter().getItemCount());
    ((com.aspsine.swipetoloadlayout.OnLoadMoreListener) list).onLoadMore();
    assertTrue(AppDriver.waitFor(() -> rows.getAdapter().getItemCount() == 21));
  }

  @Test
  public void aSpecificTeacherMustBePickedAndPickingOneRenamesItAndClearsTheParents() {
    AppDriver.loginDq("13700007010");
    Activity answer = AppDriver.launch(SelectAnswerActivity.class, new Intent());
    // Choosing to name a teacher starts the user list with role_type "2"; after a cancelled
    // result, confirming is refused with a toast and the screen stays open.
    AppDriver.tap(answer, "指定老师");
    Intent pick = AppDriver.peekStarted();
    assertEquals("2", pick.getStringExtra("role_type"));
    // Takes that started intent off the queue so the next launch is the one followed later.
    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    shadowOf(answer).receiveResult(pick, Activity.RESULT_CANCELED, null);
    AppDriver.tap(answer, "确定");
    assertEquals("请选择一位老师!", AppDriver.lastToast());
    assertFalse(answer.isFinishing());

    AppDriver.tap(answer, "指定老师");
    Activity users = AppDriver.followStarted();
    assertTrue(AppDriver.waitFor(() -> AppDriver.texts(users.getWindow().getDecorView()).contains("王医生")));
    // Picking a user and passing its result back shows the name on the answer screen. Confirming
    // returns the two id extras, with the values pinned here, and the chosen user bean.
    AppDriver.tap(users, "王医生");
    shadowOf(answer).receiveResult(pick, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
    assertTrue(AppDriver.texts(answer.getWindow().getDecorView()).contains("王医生"));
    AppDriver.tap(answer, "确定");
    Intent result = shadowOf(answer).getResultIntent();
    assertEquals(4, result.getIntExtra(SelectAnswerActivity.TEACHER_ID_KEY, 0));
    assertEquals(2048, result.getIntExtra(SelectAnswerActivity.HOUSE_HOLDER_ID_KEY, 0));
    assertEquals("王医生", ((SimpleUserBean) result.getSerializableExtra("user")).getName());
  }
}
