/*
 * Shows a fixed map web page in a WebView inside a pull-to-refresh layout. The WebViewClient
 * records in isLoading whether a page is loading. setUserVisibleHint uses that flag so the loading
 * indicator appears only while the page is both loading and visible to the user. Pulling down
 * clears the WebView cache and reloads. onDestroy detaches the client, clears the cache and
 * destroys the WebView.
 */
package com.pelledor.mvpframe.ui.find;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelledor.mvpframe.R;

public class DistributionFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Set to true in onPageStarted and back to false in onPageFinished. It lets a fragment that
     * becomes visible in the middle of a load show the indicator.
     */
    private boolean isLoading = false;

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isLoading = true;
            // A page that starts loading while the fragment is offscreen only sets the flag;
            // setUserVisibleHint shows the indicator later.
            if(getUserVisibleHint()){
                showLoading();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isLoading = false;
            hideLoading();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_distribution);
        init();

        // The load starts after init has attached the client, so onPageStarted sees this first
        // load.
        webView.loadUrl("https://map.baidu.com/");
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int index = bundle.getInt("index");
        }
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(webViewClient);
        // Only pull-down refresh is used; load-more is turned off.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                webView.clearCache(true);
                webView.reload();
                // The refresh gesture ends at once; the page's real progress is shown through the
                // client's start and finish callbacks.
                mRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden always hides the indicator; becoming visible shows it only while a load
        // is still running.
        if (isVisibleToUser && isLoading) {
            showLoading();
        }else{
            hideLoading();
        }
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {

            }
        }
    };


    @Override
    public void onDestroy() {
        // The client is detached first, so later page events no longer reach this fragment's
        // loading methods; all of this happens before super.onDestroy.
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.clearCache(true);
            webView.destroy();
        }
        super.onDestroy();
    }
}
