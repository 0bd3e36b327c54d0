/*
 * Robolectric tests of the account screens against the stub server: sign-up by mobile with an SMS
 * code and a profile, login by mobile, and password reset. The server writes each SMS code it
 * sends to System.out, so stdout is teed into a static buffer for the whole class, and smsCode
 * pulls codes out of it. Every step taps on-screen text through AppDriver, and the tests then
 * check both the screens and what the server's Store recorded.
 */
package com.zalrira.snail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.baoyz.treasure.Treasure;
import com.dq.itopic.activity.UserFindPasswordActivity;
import com.dq.itopic.activity.UserLoginActivity;
import com.dq.itopic.activity.UserRegInfoPersonalActivity;
import com.dq.itopic.activity.UserRegMobileActivity;
import com.easemob.chat.EMChatManager;
import com.zalrira.snail.business.home.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.Store;

/** Issue 4, jobs 5-7: sign-up by mobile, log in by mobile, find password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

  /**
   * StringBuffer is synchronized, so appends from any thread that prints are serialised.
   */
  private static final StringBuffer LOG = new StringBuffer();
  private static PrintStream out;

  /** Keeps what the stand-in server writes to its log (the SMS codes it "sends"). */
  @BeforeClass
  public static void captureLog() {
    out = System.out;
    // Each byte goes on to the real stdout and is also appended as one char. Only ASCII text comes
    // through intact, and the SMS line that gets matched is all ASCII.
    System.setOut(new PrintStream(new OutputStream() {
      @Override
      public void write(int b) {
        out.write(b);
        LOG.append((char) b);
      }
    }, true, java.nio.charset.StandardCharsets.UTF_8));
  }

  @AfterClass
  public static void restoreLog() {
    // Puts back the stream saved in captureLog, so later test classes print normally.
    System.setOut(out);
  }

  /**
   * Scans the whole log and keeps the last match, so a code sent again wins; returns null when no
   * code was sent. For "SMS to 13700000001: code 4821", the result is "4821".
   */
  private static String smsCode(String mobile) {
    Matcher m = Pattern.compile("SMS to " + mobile + ": code (\\d+)").matcher(LOG);
    String code = null;
    while (m.find()) {
      code = m.group(1);
    }
    return code;
  }

  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  /** The log-in button (the title bar says 登录 too). */
  private static void tapLogin(Activity login) {
    // Clicks by id rather than by text, then idles so the click's work runs.
    login.findViewById(R.id.login_btn).performClick();
    AppDriver.idle();
  }

  /**
   * Reads the private field by reflection; it stays null until the avatar upload has finished, and
   * a reflection failure fails the test.
   */
  private static Object avatarUrl(Activity info) {
    try {
      java.lang.reflect.Field field = UserRegInfoPersonalActivity.class.getDeclaredField("avatarUrl");
      field.setAccessible(true);
      return field.get(info);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * The newest dialog's window, so that text taps land in the dialog and not in the activity
   * behind it.
   */
  private static View dialog() {
    return ShadowDialog.getLatestDialog().getWindow().getDecorView();
  }

  @Test
  public void signUpSendsTheCodeThenTheProfileWithAvatarAndOpensTheMainScreen() throws Exception {
    Store store = AppDriver.server().store();
    // Granted before anything starts, so the app's permission checks for the gallery and camera
    // pass without a prompt.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    Activity login = AppDriver.launch(UserLoginActivity.class, new Intent());
    AppDriver.tap(login, "手机号注册");
    Activity mobile = AppDriver.followStarted();
    assertTrue(mobile instanceof UserRegMobileActivity);
    Button codeButton = mobile.findViewById(R.id.check_pw_get_btn);

    // a refused send gives the button back at once
    type(mobile, R.id.phone_et, "12345");
    AppDriver.tap(mobile, "获取验证码");
    assertTrue(AppDriver.waitFor(() -> "获取验证码失败".equals(AppDriver.lastToast())));
    assertEquals("获取验证码", codeButton.getText().toString());
    assertTrue(codeButton.isClickable());

    type(mobile, R.id.phone_et, "13700000001");
    AppDriver.tap(mobile, "获取验证码");
    assertTrue(AppDriver.waitFor(() -> "验证码已经发送".equals(AppDriver.lastToast())));
    assertFalse(codeButton.isClickable());
    // Once the label reads 58 seconds, the countdown has ticked after the send and the button
    // stays disabled meanwhile.
    assertTrue(AppDriver.waitFor(() -> "58秒后重获".equals(codeButton.getText().toString())));
    // The code is read from the server's log, just as a user would read it from the SMS.
    type(mobile, R.id.check_pw_et, smsCode("13700000001"));
    AppDriver.tap(mobile, "下一步");
    // Waits until the next screen has been requested before following it.
    assertTrue(AppDriver.waitFor(() -> AppDriver.peekStarted() != null));
    Activity info = AppDriver.followStarted();
    assertTrue(info instanceof UserRegInfoPersonalActivity);

    // the avatar, picked from the gallery and uploaded
    File picture = File.createTempFile("avatar", ".png");
    // Starts like a PNG file; the stored upload is later compared with these bytes one for one.
    byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    Files.write(picture.toPath(), bytes);
    info.findViewById(R.id.user_head).performClick();
    AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
    ShadowActivity shadow = shadowOf(info);
    // Takes the gallery pick request off the queue and answers it with the temp file's Uri, as the
    // gallery would.
    Intent pick = shadow.getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

    type(info, R.id.realname_et, "张老师");
    type(info, R.id.password_et, "pw1234");
    type(info, R.id.invite_code_et, "INV1");
    AppDriver.tap(info, "类型");
    AppDriver.tap(dialog(), "老师");
    AppDriver.tap(info, "性别");
    AppDriver.tap(dialog(), "女");
    AppDriver.tap(info, "从教年份");
    ((NumberPicker) dialog().findViewById(R.id.number_picker_startyear)).setValue(2010);
    AppDriver.tap(dialog(), "确定");
    // Registering is held back until the upload has set avatarUrl, because the profile must carry
    // the avatar.
    assertTrue(AppDriver.waitFor(() -> avatarUrl(info) != null));
    AppDriver.tap(info, "注册");

    // until the main screen starts, the last one started is the gallery's pick (no component)
    assertTrue(AppDriver.waitFor(() -> AppDriver.peekStarted().getComponent() != null
        && MainActivity.class.getName().equals(AppDriver.peekStarted().getComponent().getClassName())));
    // The account is looked up by the mobile it was registered with.
    Store.User user = store.findUser("13700000001");
    assertEquals("张老师", user.name());
    // Map equality ignores order. The avatar value is copied from the server's copy, since the
    // server chose it; role and sex are the values the test expects for the options that were
    // picked.
    LinkedHashMap<String, String> expected = new LinkedHashMap<>();
    expected.put("avatar", user.profile().get("avatar"));
    expected.put("role", "2");
    expected.put("sex", "2");
    expected.put("teaching_start_year", "2010");
    expected.put("invitation_code", "INV1");
    assertEquals(expected, user.profile());
    assertArrayEquals(bytes, store.upload(user.profile().get("avatar")));
    // The password typed on the profile screen is the one the server accepts.
    assertNotNull(store.login("13700000001", "pw1234"));
    // Polled, because the server may record this action only after the main screen has been
    // requested.
    assertTrue(AppDriver.waitFor(() -> store.actions(user.id()).contains(1)));
    assertEquals(String.valueOf(user.id()), EMChatManager.getInstance().getCurrentUser());
    assertEquals(String.valueOf(user.id()), AppApplication.getInstance().getUserManager().getUserId());
    // The newest dialog, a progress dialog, must have been closed, and the profile screen must be
    // finishing.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertTrue(info.isFinishing());
  }

  @Test
  public void logInByMobileKeepsUserAndTokenLogsIntoChatAndPrefillsTheMobile() {
    Store store = AppDriver.server().store();
    // The account is created in the Store directly, so this test covers login only.
    Store.User user = store.register("13700000002", "pw5678");
    UserLoginActivity login = AppDriver.launch(UserLoginActivity.class, new Intent());
    type(login, R.id.username_et, "13700000002");
    // A wrong password must show the error toast and leave the login screen open.
    type(login, R.id.check_pw_et, "wrong");
    tapLogin(login);
    assertTrue(AppDriver.waitFor(() -> "请检查用户名、密码是否正确!".equals(AppDriver.lastToast())));
    assertFalse(login.isFinishing());

    type(login, R.id.check_pw_et, "pw5678");
    tapLogin(login);
    assertTrue(AppDriver.waitFor(login::isFinishing));
    assertEquals(MainActivity.class.getName(), AppDriver.peekStarted().getComponent().getClassName());
    // The token the app stored must belong to this account on the server; the account's mobile is
    // kept in the email field.
    String token = Treasure.get(login, SnailPreferences.class).getToken();
    assertEquals("13700000002", store.userOf(token).email());
    assertEquals(String.valueOf(user.id()), AppApplication.getInstance().getUserManager().getUserId());
    assertEquals(String.valueOf(user.id()), EMChatManager.getInstance().getCurrentUser());

    // A fresh login screen must show the mobile of the last login.
    UserLoginActivity again = AppDriver.launch(UserLoginActivity.class, new Intent());
    assertEquals("13700000002", ((EditText) again.findViewById(R.id.username_et)).getText().toString());
    AppDriver.tap(again, "忘记密码？");
    assertEquals(UserFindPasswordActivity.class.getName(), AppDriver.peekStarted().getComponent().getClassName());
  }

  @Test
  public void findPasswordSetsTheNewPasswordWithTheSmsCode() {
    Store store = AppDriver.server().store();
    store.register("13700000003", "old123");
    Activity login = AppDriver.launch(UserLoginActivity.class, new Intent());
    AppDriver.tap(login, "忘记密码？");
    Activity find = AppDriver.followStarted();
    assertTrue(find instanceof UserFindPasswordActivity);
    type(find, R.id.phone_et, "13700000003");
    AppDriver.tap(find, "获取验证码");
    assertTrue(AppDriver.waitFor(() -> "验证码已经发送".equals(AppDriver.lastToast())));
    type(find, R.id.password_et, "new456");
    // A code that surely differs from the real one: "111111" when the real code is "000000", and
    // "000000" otherwise.
    type(find, R.id.check_pw_et, "000000".equals(smsCode("13700000003")) ? "111111" : "000000");
    AppDriver.tap(find, "确定");
    assertTrue(AppDriver.waitFor(() -> "验证码错误".equals(AppDriver.lastToast())));
    assertFalse(find.isFinishing());

    // With the real code, the screen closes, and the new password works against the server.
    type(find, R.id.check_pw_et, smsCode("13700000003"));
    AppDriver.tap(find, "确定");
    assertTrue(AppDriver.waitFor(find::isFinishing));
    assertNotNull(store.login("13700000003", "new456"));
  }
}
