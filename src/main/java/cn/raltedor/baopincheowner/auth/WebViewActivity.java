/*
 * In-app browser: the caller passes a url extra to load and an optional title extra for the
 * header. With a url, it enables JavaScript and adds a thin horizontal progress bar inside the
 * WebView. WebViewUrlClient keeps navigation in this view, and WebViewChromeClient drives the bar
 * through the shared progressBar field. Back walks the page history before closing; the left view
 * closes at once.
 */
package cn.raltedor.baopincheowner.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;

public class WebViewActivity extends Activity {
    private WebView webView;
    ProgressBar progressBar;
    private View.OnClickListener closeListener = new WebViewClickListener(this);

    /**
     * The screen is left only once the WebView has no earlier page to return to.
     */
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            finish();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        TextView closeView = (TextView) findViewById(R.id.tv_left);
        closeView.setVisibility(View.VISIBLE);
        closeView.setText(getString(R.string.string_close));
        closeView.setOnClickListener(this.closeListener);
        this.webView = (WebView) findViewById(R.id.webView);
        Intent intent = getIntent();
        // Without a url extra nothing is loaded and progressBar stays null; the chrome client that
        // reads it is installed only in this branch.
        if (intent.hasExtra("url")) {
            String url = intent.getStringExtra("url");
            this.progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            // The bar spans the full width at 5 pixels high as a child of
            // the WebView.
            this.progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.addView(this.progressBar);
            this.webView.setWebViewClient(new WebViewUrlClient(this));
            this.webView.setWebChromeClient(new WebViewChromeClient(this));
            this.webView.loadUrl(url);
        }
        if (intent.hasExtra("title")) {
            titleView.setText(intent.getStringExtra("title"));
        }
    }
}
