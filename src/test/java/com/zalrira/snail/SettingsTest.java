/*
 * Drives the topic module's account-settings screens against the test server: changing the
 * password, sending feedback, the sound and vibration switches, the version check, the about and
 * blacklist entries, logging out and the server switch on the about screen. Tests that need a user
 * log in a distinct phone number through AppDriver.loginDq. They type into fields by view id and
 * tap views by their visible text, then check toasts, finishing screens, started activities or the
 * server's store.
 */
package com.zalrira.snail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.baoyz.treasure.Treasure;
import com.dq.itopic.activity.AboutUsActivity;
import com.dq.itopic.activity.BlacklistActivity;
import com.dq.itopic.activity.MineSystemActivity;
import com.dq.itopic.activity.MineSystemPasswordActivity;
import com.dq.itopic.activity.UserLoginActivity;
import com.dq.itopic.activity.UserOpinionActivity;
import com.dq.itopic.easemob.DemoModel;
import com.dq.itopic.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 4, job 8: change password, feedback, settings, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  /**
   * Sets the text of the EditText with this id; unlike the helper in SnailAccountTest it does not
   * idle afterwards.
   */
  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  @Test
  public void changePasswordSendsTheNewOneAndCloses() {
    AppDriver.loginDq("13700000801");
    Activity screen = AppDriver.launch(MineSystemPasswordActivity.class, new Intent());
    type(screen, R.id.old_password_et, "123456");
    type(screen, R.id.new_password_et1, "654321");
    type(screen, R.id.new_password_et2, "654321");
    AppDriver.tap(screen, "提交");
    assertTrue(AppDriver.waitFor(screen::isFinishing));
    assertEquals("修改成功", AppDriver.lastToast());
    // Logs in on the server's store with the new password, the test's check that the change
    // reached the server and not only the screen.
    AppDriver.server().store().login("13700000801", "654321");
  }

  @Test
  public void changePasswordRefusesMismatchAndAWrongOldPassword() {
    AppDriver.loginDq("13700000802");
    Activity screen = AppDriver.launch(MineSystemPasswordActivity.class, new Intent());
    type(screen, R.id.old_password_et, "123456");
    type(screen, R.id.new_password_et1, "654321");
    type(screen, R.id.new_password_et2, "654322");
    AppDriver.tap(screen, "提交");
    // The old password is still correct here, so this refusal comes only from comparing the two
    // new entries.
    assertEquals("两次密码不一致", AppDriver.lastToast());
    type(screen, R.id.old_password_et, "wrong");
    type(screen, R.id.new_password_et2, "654321");
    AppDriver.tap(screen, "提交");
    assertTrue(AppDriver.waitFor(() -> "原密码错误".equals(AppDriver.lastToast())));
    assertFalse(screen.isFinishing());
    // The refused attempt must leave the old password working on the server.
    AppDriver.server().store().login("13700000802", "123456");
  }

  @Test
  public void feedbackFromTheSettingsReachesTheServer() {
    AppDriver.loginDq("13700000803");
    Activity settings = AppDriver.launch(MineSystemActivity.class, new Intent());
    AppDriver.tap(settings, "意见反馈");
    Activity feedback = AppDriver.followStarted();
    assertTrue(feedback instanceof UserOpinionActivity);
    type(feedback, R.id.editText1, "希望增加夜间模式");
    AppDriver.tap(feedback, "提交");
    assertTrue(AppDriver.waitFor(feedback::isFinishing));
    assertEquals("提交成功", AppDriver.lastToast());
    // The store records feedback as the user's phone number, a colon, a space and the text.
    assertTrue(AppDriver.server().store().feedback().contains("13700000803: 希望增加夜间模式"));
  }

  @Test
  public void soundAndVibrateSwitchesFlipAndStay() {
    Activity settings = AppDriver.launch(MineSystemActivity.class, new Intent());
    DemoModel model = AppApplication.getInstance().getChatManager().getChatClient().getModel();
    // Both switches start on, and each tap flips only its own one: sound off, then vibrate off,
    // then sound back on, ending with sound on and vibrate off.
    assertTrue(model.isSoundNotifyEnabled() && model.isVibrateNotifyEnabled());
    AppDriver.tap(settings, "新消息声音提醒");
    assertFalse(model.isSoundNotifyEnabled());
    assertTrue(model.isVibrateNotifyEnabled());
    AppDriver.tap(settings, "新消息震动提醒");
    AppDriver.tap(settings, "新消息声音提醒");
    assertTrue(model.isSoundNotifyEnabled());
    assertFalse(model.isVibrateNotifyEnabled());
  }

  @Test
  public void versionCheckSaysCurrentOrOffersTheNewerOne() {
    // Version 222 named 1.0.0 gives the up-to-date toast and no dialog. Version 223 named 1.0.1
    // gives a dialog whose download button opens a URL ending in that version's apk name.
    AppDriver.server().store().setDqVersion(222, "1.0.0");
    Activity settings = AppDriver.launch(MineSystemActivity.class, new Intent());
    AppDriver.tap(settings, "检查新版本");
    assertTrue(AppDriver.waitFor(() -> "已经是最新版本了".equals(AppDriver.lastToast())));
    assertNull(ShadowDialog.getLatestDialog());
    AppDriver.server().store().setDqVersion(223, "1.0.1");
    AppDriver.tap(settings, "检查新版本");
    assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null));
    AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载");
    Intent download = AppDriver.peekStarted();
    assertTrue(download.getDataString().endsWith("/download/snail-1.0.1.apk"));
    // Puts the server's version back so later version checks get the up-to-date answer again.
    AppDriver.server().store().setDqVersion(222, "1.0.0");
  }

  @Test
  public void aboutAndBlacklistOpenFromTheSettings() {
    Activity settings = AppDriver.launch(MineSystemActivity.class, new Intent());
    AppDriver.tap(settings, "关于我们");
    Activity about = AppDriver.followStarted();
    assertTrue(about instanceof AboutUsActivity);
    // With no user logged in, the blacklist entry opens the login screen; after logging in it
    // opens an empty blacklist.
    AppDriver.tap(settings, "黑名单");
    assertEquals(UserLoginActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    AppDriver.loginDq("13700000804");
    AppDriver.tap(settings, "黑名单");
    Activity blacklist = AppDriver.followStarted();
    assertTrue(blacklist instanceof BlacklistActivity);
    assertTrue(AppDriver.texts(blacklist.getWindow().getDecorView()).contains("黑名单里还没有人"));
  }

  @Test
  public void logOutForgetsTheUserAndTheToken() {
    AppDriver.loginDq("13700000805");
    Activity settings = AppDriver.launch(MineSystemActivity.class, new Intent());
    AppDriver.tap(settings, "退出登录");
    assertTrue(settings.isFinishing());
    AppApplication app = AppApplication.getInstance();
    assertEquals("", app.getUserManager().getUserId());
    assertEquals("", Treasure.get(app, SnailPreferences.class).getToken());
    // A fresh UserManager initialised from the same application finds no user, so logging out also
    // cleared what init reads back.
    UserManager restarted = new UserManager(app);
    restarted.init();
    assertNull(restarted.getUser());
  }

  @Test
  public void aboutShowsTheVersionAndEveryFifthTapSwitchesTheServers() {
    Activity about = AppDriver.launch(AboutUsActivity.class, new Intent());
    assertTrue(AppDriver.texts(about.getWindow().getDecorView()).contains("版本号：1.0.0"));
    SnailPreferences preferences = Treasure.get(about, SnailPreferences.class);
    assertTrue(preferences.isReleaseMode());
    // Every fifth tap toggles release mode. Taps 1 to 4 keep it on, tap 5 switches to test mode
    // with the '测试环境' toast, taps 6 to 9 keep that, and tap 10 switches back; the loop's last
    // toast, '线上环境', is checked after it.
    for (int i = 1; i <= 10; i++) {
      about.findViewById(R.id.snail_iv_id).performClick();
      AppDriver.idle();
      assertEquals(i < 5 || i == 10, preferences.isReleaseMode());
      if (i == 5) {
        assertEquals("测试环境", AppDriver.lastToast());
      }
    }
    assertEquals("线上环境", AppDriver.lastToast());
  }
}
