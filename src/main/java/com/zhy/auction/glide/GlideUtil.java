/*
 * Loads an image URL into an ImageView through Glide, scoped to the given context.
 */
package com.zhy.auction.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 描    述：Glide 加载图片
 */

public class GlideUtil {

    public static void showImg(Context context, String url, ImageView imageView) {

        Glide.with(context).load(url).into(imageView);
    }
}
