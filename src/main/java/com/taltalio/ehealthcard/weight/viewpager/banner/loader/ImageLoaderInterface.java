/*
 * A banner slide is shown in two steps: createImageView makes an empty view, then displayImage
 * fills it from path.
 */
package com.taltalio.ehealthcard.weight.viewpager.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one banner slide.
 */
public interface ImageLoaderInterface {
    View createImageView(Context context);

    void displayImage(Context context, Object path, View imageView);
}
