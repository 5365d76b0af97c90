/*
 * Home tab of the shop. It shows a web page in a WebView and sends the stored user token as an
 * extra request header. initData configures the WebView and loads the page, and every link tapped
 * inside it opens in SecondWebActivity, so this view stays on the home page. The loading dialog
 * appears at each page start and hides when the page finishes, which also ends a pull-to-refresh.
 * Pulling down reloads the same URL with the same header map. The search and message bars open
 * their own screens.
 */
package com.zhy.auction.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.auction.R;
import com.zhy.auction.SecondWebActivity;
import com.zhy.auction.base.BaseFragment;
import com.zhy.auction.mall.activity.SearchActivity;
import com.zhy.auction.util.SharedPreferencesUtils;
import com.zhy.auction.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描    述：商城首页fragment
 */

public class MallFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Header map built once in initData; the token is read at that moment and is not read again
     * when the page is refreshed.
     */
    Map<String, String> mMap;
    private WebView mWebView;
    private String mWebUrl = "https://shop.example/home/index";
    private RelativeLayout mLayout_search, mLayout_message;
    private SmartRefreshLayout mRefreshLayout;  //刷新控件

    @Override
    public int setLayout() {

        return R.layout.fragment_mall;
    }

    @Override
    public void initView(View view) {

        mWebView = view.findViewById(R.id.mall_web_view);
        mLayout_search = view.findViewById(R.id.rl_search);
        mLayout_message = view.findViewById(R.id.rl_message);
        mRefreshLayout = view.findViewById(R.id.mall_refresh);
    }

    @Override
    public void initData() {

        // Needs mRefreshLayout from initView; the refresh listener reads mMap, which is filled
        // below before any pull gesture can fire.
        setPullRefresher();
        mMap = new HashMap<>();
        mMap.put("user_client_token", SharedPreferencesUtils.getToken(getActivity()));
        mLayout_search.setOnClickListener(this);
        mLayout_message.setOnClickListener(this);
        WebSettings settings = mWebView.getSettings();
        //使得支持JavaScript
        settings.setJavaScriptEnabled(true);
        //设置可以自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //在源有的webview的基础上修改UA
        String ua = mWebView.getSettings().getUserAgentString();
        // Appends a fixed app marker and the version code to the default agent with no separator,
        // so the page can tell it runs inside the app. For version code 42 the agent ends in the
        // marker followed directly by 42.
        settings.setUserAgentString(ua + ";PaimaiAppAndroid" + Utils.getVersionCode(getActivity()));
        //设置可以访问文件
        settings.setAllowFileAccess(true);
        //设置支持多窗口
        settings.setSupportMultipleWindows(true);
        //设置支持缩放
        settings.setSupportZoom(true);
        //设置支持本地存储操作，即localStorage、sessionStorage和Indexdb
        settings.setDomStorageEnabled(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        //设置自适应屏幕
        settings.setLoadWithOverviewMode(true);
        // Maps screen density to a default zoom: low becomes CLOSE, medium MEDIUM, high FAR; any
        // other density, such as 480 dpi, keeps the MEDIUM default.
        int screenDensity = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = ZoomDensity.MEDIUM;

        switch (screenDensity) {

            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = ZoomDensity.FAR;
                break;
        }
        settings.setDefaultZoom(zoomDensity);
        //设置屏幕焦点
        mWebView.requestFocus();
        mWebView.requestFocusFromTouch();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书出错时停止加载
                handler.cancel();
            }

            // Returning true stops this WebView from loading the URL itself, so every navigation,
            // redirects included, is handed to a new SecondWebActivity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在新页面中打开链接
                Intent mIntent = new Intent(getActivity(), SecondWebActivity.class);
                mIntent.putExtra("secondUrl", url);
                startActivity(mIntent);
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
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
                // Ends the refresh animation whether the load came from a pull or from the first
                // load.
                mRefreshLayout.finishRefresh();
            }
        });

        // The header map applies to this request only, sending the token under the key
        // user_client_token.
        mWebView.loadUrl(mWebUrl, mMap);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rl_search:
                Intent mIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(mIntent);
                break;

            case R.id.rl_message:
                String url = "https://shop.example/my/account/message";
                Intent mMessageIntent = new Intent(getActivity(), SecondWebActivity.class);
                mMessageIntent.putExtra("secondUrl", url);
                startActivity(mMessageIntent);
                break;
        }
    }

    private void setPullRefresher() {
        //设置 Header 为 经典 样式
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        //设置下拉刷新监听器
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Reloads the same address and header map, which restarts the dialog and
                // finishRefresh cycle in the client above.
                mWebView.loadUrl(mWebUrl, mMap);
            }
        });
    }
}
