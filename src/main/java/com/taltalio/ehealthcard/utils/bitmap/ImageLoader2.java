/*
 * Wraps Universal Image Loader for the app's ImageViews: it resolves each URL through
 * ApiEndpoints, starts the load, and swaps in placeholder, transparent or sex-based avatar
 * resources while loading and when a load fails or is cancelled. It also maps session data (cert
 * level, sex code) to icon resources. init(Context) is expected to run first: it stores the
 * Context in a static field and configures the loader. getLoader and getPlainLoader lazily
 * configure with that same Context if their field is still null. Both loader fields hold the
 * library's shared ImageLoader.getInstance() object.
 */
package com.taltalio.ehealthcard.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

import api.ApiEndpoints;

/** 第三方图片加载类，现 使用：universal-Image-Loader */
public class ImageLoader2 {

	/**
	 * Held statically so the lazy init methods can build configurations; it stays null until init
	 * is called.
	 */
	private static Context context;
	private static ImageLoader2 instance;

	/**
	 * The context is stored before initLoader because the configuration builder reads it.
	 */
	private ImageLoader2(Context context) {
		ImageLoader2.context = context;
		initLoader();
	}

	// 默认加载
	public static void display(final ImageView imageView, String url) {
		// 替换路径
		url = ApiEndpoints.resolveAppUrl(url);
		// Uses the default options set in initLoader, so empty URIs and failures show
		// default_img_rect.
		getLoader().displayImage(url, imageView);
	}

	// 使用默认图
	public static void displayWithPlaceholder(final ImageView imageView, String imageUri, final boolean circle, final int placeholderRes) {
		// When StringUtils2 reports the URI empty, no load starts; with placeholderRes 0 the view
		// keeps whatever image it already had.
		if (StringUtils2.isEmpty(imageUri)) {
			if (placeholderRes == 0) {
				return;
			}
			imageView.setImageResource(placeholderRes);
			return;
		}
		// 替换路径
		imageUri = ApiEndpoints.resolveAppUrl(imageUri);
		// The listener picks what the view shows at each stage: placeholderRes if it is non-zero,
		// otherwise the transparent drawable. On success it shows the loaded bitmap,
		// circle-cropped through BitmapUtils.toCircleBitmap when circle is true.
		getLoader().displayImage(imageUri, imageView, new ImageLoadingListener() {
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (view != null && placeholderRes != 0) {
					((ImageView) view).setImageResource(placeholderRes);
				} else {
					if (view != null) {
						((ImageView) view).setImageResource(R.drawable.transparent);
					}
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (view != null && view instanceof ImageView) {
					// A null bitmap on completion is treated like a failure and falls back to the
					// placeholder or the transparent drawable.
					if (loadedImage != null) {
						((ImageView) view).setImageBitmap(circle ? BitmapUtils.toCircleBitmap(loadedImage) : loadedImage);
					} else if (placeholderRes != 0) {
						((ImageView) view).setImageResource(placeholderRes);
					} else {
						((ImageView) view).setImageResource(R.drawable.transparent);
					}
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (view != null && placeholderRes != 0) {
					((ImageView) view).setImageResource(placeholderRes);
				} else {
					if (view != null) {
						((ImageView) view).setImageResource(R.drawable.transparent);
					}
				}
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (view != null && placeholderRes != 0) {
					((ImageView) view).setImageResource(placeholderRes);
				} else {
					if (view != null) {
						((ImageView) view).setImageResource(R.drawable.transparent);
					}
				}
			}
		});
	}

	/**
	 * Follows the same flow as displayWithPlaceholder, but every non-success stage shows a default
	 * user avatar chosen by sexCode through setDefaultAvatar. No empty-URL check is made here, so
	 * the URL goes straight to the loader.
	 */
	public static void displayAvatar(final ImageView imageView, String url, final boolean circle, final String sexCode) {
		// 替换路径
		url = ApiEndpoints.resolveAppUrl(url);
		getLoader().displayImage(url, imageView, new ImageLoadingListener() {
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				setDefaultAvatar(view, sexCode);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (view != null && view instanceof ImageView) {
					if (loadedImage != null) {
						if (circle) {
							((ImageView) view).setImageBitmap(BitmapUtils.toCircleBitmap(loadedImage));
						} else {
							((ImageView) view).setImageBitmap(loadedImage);
						}
					} else {
						setDefaultAvatar(view, sexCode);
					}
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				setDefaultAvatar(view, sexCode);
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				setDefaultAvatar(view, sexCode);
			}
		});
	}

	/**
	 * Follows the same flow as displayAvatar, but the fallback comes from images, which
	 * setFallbackAvatar indexes as {boy, girl}; the arrays from getDoctorDefaultImages,
	 * getNoShadowAvatarIds and getShadowAvatarIds follow that order.
	 */
	public static void displayAvatarWithImages(final ImageView imageView, String url, final boolean circle, final String sexCode, final int[] images) {
		// 替换路径
		url = ApiEndpoints.resolveAppUrl(url);
		getLoader().displayImage(url, imageView, new ImageLoadingListener() {
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				setFallbackAvatar(view, sexCode, images);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (view != null && view instanceof ImageView) {
					if (loadedImage != null) {
						if (circle) {
							((ImageView) view).setImageBitmap(BitmapUtils.toCircleBitmap(loadedImage));
						} else {
							((ImageView) view).setImageBitmap(loadedImage);
						}
					} else {
						setFallbackAvatar(view, sexCode, images);
					}
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				setFallbackAvatar(view, sexCode, images);
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				setFallbackAvatar(view, sexCode, images);
			}
		});
	}

	/** 获取医生默认头像资源 */
	public static int[] getDoctorDefaultImages() {
		return new int[] { R.mipmap.default_doctor_boy, R.mipmap.default_doctor_girl };
	}

	/** 获取没有阴影的头像 */
	public static int[] getNoShadowAvatarIds() {
		return new int[] { R.drawable.user_boy_no_shadow, R.drawable.user_girl_no_shadow };
	}

	/** 获取带阴影的头像 */
	public static int[] getShadowAvatarIds() {
		return new int[] { R.drawable.user_boy_shadow, R.drawable.user_girl_shadow };
	}

	// imageloader 实例对象
	private static ImageLoader roundedLoader;

	// imageloader 实例对象 ：图片不需要圆角
	private static ImageLoader plainLoader;

	// 获取imageloader 实例对象
	public static ImageLoader getLoader() {
		// The lazy path uses whatever static context is set at that moment, so init should have
		// run first.
		if (roundedLoader == null) {
			initLoader();
		}
		return roundedLoader;
	}

	// 获取imageloader 实例对象：图片不需要圆角
	public static ImageLoader getPlainLoader() {
		if (plainLoader == null) {
			initPlainLoader();
		}
		return plainLoader;
	}

	// 初始化 roundLoader
	private static void initLoader() {
		// getInstance returns the library's singleton, so this field and plainLoader refer to the
		// same object.
		roundedLoader = ImageLoader.getInstance();
		// 显示图片的配置
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.default_img_rect).showImageOnFail(R.drawable.default_img_rect)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// The options above become the defaults for every displayImage call that passes none, as
		// display does.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).build();

		roundedLoader.init(config);
	}

	// 初始化 plainLoader
	private static void initPlainLoader() {
		plainLoader = ImageLoader.getInstance();
		// 显示图片的配置
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		// These options only set caching; no placeholder image or displayer is configured.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).build();
		plainLoader.init(config);
	}

	/** 使用无阴影 - 用户头像 */
	private static void setDefaultAvatar(View view, String sexCode) {
		// A sexCode of "2" or an empty string gives the girl avatar; "1", null and any other value
		// give the boy avatar.
		if (view != null && view instanceof ImageView) {
			// sexCode ： 1男 2女
			if ("2".equals(sexCode) || "".equals(sexCode)) {
				((ImageView) view).setImageResource(R.drawable.user_girl_no_shadow);
			} else {
				((ImageView) view).setImageResource(R.drawable.user_boy_no_shadow);
			}
		}
	}

	/** 按性别设置默认头像 */
	private static void setFallbackAvatar(View view, String sexCode, int[] images) {
		// images must have at least two entries: index 1 is used for a "2" or empty sexCode, and
		// index 0 otherwise.
		if (view != null && view instanceof ImageView) {
			// sexCode ： 1男 2女
			if ("2".equals(sexCode) || "".equals(sexCode)) {
				((ImageView) view).setImageResource(images[1]);
			} else {
				((ImageView) view).setImageResource(images[0]);
			}
		}
	}

	/** 根据实名认证等级返回对应的实名图标 */
	public static int getRealNameIcon() {
		int resId;
		// Cert levels 1, 2 and 3 map to the primary, middle and expert icons; any other code,
		// including 0, gives the not-verified icon.
		switch (SessionManager.getInstance().getCertLevelCode()) {
		case 1: // 初级
			resId = R.drawable.real_name_primary;
			break;
		case 2: // 中级
			resId = R.drawable.real_name_middle;
			break;
		case 3: // 高级
			resId = R.drawable.real_name_expert;
			break;
		default: // 默认未实名
			resId = R.drawable.real_name_null;
			break;
		}
		return resId;
	}

	/** 根据实名认证等级返回对应的认证图标 */
	public static int getIdentifyIcon() {
		int resId;
		// Uses the same level mapping as getRealNameIcon, but with the identify icon set.
		switch (SessionManager.getInstance().getCertLevelCode()) {
		case 1: // 初级
			resId = R.drawable.identify_tentative;
			break;
		case 2: // 中级
			resId = R.drawable.identify_middle;
			break;
		case 3: // 高级
			resId = R.drawable.identify_super;
			break;
		default: // 默认未实名
			resId = R.drawable.identify_no;
			break;
		}
		return resId;
	}

	public static ImageLoader2 getInstance() {
		// Returns null until init has been called.
		return instance;
	}

	/** 是否 使用有阴影头像 */
	public static int getUserAvatar(boolean isShadow) {
		// Unlike setDefaultAvatar, an empty or unknown sex code gives the boy avatar here; a null
		// code makes the string switch throw NullPointerException.
		switch (SessionManager.getInstance().getSexCode()) {
		case "1":
			return isShadow ? R.drawable.user_boy_shadow : R.drawable.user_boy_no_shadow;
		case "2":
			return isShadow ? R.drawable.user_girl_shadow : R.drawable.user_girl_no_shadow;
		default:
			return isShadow ? R.drawable.user_boy_shadow : R.drawable.user_boy_no_shadow;
		}
	}

	/** imageLoader 初始化 */
	public static void init(Context context) {
		// Each call builds a new instance, replacing the stored context and re-running initLoader.
		ImageLoader2.instance = new ImageLoader2(context);
	}

}
