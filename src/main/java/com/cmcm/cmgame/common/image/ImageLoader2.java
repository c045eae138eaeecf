package com.cmcm.cmgame.common.image;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader2 {

    public static void load(Context context, String url, ImageView imageView) {
        ImageLoader.loadImage(context, url, imageView);
    }
}
