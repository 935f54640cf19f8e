/*
 * Opened when a banner is tapped. If the intent carries a "banner" string, that text is shown in
 * the TextView. Otherwise the presenter requests the central introduction, and the returned HTML
 * is cleaned and loaded into the WebView. Cleaning strips the outer characters, removes tabs, line
 * breaks and backslashes, and wraps the result in html tags. The WebViewClient is attached only
 * after that load, and it keeps links in the view and serves image URLs itself.
 */
package com.lanneno.ecard.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.CentralIntroducePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.CentralIntroducePresenterImpl;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.log.L;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description：线上中心首页轮播点击跳转。
 */

@BindContentView(R.layout.activity_banner_content)
public class BannerContentActivity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.web_view)
    private WebView web_view;

    @BindView(id = R.id.tv_content, wordSize = 32)
    private TextView tv_content;

    private CentralIntroducePresenter mCentralIntroducePresenter;

    /**
     * Holds the cleaned HTML most recently loaded into the WebView.
     */
    private String mHtml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatus();
        initData();
    }

    private void initData() {
        mCentralIntroducePresenter = new CentralIntroducePresenterImpl(this, this);

        String content = getIntent().getStringExtra("banner");
        // Exactly one path runs: banner text goes straight to the TextView, and only a missing
        // extra triggers the network request.
        if (content != null) {
            tv_content.setText(content);
        }

        if (content == null) {
            mCentralIntroducePresenter.centralIntro(TagEnumUtils.CENTRALINTRODUCE.getStatenum());
        }

        // The WebView settings are applied on both paths, even when only the banner text is shown.
        WebSettings webSettings = web_view.getSettings();

        webSettings.setJavaScriptEnabled(true); // 支持 JavaScript
        webSettings.setUseWideViewPort(true); // 将图片调整到适合WebView的大小
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setDisplayZoomControls(true); // 设置内置的缩放控件
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 让页面自适应屏幕宽度
        webSettings.setTextSize(WebSettings.TextSize.LARGEST); // 文字放大
        web_view.setWebChromeClient(new WebChromeClient());

    }

    private void initListener() {
        // Called from onHttpSucceed after the HTML is loaded, so every successful response
        // installs a fresh client.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true after loading the URL manually keeps link navigation inside this
                // WebView.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                L.e("misl 0= " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                L.e("misl 1= " + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                L.Jout(error.toString() + "错误信息");
            }

            // On Lollipop and later this overload receives the navigation; the default
            // implementation forwards the URL string to the older overload above.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                L.e("misl 2= " + url);
                return super.shouldOverrideUrlLoading(view, request);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Logs only the encoded path; the default implementation then hands the full URL
                // to the String overload below.
                String url = request.getUrl().getEncodedPath();
                L.e("misl 3= " + url);
                return super.shouldInterceptRequest(view, request);
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only images are fetched here, with their own type; the WebView loads the rest.
                String type = URLConnection.guessContentTypeFromName(url);
                // The type comes from the extension, so ".../b.jpg" gives "image/jpeg". A URL with
                // no known image extension returns null and loads normally.
                if (type == null || !type.startsWith("image/")) {
                    return null;
                }
                WebResourceResponse response = null;
                try {
                    URL imgUrl = new URL(url);
                    response = new WebResourceResponse(type, "UTF-8", imgUrl.openStream());
                } catch (IOException e) {
                    // A failed open leaves response null, and the WebView then loads the URL
                    // itself.
                    e.printStackTrace();
                }
                return response;
            }
        });
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.central_introduce;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (requestTag.equals(TagEnumUtils.CENTRALINTRODUCE.getStatenum())) {
            System.out.println(responseBean.getResult() + "中心介绍");

            // A null result skips loading entirely, so the WebView stays empty and no client is
            // attached.
            if (responseBean.getResult() != null) {
                String html = responseBean.getResult().toString();
                // Drops the first and last characters, so the result text wrapped in quotes loses
                // its quotes; fewer than two characters throws here.
                mHtml = html.substring(1, html.length() - 1);
                mHtml = replaceBlank(mHtml);
                mHtml = mHtml.replace("\\\"", "\"");

                // A null base URL leaves relative links without a base, and the fragment is
                // wrapped in html tags.
                web_view.loadDataWithBaseURL(null, "<html>" + mHtml + "</html>", "text/html", "utf-8", null);
                initListener();
            }
        }
    }

    private String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            // Matches a tab, carriage return, line feed or a single backslash; a null input yields
            // the empty string.
            Pattern p = Pattern.compile("\t|\r|\n|\\\\");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {

        // Only a toast is shown, so the WebView stays as it was before the request.
        T.showShort(this, throwable.getMessage() + "!!");
    }
}
