/*
 * Callback that SearchView invokes with the box text when a search is requested.
 */
package com.zhy.auction.weight.searchview;

/**
 * 描    述：点击搜索的回调
 */

public interface ICallBack {

    void SearchAction(String string);
}
