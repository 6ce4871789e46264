/*
 * Singleton over Glide that loads a url or drawable resource into an ImageView, optionally cropped
 * to a circle or drawn with rounded corners, with an optional placeholder shown both while loading
 * and on failure. Glide.with(imageView) ties each load to the view's lifecycle.
 */
package com.lorvivan.ehui.image.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures into ImageViews with Glide: from a url (optionally cut to a circle or with
 * rounded corners) or from a resource.
 */
public class ImageLoader2 {

    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    /**
     * @param resIds resIds[0], when given, shows while loading and when the load fails
     */
    public void load(ImageView imageView, String url, boolean circle, int... resIds) {
        RequestOptions options = circle ? RequestOptions.circleCropTransform() : new RequestOptions();
        // A missing array, an empty one or a 0 first entry all mean no placeholder; entries after
        // the first are ignored.
        if (resIds != null && resIds.length > 0 && resIds[0] != 0) {
            options = options.placeholder(resIds[0]).error(resIds[0]);
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    public void loadRound(ImageView imageView, String url, int radiusPx, int placeholderRes) {
        // Glide's RoundedCorners rejects a radius of 0 or less, so a radius of 0 or -5 becomes 1.
        RequestBuilder<?> builder = Glide.with(imageView).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, radiusPx))));
        if (placeholderRes != 0) {
            // A second apply merges with the transform already set instead of replacing it.
            builder = builder.apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes));
        }
        builder.into(imageView);
    }

    public void loadResource(ImageView imageView, int resId, boolean circle) {
        Glide.with(imageView).load(resId)
                .apply(circle ? RequestOptions.circleCropTransform() : new RequestOptions())
                .into(imageView);
    }
}
