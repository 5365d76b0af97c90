/*
 * Base for the app's screens: onCreate registers the activity with AppUtil.INSTANCE, locks
 * portrait, inflates the layout that setLayout names, then calls initView and then initData.
 * Subclasses can therefore look up views in initView and wire them in initData. initTitle
 * optionally wires a shared title bar with back and logout buttons. showLoadingDialog and
 * hideLoadingDialog manage one loading dialog that is created on demand.
 */
package com.zhy.auction.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.auction.R;
import com.zhy.auction.util.AppUtil;
import com.zhy.auction.weight.CustomClipLoading;
import com.zhy.auction.weight.popup.OutLoginPopup;

/**
 * 描    述：基类Activity
 */

public abstract class BaseActivity extends AppCompatActivity {

    public RelativeLayout mIv_back, mOut_login;
    public TextView mTv_title;
    private WebView mWebView;
    private CustomClipLoading dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registering here is what lets a later AppUtil.INSTANCE.finishAllActivity call, such as
        // the one in MineFragment, close this screen as well.
        AppUtil.INSTANCE.addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The content must be set before initView runs, because findViewById returns null until
        // the layout is inflated.
        setContentView(setLayout());
        initView();
        initData();
    }

    public abstract int setLayout();

    public abstract void initView();

    public abstract void initData();

    /**
     * The view type is inferred from the assignment target, so callers need no cast; a mismatched
     * target type fails with ClassCastException at the caller's assignment.
     */
    public <T extends View> T bindView(int id) {

        return findViewById(id);
    }

    /**
     * Every title-bar view is optional: the title is set only if tv_title exists, and button
     * visibility and listeners are applied only when iv_back exists.
     */
    public void initTitle(String title, boolean isShowFinish, boolean isShowOutLogin) {

        mIv_back = bindView(R.id.iv_back);
        mTv_title = bindView(R.id.tv_title);
        mWebView = findViewById(R.id.second_web_view);
        mOut_login = findViewById(R.id.out_login);

        if (mTv_title != null) {
            mTv_title.setText(title);
        }

        if (mIv_back != null) {
            if (isShowOutLogin) {
                mOut_login.setVisibility(View.VISIBLE);
            } else {
                mOut_login.setVisibility(View.GONE);
            }
            if (isShowFinish) {
                mIv_back.setVisibility(View.VISIBLE);
            } else {
                mIv_back.setVisibility(View.GONE);
            }
            mIv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When the layout contains second_web_view, back first steps through its page
                    // history; the activity finishes only once there is no page to go back to.
                    if (mWebView != null) {
                        // 网页可后退时先后退，否则关闭页面
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            });

            mOut_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new popup is built on each tap and anchored to the tapped button.
                    OutLoginPopup mPopup = new OutLoginPopup(BaseActivity.this);
                    mPopup.showPopup(v);
                }
            });
        }
    }

    protected void showLoadingDialog() {

        // The dialog is created lazily and reused across repeated show calls until
        // hideLoadingDialog clears it.
        if (dialog == null) {
            dialog = new CustomClipLoading(this);
            dialog.setOnOutSide(true);
        }
        // Showing a dialog on a finishing activity can fail with a window token error, so the show
        // is skipped then.
        if (!isFinishing()) {

            dialog.show();
        }
    }

    protected void hideLoadingDialog() {

        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes the next showLoadingDialog build a fresh dialog.
            dialog = null;
        }
    }
}
