/*
 * Keeps the login token in the private "auction" preferences file; getToken gives an empty string
 * when none is saved.
 */
package com.zhy.auction.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描    述：本地存储登录 token
 */

public class SharedPreferencesUtils {

    private static final String TOKEN = "user_client_token";

    private static SharedPreferences getPreferences(Context context) {

        return context.getSharedPreferences("auction", Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {

        return getPreferences(context).getString(TOKEN, "");
    }

    /**
     * 保存 token，传 null 则清除
     */
    public static void saveToken(Context context, String token) {

        // apply writes to disk later but updates the in-memory copy at once, so an immediate
        // getToken already sees the new value; a null token removes the key and reads back as
        // empty.
        getPreferences(context).edit().putString(TOKEN, token).apply();
    }
}
