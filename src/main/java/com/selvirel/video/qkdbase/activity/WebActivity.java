/*
 * Shows a web page in a WebView, loaded from an intent extra; back steps through the page history
 * before it closes the screen.
 */
package com.selvirel.video.qkdbase.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvirel.video.qkdbase.R;

/**
 * Shows the page named by the extra {@code extra_web_url}.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain client keeps followed links inside this WebView rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("extra_web_url");
        // With no extra, the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
