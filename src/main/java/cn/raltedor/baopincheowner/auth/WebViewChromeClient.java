package cn.raltedor.baopincheowner.auth;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives the bar created in WebViewActivity. At 100 it hides the bar (8 is GONE); otherwise it
 * shows the bar again and sets the progress.
 */
public class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView webView, int progress) {
        if (progress == 100) {
            this.activity.progressBar.setVisibility(8);
        } else {
            if (this.activity.progressBar.getVisibility() == 8) {
                this.activity.progressBar.setVisibility(0);
            }
            this.activity.progressBar.setProgress(progress);
        }
        super.onProgressChanged(webView, progress);
    }
}
