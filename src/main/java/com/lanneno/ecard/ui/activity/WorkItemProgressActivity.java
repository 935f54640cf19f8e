/*
 * Opens the "url" extra in a WebView with JavaScript and DOM storage on and the cache off. Links
 * open inside the same WebView rather than leaving the app. The base class's progress dialog is
 * shown while each page loads and cancelled when it finishes. The WebView comes from the about-us
 * layout.
 */
package com.lanneno.ecard.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

/**
 * 办理进度: 扫到的链接 "url" 在网页中打开
 */
@BindContentView(R.layout.activity_about_us)
public class WorkItemProgressActivity extends BackActivity {

    @BindView(id = R.id.webView)
    private WebView webView;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        webSettings.setDomStorageEnabled(true);
        // A wide viewport together with overview mode fits the page width to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showPregressDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every page start shows the dialog and every finish cancels it, so a chain of
                // redirects shows and hides it once per page.
                if (acProgressFlower != null) {
                    acProgressFlower.cancel();
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public int setTitle() {
        return R.string.workitemprogressactivity_title;
    }

    @Override
    public View addRightView() {
        return null;
    }
}
