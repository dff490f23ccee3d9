package cn.raltedor.baopincheowner.auth;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives the bar created in WebViewActivity. At 100 it hides the bar; otherwise it
 * shows the bar again and sets the progress.
 */
public class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView webView, int progress) {
        if (progress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            if (this.activity.progressBar.getVisibility() == View.GONE) {
                this.activity.progressBar.setVisibility(View.VISIBLE);
            }
            this.activity.progressBar.setProgress(progress);
        }
        super.onProgressChanged(webView, progress);
    }
}
