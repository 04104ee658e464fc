/*
 * Builds its whole screen in code as a single WebView with JavaScript enabled. It sets the title
 * and loads the URL from the intent extras when they are non-empty; a missing URL leaves a blank
 * page.
 */
package com.bravonor.adsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page a clicked ad points at: extra "bravonor_adUrl", titled by "bravonor_adTitle".
 */
public class AppActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("bravonor_adTitle");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView rather than passing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("bravonor_adUrl");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
