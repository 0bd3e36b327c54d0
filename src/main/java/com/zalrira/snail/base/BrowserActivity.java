/*
 * In-app web page screen. start passes a title and URL as extras; setupViews shows the title,
 * picks the URL, configures the WebView and loads the page. An intent data URI can replace the
 * extra URL when it turns out to be http or https. The WebViewClient routes navigation, sending
 * phone links and other schemes to outside apps and keeping web links here, and the chrome client
 * drives the progress bar through progressHandler.
 */
package com.zalrira.snail.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrira.snail.R;

public class BrowserActivity extends BaseActivity {
    // 链接地址
    private String url;
    private String title;

    private WebView webView = null;
    private ProgressBar progressBar;

    /**
     * The callback copies arg1 into the progress bar. onProgressChanged calls handleMessage
     * directly, so the update runs at once, not through the message queue.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            int progressVal = msg.arg1;
            progressBar.setProgress(progressVal);
            return true;
        }
    });

    private TextView titleView;

    /**
     * 访问界面
     */
    public static void start(Context context, String title, String url) {
        // setupViews reads these extras back under the same keys.
        Intent it = new Intent(context, BrowserActivity.class);
        it.putExtra("title", title);
        it.putExtra("url", url);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews(savedInstanceState);
    }

    protected void setupViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_browser);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        findViewById(R.id.iv_back_icon).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back icon walks web history first and closes the screen only when there is
                // nothing to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    BrowserActivity.this.finish();
                }
            }
        });
        findViewById(R.id.close_btn_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BrowserActivity.this.finish();
            }
        });
        titleView = (TextView) findViewById(R.id.tv_title);

        progressBar.setIndeterminate(false);
        webView = (WebView) findViewById(R.id.webView);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // A null or empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            String dataUrl = uri.toString();
            if (dataUrl != null) {
                // Every occurrence of the prefix is removed, not only a leading one. If what
                // remains is not http or https, the extra URL is kept.
                dataUrl = dataUrl.replace("myhttp://", "");
                if (isWebUrl(dataUrl)) {
                    url = dataUrl;
                }
            }
        }
        WebSettings settings = webView.getSettings();
        settings.setDatabaseEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSaveFormData(false);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        // getDir creates the directory when it is missing, so the geolocation database lives in
        // app-private storage.
        if (getApplicationContext().getDir("database", Context.MODE_PRIVATE) != null) {
            settings.setGeolocationDatabasePath(getApplicationContext()
                    .getDir("database", Context.MODE_PRIVATE).getPath());
        }
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);

        settings.setUserAgentString(settings.getUserAgentString());

        // The chrome client set below replaces this one; a WebView keeps only the last client set.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never navigates on its own. tel links
                // and unknown schemes go to an ACTION_VIEW intent, and web links are loaded into
                // this same view.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    // When no app handles the scheme, the exception is printed and the request is
                    // still treated as handled.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);


            }

            ;

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden, and any lower value shows it again, so each new page
                // load brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    Message msg = progressHandler.obtainMessage();
                    msg.arg1 = newProgress;
                    progressHandler.handleMessage(msg);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Denies location to every origin and does not remember the choice, so the page
                // can ask again.
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);

            }

        });
        webView.loadUrl(url);
    }

    private static boolean isWebUrl(String value) {
        // The scheme match ignores case. A value with no scheme gives null and returns false.
        String scheme = Uri.parse(value).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onDestroy() {
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
        // Pauses the WebView together with the activity; onResume resumes it.
        webView.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        webView.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key skips web history: it blanks the page and finishes the activity, unlike the
        // back icon. The event is still passed on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            webView.loadData("", "text/html; charset=UTF-8", null);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
