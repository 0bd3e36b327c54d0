/*
 * Test helper that runs the app under Robolectric and drives it the way a user would. server() has
 * to run before anything reads the app's settings: it starts the StubServer, points the
 * snail.server property at it, and clears Treasure's cached preferences once per new Application.
 * launch, followStarted and peekStarted follow the activity starts that the app asks for, and tap,
 * texts and lastToast read and press what is shown. The looper is paused, so idle, step and
 * waitFor move its clock forward, and step also sleeps so that other threads can make progress.
 */
package com.zalrira.snail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.treasure.Treasure;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * Runs the app under Robolectric the way a person would: the stand-in server, the setting that
 * points the app at it, activities started as the app starts them, and what the screen shows.
 */
public final class AppDriver {

  /**
   * One per Robolectric sandbox, since each sandbox loads its own copy of this class.
   */
  private static StubServer server;
  /**
   * The Application for which Treasure's cache was last cleared, compared by identity.
   */
  private static Object application;

  /** Starts the stand-in server once per JVM and points the app at it ("snail.server"). */
  public static StubServer server() {
    if (application != RuntimeEnvironment.getApplication()) {
      // Each test is a new run of the app, but Treasure keeps its preferences objects in a static
      // map for the process: start each test without them.
      application = RuntimeEnvironment.getApplication();
      try {
        java.lang.reflect.Field instances = Treasure.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((java.util.Map<?, ?>) instances.get(null)).clear();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    // Each Robolectric sandbox has its own copy of this class and so its own server, while the
    // setting is JVM-wide: point it at this sandbox's server when another sandbox set it last.
    String sandbox = String.valueOf(System.identityHashCode(AppDriver.class));
    if (server == null || !sandbox.equals(System.getProperty("stub.sandbox"))) {
      if (server == null) {
        // The port comes from the stub.port system property, or 0 when that is unset.
        server = StubServer.start(Integer.getInteger("stub.port", 0));
      }
      System.setProperty("snail.server", server.baseUrl());
      System.setProperty("stub.sandbox", sandbox);
    }
    return server;
  }

  /** The app's preferences. */
  public static SnailPreferences preferences() {
    // Calls server() first, so the cache is cleared and the server setting is in place before the
    // preferences are read.
    server();
    return Treasure.get(RuntimeEnvironment.getApplication(), SnailPreferences.class);
  }

  /** Registers the account on the server and logs in as the app's stored user; the token. */
  public static String login(String account) {
    // Registers the account only when it is new, always with the password 123456, and then logs in
    // with that password.
    if (server().store().findUser(account) == null) {
      server().store().register(account, "123456");
    }
    String token = server().store().login(account, "123456");
    preferences().setToken(token);
    return token;
  }

  /**
   * A dq user on the stand-in (registered when new), kept by the app as logged in with its name,
   * role and qualification, and with its Retrofit token stored too.
   */
  public static stub.server.Store.User loginDq(String mobile) {
    login(mobile);
    stub.server.Store.User u = server().store().findUser(mobile);
    // The app is initialised before the user is saved, so the user manager exists.
    AppApplication.getInstance().init();
    com.dq.itopic.bean.UserBean bean = new com.dq.itopic.bean.UserBean();
    bean.setUserid(String.valueOf(u.id()));
    bean.setMobile(mobile);
    bean.setName(u.name());
    bean.setRole(u.profile().get("role"));
    // Qualified only when the profile holds exactly "1"; a missing key counts as false.
    bean.setQualified("1".equals(u.profile().get("qualified")));
    AppApplication.getInstance().getUserManager().saveUser(bean);
    return u;
  }

  /** Pulls the view down by a finger's drag and lets go. */
  public static void pull(View view) {
    // All events share one timestamp. The finger goes down at y=20, moves in 15 steps of 40 px up
    // to y=600, and lifts there: a 580 px drag.
    long t = android.os.SystemClock.uptimeMillis();
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 20, 0));
    for (int y = 40; y <= 600; y += 40) {
      view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
    }
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, 600, 0));
    idle();
  }

  /** The data binding of the activity's layout. */
  public static <T extends android.databinding.ViewDataBinding> T binding(Activity activity) {
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The first child of the content frame is the layout root set by setContentView; getBinding
    // gives null when that root has no binding.
    return android.databinding.DataBindingUtil.getBinding(content.getChildAt(0));
  }

  /** The text of the last toast, plain or with a custom view. */
  public static String lastToast() {
    Toast toast = ShadowToast.getLatestToast();
    if (toast == null) {
      return null;
    }
    String text = ShadowToast.getTextOfLatestToast();
    // Custom toasts have no plain text, so their view must contain R.id.toast_text, or this
    // throws.
    return text != null && !text.isEmpty() ? text
        : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
  }

  /** The intent of the activity the app asked for last, without taking it. */
  public static Intent peekStarted() {
    // Does not consume the intent, so repeated calls see the same one until followStarted takes
    // it.
    return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
  }

  /** Creates, starts and resumes an activity with the given intent. */
  public static <T extends Activity> T launch(Class<T> type, Intent intent) {
    server();
    AppApplication.getInstance().init();
    // setup() runs create, start, resume and visible; init() is called on every launch.
    ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
    idle();
    return controller.get();
  }

  /** Starts the activity that the app asked for last, as the system would; null when none. */
  @SuppressWarnings("unchecked")
  public static Activity followStarted() {
    // Consumes the intent even when it is skipped. An intent with no component, such as a gallery
    // pick, gives null.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (next == null || next.getComponent() == null) {
      return null;
    }
    try {
      return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Runs what is due on the main looper, a frame's time included (data binding draws per frame). */
  public static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
  }

  /** Lets time pass on the main looper, in steps, until the condition holds (at most 15 s). */
  public static boolean waitFor(BooleanSupplier condition) {
    // 300 steps of 50 ms make 15 s of looper time. Because of the 20 ms sleep in each step, up to
    // about 6 s of real time can pass. Returns false on timeout, and callers assert the result.
    for (int i = 0; i < 300; i++) {
      step();
      if (condition.getAsBoolean()) {
        return true;
      }
    }
    return false;
  }

  /** Lets 50 ms pass on the main looper and gives background threads a moment. */
  public static void step() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    try {
      // Idling only advances the simulated looper clock, so the sleep gives real time to threads
      // such as the server's.
      Thread.sleep(20);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /** Taps the shown text, or the nearest clickable view that holds it, and lets the app react. */
  public static void tap(Activity activity, String text) {
    tap(activity.getWindow().getDecorView(), text);
  }

  /** Taps the shown text under the view (a dialog's or a popup's window, say). */
  public static void tap(View root, String text) {
    // Takes the first shown TextView, depth first, whose text is exactly equal; the error lists
    // everything on screen to help find the mismatch.
    View view = find(root, text);
    if (view == null) {
      throw new AssertionError("no \"" + text + "\" on " + texts(root));
    }
    // Climbs to the nearest clickable ancestor. A list row is clicked through its AdapterView,
    // because the row itself is usually not clickable. If no ancestor is clickable, the topmost
    // view gets performClick.
    while (!view.isClickable() && view.getParent() instanceof View) {
      if (view.getParent() instanceof AdapterView) {
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        idle();
        return;
      }
      view = (View) view.getParent();
    }
    view.performClick();
    idle();
  }

  private static View find(View view, String text) {
    // isShown is false when the view or any ancestor is hidden or detached, so hidden subtrees are
    // skipped whole.
    if (!view.isShown()) {
      return null;
    }
    // An exact, case-sensitive comparison with no trimming.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The texts of the shown text views under the view, in layout order. */
  public static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    collect(view, texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (!view.isShown()) {
      return;
    }
    // Empty texts are left out; the views are visited in pre-order.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), texts);
      }
    }
  }

  /** Lays out the activity's window at phone size and writes it as a PNG. */
  public static void screenshot(Activity activity, String path) throws IOException {
    View root = activity.getWindow().getDecorView();
    // A fixed 480×800 px layout, independent of the Robolectric display; PNG is lossless, so the
    // quality value has no effect.
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(path)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
