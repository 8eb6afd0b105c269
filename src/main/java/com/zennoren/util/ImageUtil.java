package com.zennoren.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads pictures by URL with Picasso; the image view then holds a BitmapDrawable.
 */
public class ImageUtil {
    public static void httpGetBitmap(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).into(imageView);
    }

    public static void httpGetBitmapPicasso(Context context, String url, ImageView imageView, int placeholder) {
        Picasso.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
