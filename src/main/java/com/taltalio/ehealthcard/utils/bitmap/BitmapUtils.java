/*
 * Bitmap helpers for avatars. One crops a bitmap to a centred circle. The others first set a
 * sex-dependent placeholder in an ImageView, then load the remote image through the shared loader
 * and restore the placeholder if loading fails. The loadAvatarWith... variants read the sex code
 * from the session and only decide which pair of drawables serves as placeholders.
 */
package com.taltalio.ehealthcard.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorvivan.ehui.utils.LogUtils2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.utils.SessionManager;

import api.ApiEndpoints;

public class BitmapUtils {

	/** 裁剪为圆形：取中心的正方形，边长为短边 */
	public static Bitmap toCircleBitmap(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// Shifts the shader so the centre square lines up with the output. A 300×200 source gives
		// size 200 and an offset of -50 in x and 0 in y.
		matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}

	public static void loadAvatar(final ImageView imageView, String url, final String sexCode, int[] fallbacks) {
		// Index 0 is the default (boy) image and index 1 the girl image. A null or one-element
		// array falls back to the no-shadow pair.
		if (fallbacks == null || fallbacks.length < 2) {
			fallbacks = new int[] { R.drawable.user_boy_no_shadow, R.drawable.user_girl_no_shadow };
		}
		// Sex code "2" picks the second image; any other value, null included, picks the first.
		if ("2".equals(sexCode)) {
			imageView.setImageResource(fallbacks[1]);
		} else {
			imageView.setImageResource(fallbacks[0]);
		}
		if (!TextUtils.isEmpty(url)) {
			// The placeholder set above stays visible until the loader calls back.
			ImageLoader imageLoader = ImageLoader2.getLoader();
			// An effectively final copy, because fallbacks is reassigned above and the anonymous
			// listener can't capture it.
			final int[] fallbacks2 = fallbacks;
			imageLoader.displayImage(ApiEndpoints.resolveApiUrl(url), imageView, new ImageLoadingListener() {
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					LogUtils2.verboseTagged("imageloader", "onLoadingComplete:arg0 " + imageUri);
					imageView.setImageBitmap(loadedImage);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// On failure the placeholder chosen before loading is set again.
					if ("2".equals(sexCode)) {
						imageView.setImageResource(fallbacks2[1]);// girl
					} else {
						imageView.setImageResource(fallbacks2[0]);// boy
					}
				}

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					LogUtils2.verboseTagged("imageloader", "onLoadingStarted：agr0  " + imageUri);
				}
			});
		}
	}

	public static void loadAvatarWithShadow(ImageView imageView, String url, boolean shadow) {
		// Uses the signed-in user's sex code, so these variants fit the current user's own avatar.
		String sexCode = SessionManager.getInstance().getSexCode();
		int boyDrawable = shadow ? R.drawable.user_boy_shadow : R.drawable.user_boy_no_shadow;
		int girlDrawable = shadow ? R.drawable.user_girl_shadow : R.drawable.user_girl_no_shadow;
		loadAvatar(imageView, url, sexCode, new int[] { boyDrawable, girlDrawable });
	}

	public static void loadAvatarWithImages(ImageView imageView, String url, int[] images) {
		String sexCode = SessionManager.getInstance().getSexCode();
		loadAvatar(imageView, url, sexCode, images);
	}
}
