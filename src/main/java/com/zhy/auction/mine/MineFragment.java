/*
 * My-account tab. Like the shop home, it loads a page in a WebView with the stored token as a
 * header and sends tapped links to SecondWebActivity. A link whose URL contains the WeChat auth
 * path instead opens LoginActivity and closes every registered activity. The fragment registers
 * with EventBus when its layout is requested and unregisters in onDestroy; a pay_success message
 * reloads the page on the main thread. Pull-to-refresh and the two header buttons either reload
 * this page or open fixed account pages.
 */
package com.zhy.auction.mine;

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
import com.zhy.auction.MessageEvent;
import com.zhy.auction.R;
import com.zhy.auction.SecondWebActivity;
import com.zhy.auction.base.BaseFragment;
import com.zhy.auction.ui.activity.LoginActivity;
import com.zhy.auction.util.AppUtil;
import com.zhy.auction.util.SharedPreferencesUtils;
import com.zhy.auction.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描    述：我的页面
 */

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private String mUrl = "https://shop.example/my";
    private WebView mWebView;
    private RelativeLayout mLayout_invite, mLayout_set;
    private Map<String, String> mMap;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    public int setLayout() {

        // Registering here is paired with the unregister in onDestroy, so the bus lets go of this
        // fragment when it is destroyed.
        EventBus.getDefault().register(this);
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {

        mWebView = view.findViewById(R.id.mine_web_view);
        mLayout_invite = view.findViewById(R.id.invite);
        mLayout_set = view.findViewById(R.id.setting);
        mRefreshLayout = view.findViewById(R.id.mine_refresh);
    }

    @Override
    public void initData() {

        setPullRefresher();
        mLayout_set.setOnClickListener(this);
        mLayout_invite.setOnClickListener(this);
        mMap = new HashMap<>();
        // The token is captured once; the pull-to-refresh and pay_success reloads reuse this map
        // and do not read the token again.
        mMap.put("user_client_token", SharedPreferencesUtils.getToken(getActivity()));
        WebSettings settings = mWebView.getSettings();
        //在源有的webview的基础上修改UA
        String ua = mWebView.getSettings().getUserAgentString();
        // Same agent suffix as the shop home: a fixed marker followed directly by the version
        // code.
        settings.setUserAgentString(ua + ";PaimaiAppAndroid" + Utils.getVersionCode(getActivity()));
        //使得支持JavaScript
        settings.setJavaScriptEnabled(true);
        //设置可以自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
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
        // Low density zooms CLOSE, high zooms FAR, and every other density, including values above
        // high, stays MEDIUM.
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

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //登录链接跳转到登录页，其余在新页面中打开
                if (url.contains("/auth/wechat")) {

                    // Login is started before the registered activities are closed, so the app
                    // still has a screen to show once they finish.
                    Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(mIntent);
                    AppUtil.INSTANCE.finishAllActivity();
                } else {

                    Intent mIntent = new Intent(getActivity(), SecondWebActivity.class);
                    mIntent.putExtra("secondUrl", url);
                    startActivity(mIntent);
                }
                // Both branches return true, so this WebView never navigates away from the account
                // page on its own.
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
                // Stops the pull-to-refresh animation after any load, including the first load and
                // event-driven reloads.
                mRefreshLayout.finishRefresh();
            }
        });

        // Initial load; the header map sends the token with this request only.
        mWebView.loadUrl(mUrl, mMap);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.setting:
                Intent mIntent = new Intent(getActivity(), SecondWebActivity.class);
                // Both buttons open fixed account pages in SecondWebActivity and do not attach the
                // token header map.
                mIntent.putExtra("secondUrl", "https://shop.example/my/account/person_info");
                startActivity(mIntent);
                break;

            case R.id.invite:
                Intent mInviteIntent = new Intent(getActivity(), SecondWebActivity.class);
                mInviteIntent.putExtra("secondUrl", "https://shop.example/my/account/person_message");
                startActivity(mInviteIntent);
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

                mWebView.loadUrl(mUrl, mMap);
            }
        });
    }

    /**
     * Delivery on the main thread is required because WebView calls must run on the UI thread.
     * Only the exact message pay_success triggers a reload; a null message throws
     * NullPointerException at equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("pay_success")) {
            mWebView.loadUrl(mUrl, mMap);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy still happens before the fragment can be collected,
        // so no further events reach its destroyed WebView.
        EventBus.getDefault().unregister(this);
    }
}
