/*
 * Base for fragments that split setup into three hooks. onCreateView inflates setLayout's layout
 * without attaching it and passes the view to initView. onViewCreated then calls initData, so
 * views are bound before data loading starts. The loading-dialog helpers forward to the host
 * activity, which must be a BaseActivity.
 */
package com.zhy.auction.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描    述：基类Fragment
 */

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(setLayout(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public abstract int setLayout();

    public abstract void initView(View view);

    public abstract void initData();

    /**
     * 加载框由所在的页面显示
     */
    protected void showLoadingDialog() {

        ((BaseActivity) getActivity()).showLoadingDialog();
    }

    protected void hideLoadingDialog() {

        ((BaseActivity) getActivity()).hideLoadingDialog();
    }
}
