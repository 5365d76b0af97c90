/*
 * Search screen: the SearchView reports the typed query, which is encoded into a product search
 * address and opened in SecondWebActivity. The view's back action closes this screen. initData
 * wires callbacks onto the view that initView looked up, and BaseActivity.onCreate runs these two
 * in that order.
 */
package com.zhy.auction.mall.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zhy.auction.R;
import com.zhy.auction.SecondWebActivity;
import com.zhy.auction.base.BaseActivity;
import com.zhy.auction.weight.searchview.BackCallBack;
import com.zhy.auction.weight.searchview.ICallBack;
import com.zhy.auction.weight.searchview.SearchView;

/**
 * 描    述：搜索商品页面
 */

public class SearchActivity extends BaseActivity {

    private SearchView searchView;

    @Override
    public int setLayout() {

        return R.layout.activity_search;
    }

    @Override
    public void initView() {

        searchView = findViewById(R.id.search_view);
    }

    @Override
    public void initData() {

        searchView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAction(String string) {
                Log.d("SearchDemo", string);
                // Uri.encode escapes spaces and non-ASCII characters, so "red shoes" becomes
                // "red%20shoes" in the query string.
                String url = "https://shop.example/products/product_search?name=" + Uri.encode(string);
                Intent mIntent = new Intent(SearchActivity.this, SecondWebActivity.class);
                mIntent.putExtra("secondUrl", url);
                startActivity(mIntent);
            }
        });

        searchView.setOnClickBack(new BackCallBack() {
            @Override
            public void BackAction() {

                // Closes only this screen and returns to whichever screen opened it.
                finish();
            }
        });
    }
}
