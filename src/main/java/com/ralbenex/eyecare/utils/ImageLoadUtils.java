/*
 * Loads images into views through Glide; each helper builds one request from a URL or resource, a
 * fallback drawable and an optional size or shape transform. The View passed in must be an
 * ImageView, because every helper casts it before into().
 */
package com.ralbenex.eyecare.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralbenex.eyecare.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoadUtils {


    public static void loadImage(Context context, String url, View view){
        // No placeholder is set, so the view keeps its old content until the load finishes, and
        // the icon appears only if the load fails.
        Glide.with(context).load(url).error(R.drawable.image_placeholder_icon).into((ImageView) view);
    }

    public static void loadImageRes(Context context, int res, View view){
        Glide.with(context).load(res).error(R.drawable.image_placeholder_icon).into((ImageView) view);
    }

    public static void loadImage(Context context, String url, View view, int width, int height){
        Glide.with(context).load(url).override(width,height).error(R.drawable.image_placeholder_icon).into((ImageView) view);
    }

    public static void loadRoundImage(Context context, String url, View view, int raduis){
        // raduis is in dp, and ScreenUtils.dp2px turns it into pixels before RoundedCorners clips
        // the bitmap.
        Glide.with(context).load(url).placeholder(R.drawable.image_placeholder_icon).error(R.drawable.image_placeholder_icon).apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context,raduis)))).into((ImageView) view);
    }


    public static void loadCircleImage(Context context, String url, View view){
        Glide.with(context).load(url).placeholder(R.drawable.ic_head).error(R.drawable.ic_head).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) view);
    }


}
