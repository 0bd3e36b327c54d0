/*
 * Builds an intent from system properties, or takes the package's launch intent, and launches it
 * through AppDriver. For start.wait milliseconds (4000 by default) it keeps stepping the app and
 * moves to each activity the app starts. It then writes a screenshot of the last one to start.png
 * (target/screen.png by default) and prints its class, its texts and the image path.
 */
package com.zalrira.snail;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app against the stand-in server like "am start" and prints the
 * screen that shows. -Dstart.activity=<class> with -Dstart.extras=key=value,... starts that
 * activity (key:int=value gives an int extra); without it the manifest's launcher starts and its
 * splash passes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

  @Test
  public void start() throws Exception {
    AppDriver.server();
    String name = System.getProperty("start.activity", "");
    Intent intent;
    if (name.isEmpty()) {
      intent = RuntimeEnvironment.getApplication().getPackageManager()
          .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    } else {
      intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
      // Each comma-separated pair splits at its first '=', so a value may contain '=' but not ','.
      // Pairs without '=' are skipped, as is the single empty entry of an unset property. For
      // example, id:int=7,title=a=b gives int extra id 7 and string extra title 'a=b'.
      for (String pair : System.getProperty("start.extras", "").split(",")) {
        if (pair.contains("=")) {
          String key = pair.substring(0, pair.indexOf('='));
          String value = pair.substring(pair.indexOf('=') + 1);
          if (key.endsWith(":int")) { // like am start --ei
            // Drops the four characters of ':int'; a value that is not a decimal integer makes
            // parseInt throw and fails the run.
            intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
          } else {
            intent.putExtra(key, value);
          }
        }
      }
    }
    @SuppressWarnings("unchecked")
    Activity activity = AppDriver.launch(
        (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    // Follow the activities the app starts (the splash opens the main screen after ~1.8 s).
    long end = System.currentTimeMillis() + Long.getLong("start.wait", 4000);
    // Runs until the wall-clock deadline even when nothing more starts, keeping the last activity
    // started.
    while (System.currentTimeMillis() < end) {
      AppDriver.step();
      Activity next = AppDriver.followStarted();
      if (next != null) {
        activity = next;
      }
    }
    String png = System.getProperty("start.png", "target/screen.png");
    AppDriver.screenshot(activity, png);
    System.out.println("Screen: " + activity.getClass().getName());
    System.out.println("Texts: " + AppDriver.texts(activity.getWindow().getDecorView()));
    System.out.println("PNG: " + png);
  }
}
