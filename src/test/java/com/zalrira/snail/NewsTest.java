/*
 * Covers the news side of the app under Robolectric against the stub server: categories on the
 * main screen, a category's paged article list, the article page, favourites, the font-size
 * setting and the category feed. Most tests call AppDriver.server() first so the stub is running
 * before a screen launches. They then poll with AppDriver.waitFor until the expected texts or item
 * counts appear. Login token, font size and the latest-news date live in AppDriver.preferences(),
 * and tests set them before launching the screen that reads them. Native graphics mode lets the
 * icon test read real pixels.
 */
package com.zalrira.snail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dq.itopic.database.DatabaseManager;
import com.zalrira.snail.business.cms.CmsArticleDetailActivity;
import com.zalrira.snail.business.cms.CmsCategoryActivity;
import com.zalrira.snail.business.cms.FavoriteActivity;
import com.zalrira.snail.business.home.MainActivity;
import com.zalrira.snail.business.home.fragment.CmsRootActivity;
import com.zalrira.snail.business.login.LoginActivity;
import com.zalrira.snail.business.setting.FontSizeSettingActivity;
import com.zalrira.snail.databinding.CmsArticleDetailBinding;
import com.zalrira.snail.model.cms.CmsArticle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import stub.server.StubServer;

/** Issue 3: categories, category pages, the article page, favourites, font size, the feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTest {

  /**
   * A minimal article with only an id and a title, enough for the detail page's extra; the title
   * is the fixed prefix plus the id, e.g. id 7 gives "文章7".
   */
  private static CmsArticle article(int id) {
    CmsArticle article = new CmsArticle();
    article.setId(String.valueOf(id));
    article.setTitle("文章" + id);
    return article;
  }

  /**
   * Every text in the activity's view tree as a list, so contains checks for an exact text.
   */
  private static List<String> screen(Activity activity) {
    return AppDriver.texts(activity.getWindow().getDecorView());
  }

  @Test
  public void categoriesShowWithVisibleIconsAndOpenTheirScreen() {
    // Only makes sure the stub server is running; the returned server is not needed here.
    AppDriver.server();
    MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
    assertTrue(AppDriver.waitFor(() -> screen(main).contains("家长课堂")));
    assertTrue(screen(main).contains("写给家长的经验与方法"));
    RecyclerView list = main.findViewById(R.id.cmsRecycler);
    // The first row's icon is drawn into a 64 by 64 bitmap. Any pixel whose alpha, the top byte
    // after the unsigned shift, is non-zero counts as painted, so a blank or fully transparent
    // drawable fails. Both loops stop at the first painted pixel.
    Drawable icon = ((ImageView) list.getChildAt(0).findViewById(R.id.image)).getDrawable();
    Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
    icon.setBounds(0, 0, 64, 64);
    icon.draw(new Canvas(bitmap));
    boolean painted = false;
    for (int x = 0; x < 64 && !painted; x++) {
      for (int y = 0; y < 64 && !painted; y++) {
        painted = (bitmap.getPixel(x, y) >>> 24) > 0;
      }
    }
    assertTrue("icon shows", painted);

    AppDriver.tap(main, "康复训练");
    Activity category = AppDriver.followStarted();
    assertTrue(category instanceof CmsCategoryActivity);
    // The category screen starts on page 1 of 3 and lists its sub-categories by name.
    assertTrue(AppDriver.waitFor(() -> screen(category).contains("选择(1/3)")));
    List<String> texts = screen(category);
    assertTrue(texts.containsAll(java.util.Arrays.asList("康复训练", "语言训练", "感统训练", "社交技能")));
  }

  @Test
  public void categoriesFailWhileTheServerIsDownAndRetryLoadsThem() throws Exception {
    // Binding port 0 lets the system pick a free port, and closing the socket at once leaves
    // nothing listening there, so requests to it fail.
    int port;
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    // The app's server address comes from this system property; pointing it at the closed port
    // makes the first load fail and show the failure image.
    System.setProperty("snail.server", "http://127.0.0.1:" + port);
    StubServer second = null;
    try {
      MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
      assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.loadFailedIv).isShown()));
      // The stub starts on that same port before the retry tap, so the retry reaches a live
      // server.
      second = StubServer.start(port);
      main.findViewById(R.id.loadFailedIv).performClick();
      assertTrue(AppDriver.waitFor(() -> screen(main).contains("康复训练")));
    } finally {
      // Runs even when an assertion fails: the property goes back to the shared stub's address and
      // the second server is stopped, so later tests are not affected.
      System.setProperty("snail.server", AppDriver.server().baseUrl());
      if (second != null) {
        second.stop();
      }
    }
  }

  @Test
  public void categoryPagesTurnAndOpenArticles() {
    AppDriver.server();
    MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
    AppDriver.waitFor(() -> screen(main).contains("康复训练"));
    AppDriver.tap(main, "康复训练");
    Activity category = AppDriver.followStarted();
    assertTrue(AppDriver.waitFor(() -> screen(category).contains("选择(1/3)")));
    // At least one row's text must end with the read-count suffix.
    assertTrue(screen(category).stream().anyMatch(t -> t.endsWith("人已读")));
    // The paging buttons go next, last, previous and first, and the label tracks each step: page
    // 2, then 3, then 2, then 1.
    AppDriver.tap(category, "下一页");
    assertTrue(AppDriver.waitFor(() -> screen(category).contains("选择(2/3)")));
    AppDriver.tap(category, "末页");
    assertTrue(AppDriver.waitFor(() -> screen(category).contains("选择(3/3)")));
    AppDriver.tap(category, "上一页");
    assertTrue(AppDriver.waitFor(() -> screen(category).contains("选择(2/3)")));
    AppDriver.tap(category, "首页");
    assertTrue(AppDriver.waitFor(() -> screen(category).contains("选择(1/3)")));

    // The page label opens a picker; choosing 3 and confirming jumps straight to 3/3.
    AppDriver.tap(category, "选择(1/3)");
    AppDriver.tap(category, "3");
    AppDriver.tap(category, "确定");
    assertTrue(AppDriver.waitFor(() -> screen(category).contains("选择(3/3)")));

    RecyclerView list = category.findViewById(R.id.cmsRecycler);
    // The first row's title is read before the click so the serialized article in the started
    // intent can be matched to it.
    String title = ((TextView) list.getChildAt(0).findViewById(R.id.title_tv_id)).getText().toString();
    list.getChildAt(0).performClick();
    Intent opened = AppDriver.peekStarted();
    assertEquals(CmsArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(title, ((CmsArticle) opened.getSerializableExtra("article")).getTitle());

    // A new activity built from the same intent and then recreated starts again on page 1, so a
    // chosen page is not carried over.
    Activity turned = Robolectric.buildActivity(CmsCategoryActivity.class, category.getIntent()).setup().recreate().get();
    assertTrue(AppDriver.waitFor(() -> screen(turned).contains("选择(1/3)")));
  }

  @Test
  public void articlePageAsksForLoginThenStarsUnstarsSharesAndZooms() {
    AppDriver.server();
    // With an empty token, the favourite button starts the login screen instead of calling the
    // server.
    AppDriver.preferences().setToken("");
    CmsArticleDetailActivity page = AppDriver.launch(CmsArticleDetailActivity.class,
        new Intent().putExtra("article", article(7)));
    buttons(page).favoriteButton.performClick();
    assertEquals(LoginActivity.class.getName(), AppDriver.followStarted().getClass().getName());

    String token = AppDriver.login("reader@example.com");
    // Font size 150 is stored after login and before the second page launches, and the web view's
    // text zoom must come out as 150.
    AppDriver.preferences().setFontSizeInPercent(150);
    CmsArticleDetailActivity page2 = AppDriver.launch(CmsArticleDetailActivity.class,
        new Intent().putExtra("article", article(7)));
    assertTrue(AppDriver.waitFor(() -> ((WebView) page2.findViewById(R.id.webView)).getSettings().getTextZoom() == 150));
    // Two clicks toggle the star: the first stars article 7 on the server for the token's user,
    // the second removes it, and each has its own toast.
    buttons(page2).favoriteButton.performClick();
    assertTrue(AppDriver.waitFor(() -> "收藏成功!".equals(AppDriver.lastToast())));
    StubServer server = AppDriver.server();
    assertTrue(server.store().isStarred(server.store().userOf(token), 7));
    buttons(page2).favoriteButton.performClick();
    assertTrue(AppDriver.waitFor(() -> "取消收藏成功!".equals(AppDriver.lastToast())));
    assertFalse(server.store().isStarred(server.store().userOf(token), 7));

    // Sharing goes through the share popup's friend option, and the shared URL must end with the
    // view path for id 7.
    buttons(page2).shareButton.performClick();
    AppDriver.tap(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
        .getContentView(), "微信好友");
    assertTrue(ShareSDK.lastShared().getUrl().endsWith("/news/view?id=7"));
    // The setting button opens the font-size screen.
    buttons(page2).settingButton.performClick();
    assertEquals(FontSizeSettingActivity.class.getName(), AppDriver.peekStarted().getComponent().getClassName());
  }

  /**
   * The detail screen's buttons come from the data binding found on its title view.
   */
  private static CmsArticleDetailBinding buttons(Activity page) {
    return DataBindingUtil.findBinding(page.findViewById(R.id.titleTv));
  }

  @Test
  public void favouritesPageUntilTheLastAndOpenAnArticle() {
    String token = AppDriver.login("fan@example.com");
    StubServer server = AppDriver.server();
    // 25 starred articles make one full page of 20 and a second page of 5.
    for (int id = 1; id <= 25; id++) {
      server.store().star(server.store().userOf(token), id);
    }
    FavoriteActivity favourites = AppDriver.launch(FavoriteActivity.class, new Intent());
    RecyclerView list = favourites.findViewById(R.id.swipe_target);
    assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 20));
    SwipeToLoadLayout swipe = favourites.findViewById(R.id.swipeToLoadLayout);
    // Starting a load-more fetches page 2, taking the count from 20 to 25.
    swipe.setLoadingMore(true);
    assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 25));
    swipe.setLoadingMore(true);
    // A condition that never holds just lets the wait run out, and its result is ignored. The
    // count must still be 25 afterwards, so a load past the last page adds nothing.
    AppDriver.waitFor(() -> false);
    assertEquals(25, list.getAdapter().getItemCount());

    // The row click opens an article, and the back button found through the list's binding
    // finishes the screen.
    list.getChildAt(0).performClick();
    assertEquals(CmsArticleDetailActivity.class.getName(), AppDriver.peekStarted().getComponent().getClassName());
    ((com.zalrira.snail.databinding.FavoriteBinding) DataBindingUtil.findBinding(list)).backButton.performClick();
    assertTrue(favourites.isFinishing());
  }

  @Test
  public void favouritesKeepTheirRowsWhenALaterPageIsEmptyMissingOrFails() {
    stub.server.Store store = AppDriver.server().store();
    stub.server.Store.User keeper = store.userOf(AppDriver.login("keeper@example.com"));
    for (int id = 1; id <= 21; id++) {
      store.star(keeper, id);
    }
    FavoriteActivity favourites = AppDriver.launch(FavoriteActivity.class, new Intent());
    RecyclerView list = favourites.findViewById(R.id.swipe_target);
    assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 20));
    // 21 stars fill the first page with 20; removing the 21st afterwards makes the second page
    // come back empty.
    store.unstar(keeper, 21); // one page is left: page 2 comes back empty
    SwipeToLoadLayout swipe = favourites.findViewById(R.id.swipeToLoadLayout);
    swipe.setLoadingMore(true);
    // Once load-more has stopped, the list must still be shown, so an empty page never swaps it
    // for an empty or failed view.
    assertTrue(AppDriver.waitFor(() -> !swipe.isLoadingMore()));
    assertTrue(list.isShown());
    // Calling showArticleList with null directly checks the same for a missing list.
    favourites.showArticleList(null);
    assertTrue(list.isShown());

    // An expired token makes the next page fail, and the 20 rows already loaded must stay.
    AppDriver.preferences().setToken("expired"); // the next page fails
    swipe.setLoadingMore(true);
    assertTrue(AppDriver.waitFor(() -> !swipe.isLoadingMore()));
    assertTrue(list.isShown());
    assertEquals(20, list.getAdapter().getItemCount());
  }

  @Test
  public void fontSizeSeekBarSavesAndZooms() {
    FontSizeSettingActivity setting = AppDriver.launch(FontSizeSettingActivity.class, new Intent());
    ((SeekBar) setting.findViewById(R.id.seekBar)).setProgress(100);
    assertEquals("150%", ((TextView) setting.findViewById(R.id.sizeTv)).getText().toString());
    assertEquals(150, AppDriver.preferences().getFontSizeInPercent());
    assertEquals(150, ((WebView) setting.findViewById(R.id.webView)).getSettings().getTextZoom());
  }

  @Test
  public void feedChoosesACategoryTagsRefreshesLoadsMoreAndMarksRead() {
    AppDriver.server();
    CmsRootActivity host = AppDriver.launch(CmsRootActivity.class, new Intent());
    RecyclerView list = host.findViewById(R.id.swipe_target);
    // The feed's first page holds 20 articles, and loading it replaces the stored latest date,
    // which must no longer equal the "1970-01-01 00:00:01" value.
    assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 20));
    assertFalse("1970-01-01 00:00:01".equals(AppDriver.preferences().getLatestDt()));

    // The category button opens a dialog; choosing a category there shows its tags, and tapping a
    // tag narrows the feed, here to 21 items.
    AppDriver.tap(host, "全部资讯");
    AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "家长课堂");
    assertTrue(AppDriver.waitFor(() -> screen(host).contains("情绪管理")));
    AppDriver.tap(host, "情绪管理");
    assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 21));

    SwipeToLoadLayout swipe = host.findViewById(R.id.swipeToLoadLayout);
    // Load-more adds 20, taking 21 to 41; a refresh afterwards must leave the count at 41.
    swipe.setLoadingMore(true);
    assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 41));
    swipe.setRefreshing(true);
    AppDriver.waitFor(() -> !swipe.isRefreshing());
    assertEquals(41, list.getAdapter().getItemCount());

    // Opening the second row records that article's id in the local database as read.
    list.getChildAt(1).performClick();
    CmsArticle read = (CmsArticle) AppDriver.followStarted().getIntent().getSerializableExtra("article");
    assertTrue(DatabaseManager.getInstance(AppApplication.getInstance()).hasArticle(read.getId()));

    // Switching back to all news resets the list to 20 and a load-more brings 40. The 40th id must
    // be the first minus 39, e.g. 100 at the top and 61 at the bottom.
    AppDriver.tap(host, "家长课堂");
    AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "全部资讯");
    assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 20));
    swipe.setLoadingMore(true);
    assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 40));
    BaseQuickAdapter<?, ?> feed = (BaseQuickAdapter<?, ?>) list.getAdapter();
    assertEquals(Integer.parseInt(((CmsArticle) feed.getItem(0)).getId()) - 39,
        Integer.parseInt(((CmsArticle) feed.getItem(39)).getId()));
  }

  @Test
  public void hotNewsCheckToastsWhenNewerNewsCameIn() {
    AppDriver.server();
    // A stored latest date this old makes the main screen toast that newer hot news came in.
    AppDriver.preferences().setLatestDt("2020-01-01 00:00:00");
    AppDriver.launch(MainActivity.class, new Intent());
    assertTrue(AppDriver.waitFor(() -> "有新的热点资讯".equals(AppDriver.lastToast())));
  }
}
