/*
 * Reads this app's versionCode from the package manager, or 0 if the package lookup fails.
 */
package com.zhy.auction.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 描    述：工具类
 */

public class Utils {

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {

        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
