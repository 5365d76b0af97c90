/*
 * Compound search bar that inflates search_view into itself and turns two user actions into
 * callbacks. An editor action on et_search passes the current text to the ICallBack, and a tap on
 * tv_back calls the BackCallBack. Both must be set before the user acts, since the listeners call
 * them without a null check.
 */
package com.zhy.auction.weight.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.auction.R;

/**
 * 描    述：搜索框，返回按钮和输入框
 */

public class SearchView extends LinearLayout {

    private ICallBack mCallBack;
    private BackCallBack mBackCallBack;

    public SearchView(Context context) {

        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {

        super(context, attrs);
        inflate(context, R.layout.search_view, this);
        //键盘搜索或回车时搜索
        ((TextView) findViewById(R.id.et_search)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Editor actions from a soft keyboard arrive with a null event, while a hardware
                // Enter fires on both key down and key up; accepting only null or ACTION_DOWN runs
                // the search once per press.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    mCallBack.SearchAction(v.getText().toString());
                }
                // Returning true consumes every action, including the skipped key up.
                return true;
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mBackCallBack.BackAction();
            }
        });
    }

    public void setOnClickSearch(ICallBack callBack) {

        mCallBack = callBack;
    }

    public void setOnClickBack(BackCallBack callBack) {

        mBackCallBack = callBack;
    }
}
