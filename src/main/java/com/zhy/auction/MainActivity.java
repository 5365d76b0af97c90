/*
 * Hosts two fragments in one container and switches between them with two tabs. initView routes
 * both tabs to onClick. initData either reuses the fragments the manager restored under the tags
 * "mall" and "mine", or adds new ones with the mine page hidden. onClick then shows the tapped
 * tab's fragment and hides the other, using the fields that initData fills.
 */
package com.zhy.auction;

import android.app.Fragment;
import android.view.View;

import com.zhy.auction.base.BaseActivity;
import com.zhy.auction.mall.MallFragment;
import com.zhy.auction.mine.MineFragment;

/**
 * 描    述：主页面，商城和我的两个标签
 */

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both stay null until initData runs; after recreation they point at the restored instances
     * rather than new ones.
     */
    private Fragment mMallFragment, mMineFragment;

    @Override
    public int setLayout() {

        return R.layout.activity_main;
    }

    @Override
    public void initView() {

        bindView(R.id.tab_mall).setOnClickListener(this);
        bindView(R.id.tab_mine).setOnClickListener(this);
    }

    @Override
    public void initData() {

        //页面重建时沿用恢复的 fragment，只添加一次
        mMallFragment = getFragmentManager().findFragmentByTag("mall");
        mMineFragment = getFragmentManager().findFragmentByTag("mine");
        // Both fragments are added in one transaction, so a restored mall fragment means the mine
        // fragment was restored too and neither needs adding again.
        if (mMallFragment == null) {
            mMallFragment = new MallFragment();
            mMineFragment = new MineFragment();
            // Mall is the starting tab, so mine is hidden in the same commit that adds it.
            getFragmentManager().beginTransaction()
                    .add(R.id.fl_container, mMallFragment, "mall")
                    .add(R.id.fl_container, mMineFragment, "mine")
                    .hide(mMineFragment)
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {

        // Any view other than tab_mall counts as the mine tab; only the two tab views are given
        // this listener.
        boolean isMall = v.getId() == R.id.tab_mall;
        getFragmentManager().beginTransaction()
                .show(isMall ? mMallFragment : mMineFragment)
                .hide(isMall ? mMineFragment : mMallFragment)
                .commit();
    }
}
