/*
 * Shows the page named by the "url" extra in a WebView that fills the screen and has JavaScript
 * on. Injection runs right after super.onCreate, so the injected fields are set before the screen
 * is built. Back first walks the WebView's history and leaves with RESULT_OK only when no earlier
 * page is left.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.presenter.VimeoPresenter;

import javax.inject.Inject;

/**
 * The in-app browser: shows the page of the "url" extra.
 */
public class BrowserActivity extends BaseActivity {
    WebView webView;

    @Inject
    VimeoPresenter presenterVimeo;
    @Inject
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps tapped links loading inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // The result is set just before super.onBackPressed finishes the activity, so the
            // caller receives it.
            setResult(Activity.RESULT_OK);
            super.onBackPressed();
        }
    }
}
