/*
 * Keeps link navigation inside the same WebView by loading every requested URL there and reporting
 * the load as handled.
 */
package cn.raltedor.baopincheowner.auth;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUrlClient extends WebViewClient {
    final WebViewActivity activity;

    public WebViewUrlClient(WebViewActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
