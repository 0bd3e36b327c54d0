/*
 * Exercises the news reader's own screens through their data bindings: login with its input checks
 * and remember-password box, registration, the Me tab's entries, and the web-directory tab with
 * its in-app browser. Saved state is read back through the app's preferences and the server's
 * store. Started screens are checked through the intents they leave behind, and dialogs through
 * Robolectric's latest dialog.
 */
package com.zalrira.snail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrira.snail.base.BrowserActivity;
import com.zalrira.snail.business.cms.FavoriteActivity;
import com.zalrira.snail.business.home.MainActivity;
import com.zalrira.snail.business.login.LoginActivity;
import com.zalrira.snail.business.login.RegisterActivity;
import com.zalrira.snail.business.setting.FontSizeSettingActivity;
import com.zalrira.snail.databinding.ActivityRegisterBinding;
import com.zalrira.snail.databinding.FragmentMeBinding;
import com.zalrira.snail.databinding.LoginBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 4, the news reader's accounts and tabs: log in, register, the Me and web-directory tabs. */
@RunWith(RobolectricTestRunner.class)
public class SnailAccountTest {

  private static SnailPreferences preferences() {
    return AppDriver.preferences();
  }

  /**
   * Idling after setText lets the text listeners update the button's enabled state before the next
   * assertion reads it.
   */
  private static void type(android.widget.EditText field, String text) {
    field.setText(text);
    AppDriver.idle();
  }

  @Test
  public void loginEnablesOnValidInputAndKeepsThePasswordAsTheBoxSays() {
    AppDriver.server().store().register("13900000001", "secret1");
    LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
    LoginBinding view = AppDriver.binding(login);
    // The button needs both a valid account and a long enough password. An invalid account
    // disables it, a phone number with the 7-character 'secret1' enables it, and the 5-character
    // '12345' disables it again.
    type(view.accountEditText, "not-an-account");
    type(view.passwordEditText, "secret1");
    assertFalse(view.loginButton.isEnabled());
    type(view.accountEditText, "13900000001");
    assertTrue(view.loginButton.isEnabled());
    type(view.passwordEditText, "12345");
    assertFalse(view.loginButton.isEnabled());

    // A well-formed but wrong password reaches the server and comes back as the '密码错误' toast.
    type(view.passwordEditText, "wrong12");
    view.loginButton.performClick();
    assertTrue(AppDriver.waitFor(() -> "密码错误".equals(AppDriver.lastToast())));

    type(view.passwordEditText, "secret1");
    // With the box checked, a successful login leaves a token the server knows and the password
    // kept in preferences.
    view.rememberCheckBox.setChecked(true);
    view.loginButton.performClick();
    assertTrue(AppDriver.waitFor(login::isFinishing));
    assertNotNull(AppDriver.server().store().userOf(preferences().getToken()));
    assertEquals("secret1", preferences().getPassword());

    LoginActivity again = AppDriver.launch(LoginActivity.class, new Intent());
    LoginBinding second = AppDriver.binding(again);
    // The account is filled in on the next visit, and logging in with the box unchecked clears the
    // kept password to an empty string.
    assertEquals("13900000001", second.accountEditText.getText().toString());
    second.rememberCheckBox.setChecked(false);
    second.loginButton.performClick();
    assertTrue(AppDriver.waitFor(again::isFinishing));
    assertEquals("", preferences().getPassword());

    LoginActivity third = AppDriver.launch(LoginActivity.class, new Intent());
    AppDriver.tap(third, "没有账号？立即注册");
    assertEquals(RegisterActivity.class.getName(), AppDriver.peekStarted().getComponent().getClassName());
    // The register link only starts RegisterActivity; the back button finishes the login screen
    // itself.
    AppDriver.<LoginBinding>binding(third).backButton.performClick();
    assertTrue(third.isFinishing());
  }

  @Test
  public void registerCreatesTheAccountWhenBothPasswordsMatch() {
    AppDriver.server();
    RegisterActivity register = AppDriver.launch(RegisterActivity.class, new Intent());
    ActivityRegisterBinding view = AppDriver.binding(register);
    type(view.phoneEdit, "new@example.com");
    type(view.passwordEdit, "abcdef");
    type(view.confirmPasswordEdit, "abcdeX");
    // The button is enabled even with mismatching passwords, so the mismatch toast comes from the
    // click handler; an email address is accepted as the account.
    assertTrue(view.submitBtn.isEnabled());
    view.submitBtn.performClick();
    assertEquals("两次输入的密码不同,请重新输入!", AppDriver.lastToast());

    type(view.confirmPasswordEdit, "abcdef");
    view.submitBtn.performClick();
    assertTrue(AppDriver.waitFor(register::isFinishing));
    assertEquals("注册成功!", AppDriver.lastToast());
    // The store's login with the same credentials must find the new account.
    assertNotNull(AppDriver.server().store().login("new@example.com", "abcdef"));
  }

  @Test
  public void meTabOpensFontSizeAndFavouritesCopiesTheLinkAndShowsFeedback() {
    MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
    AppDriver.tap(main, "我的");
    // The Me fragment's binding is reached through one of its views, and its font-size icon must
    // have a drawable.
    FragmentMeBinding me = android.databinding.DataBindingUtil.findBinding(main.findViewById(R.id.adjustFontSizeIv));
    assertNotNull(me.adjustFontSizeIcon.getDrawable());
    AppDriver.tap(main, "字体大小");
    assertEquals(FontSizeSettingActivity.class.getName(), AppDriver.peekStarted().getComponent().getClassName());
    AppDriver.tap(main, "我的收藏");
    assertEquals(FavoriteActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    AppDriver.tap(main, "分享应用");
    ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
    // Sharing copies a text ending in the server's base URL plus /app.html. Its dialog is
    // dismissed so that the contact dialog is the latest one afterwards.
    assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
        .endsWith(AppDriver.server().baseUrl() + "/app.html"));
    ShadowDialog.getLatestDialog().dismiss();
    AppDriver.tap(main, "联系我们");
    assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
        .contains("QQ群"));
  }

  @Test
  public void webDirectoryOpensSitesAndTheBrowserLoadsEachLinkOnce() {
    MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
    AppDriver.tap(main, "网址");
    // '康复社区' shows the directory has loaded; tapping a site opens BrowserActivity titled with the
    // site's name and loading its URL.
    assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("康复社区"));
    AppDriver.tap(main, "中国自闭症网");
    BrowserActivity browser = (BrowserActivity) AppDriver.followStarted();
    assertTrue(AppDriver.texts(browser.getWindow().getDecorView()).contains("中国自闭症网"));
    WebView web = browser.findViewById(R.id.webView);
    assertEquals("http://www.cautism.com", shadowOf(web).getLastLoadedUrl());

    // Starts true so the assertion fails unless the chrome client answers the location prompt and
    // denies it.
    boolean[] located = {true};
    shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://www.cautism.com",
        (origin, allow, retain) -> located[0] = allow);
    assertFalse(located[0]);

    WebViewClient client = shadowOf(web).getWebViewClient();
    // Both overrides return true: an http link loads in the same WebView, while a mailto link is
    // handed to an ACTION_VIEW intent.
    assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/next"));
    assertEquals("https://example.org/next", shadowOf(web).getLastLoadedUrl());
    assertTrue(client.shouldOverrideUrlLoading(web, "mailto:a@example.org"));
    assertEquals(Intent.ACTION_VIEW, AppDriver.peekStarted().getAction());
    // With two history entries the back icon goes back inside the WebView and leaves the screen
    // open; the close icon finishes the screen regardless of history.
    shadowOf(web).pushEntryToHistory("http://www.cautism.com");
    shadowOf(web).pushEntryToHistory("https://example.org/next");
    browser.findViewById(R.id.iv_back_icon).performClick();
    assertFalse(browser.isFinishing());
    browser.findViewById(R.id.close_btn_iv).performClick();
    assertTrue(browser.isFinishing());

    BrowserActivity deepLink = AppDriver.launch(BrowserActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("myhttp://https://example.org/page")));
    assertEquals("https://example.org/page", shadowOf((WebView) deepLink.findViewById(R.id.webView)).getLastLoadedUrl());
  }
}
