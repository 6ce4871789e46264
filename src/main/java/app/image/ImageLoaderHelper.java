/*
 * Configures the shared Universal Image Loader singleton and loads images by URL into ImageViews.
 * init must run before any display call. Each display method builds its own options, with one
 * drawable for loading, for an empty URI and for failure, picks a plain or transforming displayer
 * from the boolean, and passes the request to the singleton. The three full variants differ only
 * in scale type, and the two short helpers use the default-scale one.
 */
package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;

@SuppressLint("NewApi")
public class ImageLoaderHelper {

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    private static final int diskCacheSize = 50 * 1024 * 1024;

    /**
     * 图片加载插件初始化
     */
    public static void init(Context context) {

        // With a null context nothing is configured, so display calls rely on an earlier
        // successful init.
        if (context == null) return;

        // These options are used only when displayImage gets no options, which the methods below
        // never do. RGB_565 takes two bytes per pixel, so a 100x100 bitmap is 20,000 bytes, not
        // 40,000.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .considerExifParams(false)
                .build();

        // The application context keeps the singleton from holding an activity. Disk eviction
        // starts at 50 MB or 80 files, whichever comes first. The memory cache gets 10% of app
        // memory and keeps one size per URI.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(diskCacheSize)
                .diskCacheFileCount(80)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPoolSize(10)
                .memoryCacheSizePercentage(10)
                .build();

        L.disableLogging();
        // A later init is ignored unless destroy() runs first, so the first configuration stays.
        ImageLoader.getInstance().init(configuration);

    }


    public static void displayUnscaled(ImageView target, String imageUrl, int drawableId, boolean applyTransform, ImageLoadingListener listener) {

        BitmapDisplayer displayer = (applyTransform) ? new TransformingBitmapDisplayer(applyTransform) : new SimpleBitmapDisplayer();

        // A new builder starts from library defaults, not from init's options, so caching is set
        // again and decoding uses ARGB_8888. NONE decodes at full size.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(drawableId)
                .showImageForEmptyUri(drawableId)
                .showImageOnFail(drawableId)
                .displayer(displayer)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .build();

        ImageLoader.getInstance().displayImage(imageUrl, target, displayImageOptions, listener);

    }

    public static void displayWithOptions(ImageView target, String imageUrl, int drawableId, boolean applyTransform, ImageLoadingListener listener) {

        BitmapDisplayer displayer = (applyTransform) ? new TransformingBitmapDisplayer(applyTransform) : new SimpleBitmapDisplayer();

        // No scale type is set, so the library's power-of-two subsampling applies.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(drawableId)
                .showImageForEmptyUri(drawableId)
                .showImageOnFail(drawableId)
                .displayer(displayer)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoader.getInstance().displayImage(imageUrl, target, options, listener);


    }

    public static void displayStretched(ImageView target, String imageUrl, int drawableId, boolean applyTransform, ImageLoadingListener listener) {

        BitmapDisplayer displayer = (applyTransform) ? new TransformingBitmapDisplayer(applyTransform) : new SimpleBitmapDisplayer();

        // Scales to the view's exact size, enlarging smaller images too.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(drawableId)
                .showImageForEmptyUri(drawableId)
                .showImageOnFail(drawableId)
                .displayer(displayer)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();

        ImageLoader.getInstance().displayImage(imageUrl, target, options, listener);

    }

    public static void displayPlaceholder(ImageView imageView, String imageUrl, int drawableId) {
        displayWithOptions(imageView, imageUrl, drawableId, false, null);
    }

    public static void displayWithFlag(ImageView target, String imageUrl, boolean applyTransform, int drawableId) {
        displayWithOptions(target, imageUrl, drawableId, applyTransform, null);
    }


}
