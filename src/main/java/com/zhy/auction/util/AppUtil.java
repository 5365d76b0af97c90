/*
 * Enum singleton that records activities so that logout can finish all of them in one call.
 */
package com.zhy.auction.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：管理打开的页面
 */

public enum AppUtil {

    INSTANCE;

    private List<Activity> mActivities = new ArrayList<>();

    public void addActivity(Activity activity) {

        mActivities.add(activity);
    }

    public void finishAllActivity() {

        for (Activity activity : mActivities) {
            activity.finish();
        }
        // Clearing after the loop drops the references; removing entries inside the for-each would
        // break the iteration.
        mActivities.clear();
    }
}
