/*
 * Robolectric tests of the app's start: the splash screen's setup, switching the main screen's
 * tabs, the version check's update offer and download, and the move to the login screen when the
 * token is rejected. setUp stores version 1.0.0 on the server before each test, so by default no
 * update is offered. Tests that want an update set a newer version before they launch
 * MainActivity. Fragments, dialogs and started activities are checked through the fragment
 * manager, view ids and Robolectric's queue of started intents.
 */
package com.zalrira.snail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dq.itopic.activity.WelcomeActivity;
import com.zalrira.snail.business.cms.FavoriteActivity;
import com.zalrira.snail.business.home.MainActivity;
import com.zalrira.snail.business.home.UpdateAppActivity;
import com.zalrira.snail.business.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 2: the start, the main screen's tabs, the version check and the session expiry. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

  @Before
  public void setUp() {
    // With the server on 1.0.0, the version check offers nothing, as the last check of the close
    // test confirms.
    AppDriver.server().store().setVersion("1.0.0", "首个版本");
  }

  @Test
  public void splashInitialisesTheAppAndOpensTheMainScreen() {
    // Waits for the splash screen to ask for the next screen, then checks what the app set up
    // along the way.
    AppDriver.launch(WelcomeActivity.class, new Intent());
    assertTrue(AppDriver.waitFor(() ->
        shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
    AppApplication app = AppApplication.getInstance();
    assertNotNull(app.getDatabaseManager());
    assertNotNull(app.getChatManager());
    Activity main = AppDriver.followStarted();
    assertTrue(main instanceof MainActivity);
    assertNotNull(field(main, com.zalrira.snail.base.BaseActivity.class, "apiService"));
    // Both base activity classes must have their apiService field set.
    Activity itopic = AppDriver.launch(com.dq.itopic.activity.BaseActivity.class, new Intent());
    assertNotNull(field(itopic, com.dq.itopic.activity.BaseActivity.class, "apiService"));
  }

  private static Object field(Object owner, Class<?> type, String name) {
    try {
      // getDeclaredField only sees fields declared by that exact class, so the caller passes the
      // declaring class, not the runtime subclass.
      java.lang.reflect.Field field = type.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(owner);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void tabsShowTheirFragmentAndHideTheOthers() {
    MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
    assertShown(main, "cms");
    // Each tab label shows the fragment with the matching tag.
    AppDriver.tap(main, "网址");
    assertShown(main, "webDoor");
    AppDriver.tap(main, "我的");
    assertShown(main, "me");
    AppDriver.tap(main, "资讯");
    assertShown(main, "cms");
  }

  @Test
  public void newerVersionOffersTheUpdateAndDownloadsIt() {
    AppDriver.server().store().setVersion("9.9.9", "修复了一些问题");
    MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
    assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.tv_update_info) != null));
    // The dialog shows the release note stored on the server.
    assertEquals("修复了一些问题", ((TextView) main.findViewById(R.id.tv_update_info)).getText().toString());
    main.findViewById(R.id.btn_update).performClick();
    AppDriver.idle();
    // Clicking update closes the dialog before the update screen starts.
    assertNull(main.findViewById(R.id.tv_update_info));
    Activity update = AppDriver.followStarted();
    assertTrue(update instanceof UpdateAppActivity);
    assertTrue(AppDriver.waitFor(() ->
        shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
    Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // Once the download is done, the update screen asks to install the APK and its progress bar
    // stands at 100.
    assertEquals("application/vnd.android.package-archive", install.getType());
    assertEquals(100, ((ProgressBar) update.findViewById(R.id.pb_progressbar)).getProgress());
  }

  @Test
  public void closeDismissesTheUpdateAndACurrentVersionShowsNone() {
    AppDriver.server().store().setVersion("9.9.9", "新版本");
    MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
    assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.close_iv) != null));
    main.findViewById(R.id.close_iv).performClick();
    AppDriver.idle();
    assertNull(main.findViewById(R.id.tv_update_info));
    // Closing the dialog must not start any screen.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

    AppDriver.server().store().setVersion("1.0.0", "首个版本");
    MainActivity current = AppDriver.launch(MainActivity.class, new Intent());
    // Runs all 300 steps on purpose, so a late update dialog would have had time to appear; the
    // false result is ignored.
    AppDriver.waitFor(() -> false);
    assertNull(current.findViewById(R.id.tv_update_info));
  }

  @Test
  public void expiredLoginOpensTheLoginScreen() {
    AppDriver.launch(MainActivity.class, new Intent());
    // The token is changed after the main screen is up, to one the server does not know, so the
    // favourites request is rejected.
    AppDriver.preferences().setToken("expired");
    AppDriver.launch(FavoriteActivity.class, new Intent());
    assertTrue(AppDriver.waitFor(() ->
        shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
    assertEquals(LoginActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * The fragment with the given tag must exist and be visible. The others may never have been
   * created, but any that exist must be hidden.
   */
  private static void assertShown(MainActivity main, String tag) {
    for (String each : new String[] {"cms", "webDoor", "me"}) {
      Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(each);
      if (each.equals(tag)) {
        assertNotNull(tag, fragment);
        assertTrue(tag, fragment.isVisible());
      } else if (fragment != null) {
        assertFalse(each, fragment.isVisible());
      }
    }
  }
}
