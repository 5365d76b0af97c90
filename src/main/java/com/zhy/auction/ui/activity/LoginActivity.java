/*
 * Login screen with a single WeChat button. A tap stores the token the sign-in call returns, opens
 * the main page and finishes this page so Back does not return to it. initView binds nothing; all
 * wiring happens in initData.
 */
package com.zhy.auction.ui.activity;

import android.content.Intent;
import android.view.View;

import com.zhy.auction.MainActivity;
import com.zhy.auction.R;
import com.zhy.auction.base.BaseActivity;
import com.zhy.auction.util.SharedPreferencesUtils;

import wechat.WeChatSignIn;

/**
 * 描    述：登录页面
 */

public class LoginActivity extends BaseActivity {

    @Override
    public int setLayout() {

        return R.layout.activity_login;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        bindView(R.id.btn_wechat_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //微信登录，保存 token 后进入主页
                SharedPreferencesUtils.saveToken(LoginActivity.this, WeChatSignIn.signIn());
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
