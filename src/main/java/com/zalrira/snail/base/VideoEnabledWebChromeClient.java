package com.zalrira.snail.base;

import android.webkit.WebChromeClient;

/**
 * The chrome client that VideoEnabledWebView keeps when one is set.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {
}
