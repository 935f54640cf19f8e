/*
 * Shows the about page in a WebView. The base link comes from a cached area selection when one
 * exists, and from a fixed default address otherwise. onCreate runs initData, initView and
 * initListener in that order. The URL and header map must exist before initView starts the first
 * load, and the client that opens and closes the progress dialog is attached only after that load
 * has begun. Every link the page follows is reloaded in the same WebView with the same extra
 * headers.
 */
package com.lanneno.ecard.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ChoiceAreaModel;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于我们
 */
@BindContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BackActivity {

    /**
     * Injected by BindView from the layout named on the class annotation.
     */
    @BindView(id = R.id.webView)
    private WebView webView;

    private String mUrl;

    /**
     * Built in initData and sent both with the first load and with every in-page navigation.
     */
    private Map<String, String> extraHeaders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatus();

        initData();
        initView();
        initListener();
    }

    private void initData() {
        // 关于我们
        ChoiceAreaModel choiceAreaModel = (ChoiceAreaModel) mAcahe.getAsObject("area_url");
        if (choiceAreaModel != null) {
            // The about path with type=1 is appended directly to the cached link, so the stored
            // link must not end with a slash to avoid a doubled one.
            mUrl = choiceAreaModel.getLink() + "/dsf/app/h5/about.do?type=1";
        } else {
            mUrl = "http://service-portal.example/lc/dsf/app/h5/about.do?type=1";
        }

        extraHeaders = new HashMap<>();
        extraHeaders.clear();
        extraHeaders.put("X-Requested-With", "");
    }

    private void initListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL by hand and returning true keeps navigation inside this WebView
                // and attaches the extra headers to each followed link.
                view.loadUrl(url, extraHeaders);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start opens the progress dialog, and onPageFinished cancels it
                // through acProgressFlower.
                showPregressDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                acProgressFlower.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On a load error the whole WebView is hidden instead of showing an error page;
                // nothing in this class makes it visible again.
                webView.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        webView.requestFocusFromTouch();
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);  //支持js
        // With LOAD_NO_CACHE every visit fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        webSettings.setBuiltInZoomControls(true);  //支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false); //隐藏缩放按钮
        webSettings.setDomStorageEnabled(true);  // 开启 DOM storage API 功能
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webView.setWebChromeClient(new WebChromeClient());
        // The first load happens here, before initListener has installed the WebViewClient.
        webView.loadUrl(mUrl, extraHeaders);

    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.aboutusactivity_title;
    }
}
