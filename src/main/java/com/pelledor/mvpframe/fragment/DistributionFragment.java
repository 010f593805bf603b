/*
 * Shows a web map page in a WebView placed inside a SmartRefreshLayout and drives a loading
 * indicator from page events. onActivityCreated sets the layout, runs init to configure the
 * WebView and attach the client and refresh listener, then loads the page. The WebViewClient
 * records in isLoading whether a page is between start and finish. setUserVisibleHint reads that
 * flag so the indicator is shown only while the fragment is visible and a page is still loading.
 * onDestroy detaches the client before destroying the WebView.
 */
package com.pelledor.mvpframe.fragment;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.fragment.base.BaseFragment;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;

public class DistributionFragment extends BaseFragment{

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.webView)
    WebView webView;


    /**
     * True from onPageStarted until onPageFinished; setUserVisibleHint reads it so a page still
     * loading when the fragment becomes visible gets the indicator.
     */
    private boolean isLoading=false;

    WebViewClient webViewClient=new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Cleared before hideLoading so that a later visibility change does not show the
            // indicator again for a finished page.
            isLoading=false;
            hideLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Set before the visibility check, so a load that starts while hidden is still shown
            // once setUserVisibleHint reports the fragment visible.
            isLoading=true;
            if (getUserVisibleHint())
                showLoading();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    NoDoubleClickListener noDoubleClickListener=new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()){
            }
        }
    };

    private void init() {
        Bundle bundle=getArguments();
        if (bundle!=null)
            bundle.getInt("index");

        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);
        // LOAD_DEFAULT uses cached content while it is valid and the network otherwise; a pull
        // refresh clears the cache to force fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);//允许WebView使用File协议
        // The client is attached here, before onActivityCreated calls loadUrl, so the first page
        // load already reaches onPageStarted and onPageFinished.
        webView.setWebViewClient(webViewClient);
        mRefreshLayout.b(false);
        mRefreshLayout.a(new d() {
            @Override
            public void onRefresh(j refreshLayout) {
                // clearCache(true) also drops cached disk files, so the reload that follows
                // fetches the page from the network.
                webView.clearCache(true);
                webView.reload();
                mRefreshLayout.g();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_distribution);
        // init dereferences webView and mRefreshLayout, so it runs only after setView, and loadUrl
        // waits until init has attached the client.
        init();
        webView.loadUrl("https://map.baidu.com/");
    }

    @Override
    public void onDestroy() {
        if (webView!=null){
            // Detaching the client first keeps page callbacks, which call showLoading and
            // hideLoading, from reaching the fragment during teardown.
            webView.setWebViewClient(null);
            webView.clearCache(true);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Shows the indicator only when both are true, for example becoming visible mid-load;
        // becoming visible after the page finished, or becoming hidden, hides it.
        if (isVisibleToUser&&isLoading)
            showLoading();
        else
            hideLoading();
    }
}
