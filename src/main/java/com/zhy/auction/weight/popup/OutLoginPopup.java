/*
 * Focusable popup, sized to its content, that confirms logout. Both buttons lead to onClick, which
 * dismisses the popup first. On confirm it clears the token, starts the login page and finishes
 * every activity registered in AppUtil.
 */
package com.zhy.auction.weight.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zhy.auction.R;
import com.zhy.auction.ui.activity.LoginActivity;
import com.zhy.auction.util.AppUtil;
import com.zhy.auction.util.SharedPreferencesUtils;

/**
 * 描    述：退出登录确认弹窗
 */

public class OutLoginPopup extends PopupWindow implements View.OnClickListener {

    private Activity mActivity;

    public OutLoginPopup(Activity activity) {

        // The last argument makes the popup focusable, so it takes touches and Back while shown.
        super(View.inflate(activity, R.layout.popup_out_login, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        getContentView().findViewById(R.id.btn_confirm).setOnClickListener(this);
        getContentView().findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public void showPopup(View view) {

        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {

        dismiss();
        if (v.getId() == R.id.btn_confirm) {
            //清除 token，回到登录页
            SharedPreferencesUtils.saveToken(mActivity, null);
            // Login is started before finishAllActivity; its page is created only after this
            // handler returns, so it is not in the list that gets finished.
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            AppUtil.INSTANCE.finishAllActivity();
        }
    }
}
