/*
 * Opens a URL in a full-screen WebView under a header bar built in code. startWebView packs the
 * optional title and the URL into the launching intent, and onCreate reads them back, shows the
 * given title or, when none was given, the title the page reports, and loads the URL. Back
 * navigates through the page history before it closes the screen, and the WebView is destroyed
 * together with the activity.
 */
package com.pelledor.mvpframe.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.galsalix.common.base.HeaderUtil;
import com.galsalix.common.util.WebViewUtils;

/**
 * 通用网页页面：标题栏 + WebView。没有传标题时用网页自己的标题；返回键先在网页内后退
 */
public class ComWebViewActivity extends AppCompatActivity {

    private static final String TITLE = "title";
    private static final String URL = "url";

    private WebView mWebView;

    /**
     * Passes a null title, so the header follows the page's own title.
     */
    public static void startWebView(Context context, String url) {
        startWebView(context, null, url);
    }

    public static void startWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, ComWebViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面没有布局资源，标题栏和 WebView 都在代码里搭
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final HeaderUtil headerUtil = new HeaderUtil(this);
        root.addView(headerUtil.getHeaderView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mWebView = new WebView(this);
        // A height of 0 with weight 1 lets the WebView take all the space left under the header.
        root.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        final String title = getIntent().getStringExtra(TITLE);
        // A null or empty title gives an empty header at first, which onReceivedTitle fills in
        // later.
        headerUtil.setLeftBack().setHeaderTitle(TextUtils.isEmpty(title) ? "" : title);
        new WebViewUtils(mWebView);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // This checks the title from the intent, not the current header, so a title
                // supplied by the caller is never overwritten by page titles.
                if (TextUtils.isEmpty(title)) {
                    headerUtil.setHeaderTitle(pageTitle);
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
