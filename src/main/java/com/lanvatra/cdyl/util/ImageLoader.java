/*
 * Loads an image URL into an ImageView through Glide with a circle-crop transform; loadCircleHead
 * passes straight through to loadCircle, so both give the same round result.
 */
package com.lanvatra.cdyl.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    /**
     * 圆形头像
     */
    public static void loadCircleHead(Context context, String url, ImageView imageView) {
        loadCircle(context, url, imageView);
    }

    public static void loadCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
