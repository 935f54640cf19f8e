/*
 * Shows one article. It reads the article id from the intent, asks the presenter for the article's
 * detail, and renders the returned HTML in a WebView. onHttpSucceed strips the first and last
 * characters of the result string, removes tabs, line breaks and backslashes, wraps the text in
 * html tags and loads it. Only then does it attach the WebViewClient, which keeps links in the
 * view and serves image URLs itself. The title depends on the "type" extra, and the back key walks
 * the WebView history before leaving. An inner ImageGetter returns placeholder drawables for Html
 * sources and swaps in bitmaps downloaded in the background.
 */
package com.lanneno.ecard.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.ArticalDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ArticalDetailPresenterImpl;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.log.L;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.ScreenUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description：文章详情
 */

@BindContentView(R.layout.activity_artical_detail)
public class ArticalDetailActivity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.web_view)
    private WebView web_view;

    @BindView(id = R.id.tv_artical_detail)
    private TextView tv_artical_detail;

    private ArticalDetailPresenter mArticalDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initData();
    }

    private String mHtml;
    private void initData() {
        // If the extra is missing, String.valueOf turns the null into the text "null" rather than
        // throwing.
        String articalId = getIntent().getStringExtra("articalId");

        mArticalDetailPresenter = new ArticalDetailPresenterImpl(this, this);
        // The request tag is the ARTICAL_DETAIL statenum, which onHttpSucceed compares against to
        // pick out this response.
        mArticalDetailPresenter.articalDetail(String.valueOf(articalId), TagEnumUtils.ARTICAL_DETAIL.getStatenum());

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
        // Called from onHttpSucceed after the HTML is loaded, so each successful detail response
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
            // implementation passes the URL string on to the older overload above.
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
                // The type is guessed from the name's extension, so ".../a.png" gives "image/png".
                // A URL with no known extension yields null, returns null, and the WebView loads
                // it normally.
                if (type == null || !type.startsWith("image/")) {
                    return null;
                }
                WebResourceResponse response = null;
                try {
                    URL imgUrl = new URL(url);
                    // The stream is opened on the thread that calls shouldInterceptRequest, and
                    // the response owns it from here.
                    response = new WebResourceResponse(type, "UTF-8", imgUrl.openStream());
                } catch (IOException e) {
                    // If opening fails, response stays null and the WebView falls back to loading
                    // the URL itself.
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
        // "tzgg" selects the notice-detail title and any other value the news-detail title; with
        // no extra the method returns 0.
        String type = getIntent().getStringExtra("type");
        int resId = 0;
        if (type != null) {
            if (type.equals("tzgg")) {
                resId = R.string.articallistactivity_tontify_detail;
            } else {
                resId = R.string.articallistactivity_news_detail;
            }
        }
        return resId;
    }

    @Override
    public void onBackPressed() {
        // Back goes through page history first and closes the activity only when the WebView has
        // nowhere to go back to.
        if (web_view.canGoBack()) {
            web_view.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (requestTag.equals(TagEnumUtils.ARTICAL_DETAIL.getStatenum())) {
            System.out.println(responseBean.getResult().toString() + "详情");
            String html = responseBean.getResult().toString();
            // substring(1, length - 1) drops the outer characters, so a result of "<p>x</p>"
            // wrapped in quotes becomes <p>x</p>. A result shorter than two characters throws
            // here.
            mHtml = html.substring(1, html.length() - 1);
            mHtml = replaceBlank(mHtml);
            mHtml = mHtml.replace("\\\"", "\"");

            // A null base URL leaves relative links in the fragment with no base, and the fragment
            // is wrapped in html tags before loading.
            web_view.loadDataWithBaseURL(null, "<html>" + mHtml + "</html>", "text/html", "utf-8", null);
            initListener();
        }
    }

    private String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            // Matches a tab, carriage return, line feed or a single backslash, so the text a\"b
            // followed by a newline becomes a"b.
            Pattern p = Pattern.compile("\t|\r|\n|\\\\");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        // A null input returns the empty string instead of null.
        return dest;
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        Toast.makeText(this, throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns a placeholder at once and fills it in later, so Html can lay out text before the
     * images arrive.
     */
    class HtmlImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            LevelListDrawable d = new LevelListDrawable();
            Drawable empty = getResources().getDrawable(R.mipmap.ic_launcher);
            // Level 0 holds the launcher icon as the placeholder; the downloaded bitmap is added
            // as level 1.
            d.addLevel(0, 0, empty);
            // The placeholder spans the screen width less 60 pixels and is as tall as the icon.
            d.setBounds(0, 0, ScreenUtils.getScreenWidth(ArticalDetailActivity.this)  - 60,
                    empty.getIntrinsicHeight());
            // The source and the drawable are passed as Object parameters in this order, and
            // doInBackground casts them back by position.
            new LoadImage().execute(source, d);
            return d;
        }

        class LoadImage extends AsyncTask<Object, Void, Bitmap> {
            /**
             * Set on the background thread and read in onPostExecute on the main thread.
             */
            private LevelListDrawable mDrawable;
            @Override
            protected Bitmap doInBackground(Object... params) {
                String source = (String) params[0];
                mDrawable = (LevelListDrawable) params[1];
                try {
                    InputStream is = new URL(source).openStream();
                    // decodeStream returns null for data it cannot decode, and every caught
                    // exception also ends in null, which onPostExecute ignores.
                    return BitmapFactory.decodeStream(is);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    BitmapDrawable d = new BitmapDrawable(bitmap);
                    mDrawable.addLevel(1,1,d);
                    mDrawable = getDrawableAdapter(mDrawable, bitmap.getWidth(), bitmap.getHeight());
                    System.out.println(bitmap.getWidth() + "--->" + bitmap.getHeight());
                    // Switching to level 1 shows the downloaded bitmap instead of the placeholder.
                    mDrawable.setLevel(1);


                    // Setting the same text again makes the TextView lay itself out with the new
                    // image bounds.
                    CharSequence t = tv_artical_detail.getText();
                    tv_artical_detail.setText(t);
                    tv_artical_detail.invalidate();
                }
            }

            public LevelListDrawable getDrawableAdapter(LevelListDrawable adDrawable, int oldw, int oldh) {
                int newh, w;

                // 按固定宽度等比缩放
                w = 1080;
                // Height scales by the same factor as width, so a 540x300 bitmap gives 1080 * 300
                // / 540 = 600.
                newh = w * oldh / oldw;



                Rect rect = new Rect(0, 0, w, newh);

                adDrawable.setBounds(rect);
                return adDrawable;
            }
        }
    }
}
