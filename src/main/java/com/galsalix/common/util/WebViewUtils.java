/*
 * Configures the WebView passed to the constructor: scripts and DOM storage on, pages scaled to
 * fit the screen width, mixed content in compatibility mode, and links kept in the same view.
 */
package com.galsalix.common.util;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView通用设置：启用JS与本地存储，页面内链接在本WebView中打开
 */
public class WebViewUtils {

    public WebViewUtils(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }
}
