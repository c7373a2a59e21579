package com.selnerix.android.ui.more;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selnerix.android.base.BaseWebActivity;

/**
 * Shows the help page in BaseWebActivity's WebView and uses the page's own title.
 */
public class HelpActivity extends BaseWebActivity {

    private String helpUrl = "http://www.jobsite.example/help/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This title is shown until the page reports its own title.
        titleView.setTitleText("使用帮助");
        mWebView.loadUrl(helpUrl);
    }

    @Override
    public WebChromeClient getCustomerWebChromeClient() {
        return new SelneRixWebChromeClient();
    }

    private class SelneRixWebChromeClient extends  WebChromeClient{
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Shows the page title without its first three characters; for example, "ABCHelp" is
            // shown as "Help". A title with nothing after them (e.g. empty while the page loads)
            // keeps the title shown so far.
            if (title.length() > 3)
                titleView.setTitleText(title.subSequence(3,title.length()));
        }
    }
}
