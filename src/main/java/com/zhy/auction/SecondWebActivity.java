/*
 * Shows the page named by the "secondUrl" intent extra and keeps all navigation inside this
 * WebView. initView reads the extra and sets up the title bar, with the logout action only for the
 * person_info page. initData builds the token header and adds the app version to the user agent.
 * It then installs a client that reloads each link with that header, shows the loading dialog
 * while a page loads and copies the finished page's title into the bar.
 */
package com.zhy.auction;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zhy.auction.base.BaseActivity;
import com.zhy.auction.util.SharedPreferencesUtils;
import com.zhy.auction.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描    述：二级网页页面，显示 secondUrl
 */

public class SecondWebActivity extends BaseActivity {

    private WebView mWebView;
    private String mUrl;
    private Map<String, String> mMap;

    @Override
    public int setLayout() {

        return R.layout.activity_second_web;
    }

    @Override
    public void initView() {

        // The extra is required, because the contains call below dereferences it.
        mUrl = getIntent().getStringExtra("secondUrl");
        mWebView = bindView(R.id.second_web_view);
        //设置页面显示退出登录
        initTitle("", true, mUrl.contains("/my/account/person_info"));
    }

    @Override
    public void initData() {

        mMap = new HashMap<>();
        // The token is read once here, so each later load in this page sends that same value.
        mMap.put("user_client_token", SharedPreferencesUtils.getToken(this));
        WebSettings settings = mWebView.getSettings();
        // Appending keeps the WebView's default agent; version code 1, for example, gives the
        // suffix ";PaimaiAppAndroid1", and a failed package lookup gives 0.
        settings.setUserAgentString(settings.getUserAgentString() + ";PaimaiAppAndroid" + Utils.getVersionCode(this));
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前页面中打开链接
                view.loadUrl(url, mMap);
                // Returning true after loading the URL ourselves stops the WebView from also
                // loading it without the token header.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                showLoadingDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                hideLoadingDialog();
                // The bar shows the document title of each finished page, so it follows in-page
                // navigation.
                mTv_title.setText(view.getTitle());
            }
        });
        mWebView.loadUrl(mUrl, mMap);
    }
}
