/*
 * Base activity hosting a WebView in a fixed layout with a title bar and loading frame. onCreate
 * configures the WebView for JavaScript, DOM storage, app cache, zoom and multiple windows, and
 * turns off cross-file access on Jelly Bean and later. It installs a client that toasts load
 * errors and takes the WebChromeClient from the subclass. Back walks the WebView's history before
 * the base back handling runs. On destroy the view is pointed at another URL before teardown.
 */
package com.selnerix.android.base;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.selnerix.android.R;
import com.selnerix.android.widget.CommonTitleView;
import com.selnerix.android.widget.FrameLayout4Loading;

public abstract class BaseWebActivity extends BaseActivity {
    public WebView mWebView;
    public FrameLayout4Loading mLoading;
    public CommonTitleView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The three views looked up next must exist in this layout, or the casts and setup below
        // fail.
        setContentView(R.layout.base_fragment_web_layout);

        titleView = (CommonTitleView) findViewById(R.id.web_view_title);
        mLoading = (FrameLayout4Loading) findViewById(R.id.webview_loading);
        mWebView = (WebView) findViewById(R.id.web_view);

      // These two setters exist only from API 16; they stop file: pages from reading other files
      // or other origins.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
          mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
      }
        mWebView.setHorizontalScrollBarEnabled(true);//水平显示滚动条
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.getSettings().setSupportMultipleWindows(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // The default decision is false, so every link loads in this same WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error only raises a short toast; the page and loading frame are left as
                // they are.
                Toast.makeText(BaseWebActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        });
        // Called during onCreate, so a subclass must be able to build its client before its own
        // onCreate body continues.
        mWebView.setWebChromeClient(getCustomerWebChromeClient());
    }

    public abstract WebChromeClient getCustomerWebChromeClient();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history until none is left, then BaseActivity's back handling
        // runs.
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Runs before super.onDestroy, while the WebView reference is still usable.
            mWebView.loadUrl("about:back");
        }
        super.onDestroy();
    }
}
