/*
 * Adapts the banner library's image loader to Glide: each banner item's path is turned into a
 * string, drawn through GlideUtil, and stretched to fill the view.
 */
package com.zhy.auction.glide;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // A null path throws NullPointerException here.
        GlideUtil.showImg(context, path.toString(), imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY); //自由铺满
    }
}
