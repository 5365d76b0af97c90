/*
 * Callback that SearchView invokes when its back view is tapped.
 */
package com.zhy.auction.weight.searchview;

/**
 * 描    述：点击返回的回调
 */

public interface BackCallBack {

    void BackAction();
}
