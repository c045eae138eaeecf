package com.cmcm.cmgame.common;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.common.image.ImageLoader;

public class ImageUtils {

    public static class ImageLoader2 {

        public static void load(Context context, String url, ImageView imageView) {
            ImageLoader.loadImage(context, url, imageView);
        }

        public static void load(Context context, String url, ImageView imageView, int placeholderRes) {
            ImageLoader.loadImage(context, url, imageView, placeholderRes);
        }
    }
}
