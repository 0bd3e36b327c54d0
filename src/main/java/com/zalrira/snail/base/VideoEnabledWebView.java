/*
 * WebView that switches JavaScript on whenever a chrome client is set, and keeps that client when
 * it is a VideoEnabledWebChromeClient. All four load methods call addVideoInterface before
 * delegating, so the interface object is in place before any page runs, whichever load method is
 * used first.
 */
package com.zalrira.snail.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

/**
 * WebView that registers the "_VideoEnabledWebView" JavaScript interface before loading content.
 */
public class VideoEnabledWebView extends WebView {

	class JavascriptInterface {
		
	}

	/**
	 * Set on the first load and never reset, so this view registers the interface object once for
	 * its whole lifetime.
	 */
	private boolean javascriptInjected = false;
	private VideoEnabledWebChromeClient chromeClient;

	public VideoEnabledWebView(Context context) {
		super(context);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void setWebChromeClient(WebChromeClient client) {
		// JavaScript is turned on for every client passed in, including null or a plain
		// WebChromeClient.
		getSettings().setJavaScriptEnabled(true);

		// Any other client leaves the previously stored chromeClient unchanged.
		if (client instanceof VideoEnabledWebChromeClient) {
			this.chromeClient = (VideoEnabledWebChromeClient) client;
		}

		super.setWebChromeClient(client);
	}



	@Override
	public void loadData(String data, String mimeType, String encoding) {
		addVideoInterface();
		super.loadData(data, mimeType, encoding);
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		addVideoInterface();
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	@Override
	public void loadUrl(String url) {
		addVideoInterface();
		super.loadUrl(url);
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		addVideoInterface();
		super.loadUrl(url, additionalHttpHeaders);
	}
	/**
	 * Adds the JavaScript interface once.
	 */
	private void addVideoInterface() {
		System.out.println(javascriptInjected);

		if (!javascriptInjected) {
			addJavascriptInterface(new JavascriptInterface(), "_VideoEnabledWebView");
			javascriptInjected = true;
		}
	}

}
