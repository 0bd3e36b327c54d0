/*
 * Shows one CMS article in a WebView, with favorite, share and font-size buttons around it. start
 * passes the article through the intent. onCreate reads it back, builds the presenter, draws the
 * button icons and configures the WebView, then loads the article page by id. markFavorited,
 * markUnfavorited and updateArticle change the held article's star status and redraw the favorite
 * icon. onResume calls updateArticle again, so a font size changed in the settings screen takes
 * effect on return.
 */
package com.zalrira.snail.business.cms;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.baoyz.treasure.Treasure;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.ShareHelper;
import com.umeng.analytics.MobclickAgent;
import com.zalrira.snail.R;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.BaseActivity;
import com.zalrira.snail.business.cms.presenter.ArticleDetailPresenter;
import com.zalrira.snail.business.login.LoginActivity;
import com.zalrira.snail.business.setting.FontSizeSettingActivity;
import com.zalrira.snail.databinding.CmsArticleDetailBinding;
import com.zalrira.snail.model.cms.CmsArticle;
import com.zalrira.snail.util.IconUtil;
import com.zalrira.snail.util.ServerUrls;

public class CmsArticleDetailActivity extends BaseActivity {
	private CmsArticleDetailBinding binding = null;
	private ArticleDetailPresenter presenter = null;
	/**
	 * Read from the intent and later replaced by updateArticle; its star status drives both the
	 * favorite icon and what a favorite click does.
	 */
	private CmsArticle article = null;	// intent data

	/**
	 * The article travels as a Serializable extra under the key article, which onCreate reads
	 * back.
	 */
	public static void start(Context context, CmsArticle article) {
		Intent starter = new Intent(context, CmsArticleDetailActivity.class);
		starter.putExtra("article", article);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 读取intent里面的Article
		article = (CmsArticle) getIntent().getSerializableExtra("article");
		// presenter
		presenter = new ArticleDetailPresenter(this, article);
		// The presenter already exists at this point, so the layout can bind to it together with
		// the activity.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_cms_article_detail);
		binding.setActivity(this);
		binding.setPresenter(presenter);
		//收藏按钮 图标和颜色
		if (article.getStarStatus() == 1) { // 已收藏
			// Star status 1 picks the first icon; any other value, including 0, picks the second.
			// updateArticle, markUnfavorited and markFavorited repeat the same choice.
			Drawable drawable = IconUtil.createIconDrawable("\uf005", this, 0xFF3399FF);
			binding.favoriteButton.setImageDrawable(drawable);
		} else {
			Drawable drawable = IconUtil.createIconDrawable("\uf006", this, 0xFF3399FF);
			binding.favoriteButton.setImageDrawable(drawable);
		}
		//分享按钮图标 和颜色
		Drawable shareDrawable = IconUtil.createIconDrawable("\uf1e0", this, 0xFF3399FF);
		binding.shareButton.setImageDrawable(shareDrawable);
		//设置按钮 图标和颜色
		Drawable setDrawable = IconUtil.createIconDrawable("\uf013", this, 0xFF3399FF);
		binding.settingButton.setImageDrawable(setDrawable);
		// 设置webView客户端以及一些属性
		CookieManager cm = CookieManager.getInstance();
		// From Lollipop on, third-party cookie acceptance is set per WebView; older versions only
		// have the global accept-cookie switch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cm.setAcceptThirdPartyCookies(binding.webView, true);
		} else {
			cm.setAcceptCookie(true);
		}
		WebSettings settings = binding.webView.getSettings();
		// File access is turned off, and from Jelly Bean on, pages loaded from file URLs also may
		// not reach other files or origins. JavaScript and DOM storage stay enabled for the
		// article page.
		settings.setAllowFileAccess(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
		settings.setBuiltInZoomControls(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setSupportMultipleWindows(true);
		binding.webView.setWebChromeClient(new WebChromeClient());
		binding.webView.setWebViewClient(new WebViewClient());

		MobclickAgent.onEvent(this, "read_article_count");
		// The base address passes through ServerUrls.local and the article id is appended after
		// it, so an id of 42 ends the URL with 42. The read is counted before the load starts.
		binding.webView.loadUrl(ServerUrls.local("http://app.example/news/view?id=") + article.getId());
	}

	/**
	 * Reapplies the stored font size as the WebView text zoom, which is a percent (for example,
	 * 120 enlarges text by a fifth). It then replaces the held article and redraws the favorite
	 * icon from its star status.
	 */
	public void updateArticle(CmsArticle article) {
		SnailPreferences preferences = Treasure.get(this, SnailPreferences.class);
		binding.webView.getSettings().setTextZoom(preferences.getFontSizeInPercent());
		this.article = article;
		//收藏按钮 图标和颜色
		if (article.getStarStatus() == 1) { // 已收藏
			Drawable drawable = IconUtil.createIconDrawable("\uf005", this, 0xFF3399FF);
			binding.favoriteButton.setImageDrawable(drawable);
		} else {
			Drawable drawable = IconUtil.createIconDrawable("\uf006", this, 0xFF3399FF);
			binding.favoriteButton.setImageDrawable(drawable);
		}

	}

	/**
	 * Without a token the login page opens. Otherwise status 0 favorites, 1 unfavorites, and any
	 * other status favorites.
	 */
	public void onFavoriteBtnClicked(View view) {
		//  先判断是否有登录信息，没有登录 进入登录页
		SnailPreferences preferences = Treasure.get(this, SnailPreferences.class);
		String token = preferences.getToken();
		// TextUtils.isEmpty treats both a null and an empty token as logged out.
		if (TextUtils.isEmpty(token)) {
			LoginActivity.start(this);
		} else if (article.getStarStatus() == 0) { // 未收藏，则点击收藏
			presenter.collectArticle();
		} else if (article.getStarStatus() == 1) {
			presenter.cancelCollectArticle();
		} else {
			presenter.collectArticle();
		}
	}

	public void onShareBtnClicked(View view) {
		//分享按钮
		if (article != null) {
			// Shares the title as text and the share prefix plus the article id as the link;
			// nothing happens when no article is held.
			ShareHelper shareHelper = new ShareHelper(this);
			shareHelper.setText(article.getTitle());
			shareHelper.setSiteUrl(ApiConfig.getShareUrlPrefix() + article.getId());
			shareHelper.showSharePopup();
		}
	}

	public void onSettingBtnClicked(View view) {
		//设置按钮
		startActivity(new Intent(this, FontSizeSettingActivity.class));
	}

	/**
	 * Because status 0 is set just before the check, the second icon is always drawn here.
	 */
	public void markUnfavorited() {
		article.setStarStatus(0);
		//收藏按钮 图标和颜色
		if (article.getStarStatus() == 1) { // 已收藏
			Drawable drawable = IconUtil.createIconDrawable("\uf005", this, 0xFF3399FF);
			binding.favoriteButton.setImageDrawable(drawable);
		} else {
			Drawable drawable = IconUtil.createIconDrawable("\uf006", this, 0xFF3399FF);
			binding.favoriteButton.setImageDrawable(drawable);
		}
	}

	/**
	 * Sets status 1 and counts the favorite event; because the status was just set, the first icon
	 * is always drawn.
	 */
	public void markFavorited() {
		article.setStarStatus(1);
		MobclickAgent.onEvent(this, "favorite_count");
		//收藏按钮 图标和颜色
		if (article.getStarStatus() == 1) { // 已收藏
			Drawable drawable = IconUtil.createIconDrawable("\uf005", this, 0xFF3399FF);
			binding.favoriteButton.setImageDrawable(drawable);
		} else {
			Drawable drawable = IconUtil.createIconDrawable("\uf006", this, 0xFF3399FF);
			binding.favoriteButton.setImageDrawable(drawable);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The WebView pauses and resumes along with the activity.
		binding.webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		binding.webView.onResume();
		// Only an article that carries content gets its font size and icon refreshed on resume.
		if (article != null && article.getContent() != null) {
			updateArticle(article);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the page with empty HTML and finishes the activity, then still passes the
		// key to the default handler; any other key goes straight to that handler.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			binding.webView.loadData("", "text/html; charset=UTF-8", null);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
