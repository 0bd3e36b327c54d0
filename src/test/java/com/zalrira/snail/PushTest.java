/*
 * Sends broadcasts shaped like JPush's to the app and checks which of them start a screen. Only an
 * opened notification whose extra JSON has push_type hot_article starts the article detail screen,
 * and the JSON's article_id becomes the id of the CmsArticle passed as the "article" extra. A
 * received message, or an opened notification of another type, starts nothing.
 */
package com.zalrira.snail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.zalrira.snail.business.cms.CmsArticleDetailActivity;
import com.zalrira.snail.business.home.MainActivity;
import com.zalrira.snail.model.cms.CmsArticle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 9: an opened hot-article notification opens the article; other pushes only log. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

  /**
   * Builds one broadcast with fixed alert and message texts plus the given JSON extra, addressed
   * to the app's own package. It then calls AppDriver.idle() so the receiver has run before the
   * caller checks started activities.
   */
  private static void push(String action, String extra) {
    String app = RuntimeEnvironment.getApplication().getPackageName();
    Intent intent = new Intent(action).addCategory(app).setPackage(app)
        .putExtra(JPushInterface.EXTRA_ALERT, "热点").putExtra(JPushInterface.EXTRA_MESSAGE, "消息")
        .putExtra(JPushInterface.EXTRA_EXTRA, extra);
    RuntimeEnvironment.getApplication().sendBroadcast(intent);
    AppDriver.idle();
  }

  @Test
  public void openedHotArticleNotificationOpensTheArticle() {
    AppDriver.launch(MainActivity.class, new Intent());
    AppDriver.followStarted();
    push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"push_type\":\"hot_article\",\"article_id\":\"5\"}");
    push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":\"other\",\"article_id\":\"5\"}");
    assertNull(AppDriver.peekStarted());

    push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":\"hot_article\",\"article_id\":\"12\"}");
    Intent opened = AppDriver.peekStarted();
    assertEquals(CmsArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
    // Id 12, not the 5 of the earlier pushes, ties the detail screen to this notification.
    assertEquals("12", ((CmsArticle) opened.getSerializableExtra("article")).getId());
  }
}

