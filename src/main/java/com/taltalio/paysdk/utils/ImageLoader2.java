/*
 * Loads a bitmap for an ImageView on a background thread. It looks first in an in-memory map of
 * soft references, then in files under an external-storage directory, then over HTTP through
 * HttpHelper. Each level that misses is refilled from the level that hit: a disk hit is put in
 * memory, and a network hit goes to both memory and disk. The view's tag holds the last requested
 * URL, and a result is posted to the view only if that tag still matches, so a slow load cannot
 * overwrite a newer request.
 */
package com.taltalio.paysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taltalio.paysdk.R;
import com.taltalio.paysdk.net.FileNameHasher;
import com.taltalio.paysdk.net.HttpHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader2 {
	private static final String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() +"/taltalioImg";
	/**
	 * Soft references let the garbage collector drop bitmaps under memory pressure; getMemoryCache
	 * then returns null and display falls through to disk. The map is synchronized because each
	 * display call runs on its own thread.
	 */
	Map<String, SoftReference<Bitmap>> memoryCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	Context context;
	public ImageLoader2(Context context){
		this.context = context;
	}
	public void putMemoryCache(String key,Bitmap value){
		SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(value);
		memoryCache.put(key, softBitmap);
	}
	public void display(final ImageView imageView, final String url) {
		if(TextUtils.isEmpty(url)){
			// An empty or null URL shows the placeholder at once on the calling thread, starts no
			// worker and leaves the tag unchanged.
			imageView.setImageResource(R.drawable.onepay_sdk_ylz);
			return;
		}
		imageView.setTag(url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = getMemoryCache(url);
				if (bitmap == null) {
					bitmap = readDiskCache(url);
					if(bitmap != null){
						putMemoryCache(url, bitmap);
					}
				}
				if(bitmap == null){
					byte[] bytes = HttpHelper.fetchBytes(url);
					if(bytes != null && bytes.length > 0){
						BitmapFactory.Options options = new BitmapFactory.Options();
						bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
					}
					if(bitmap !=null){
						putMemoryCache(url, bitmap);
						writeDiskCache(url, bitmap);
					}
				}
				if (bitmap != null) {
					// If the same view was asked for another URL in the meantime, its tag differs
					// and this result is dropped; post moves the UI update onto the view's thread.
					if (((String) imageView.getTag()).equals(url)) {
						final Bitmap b = bitmap;
						imageView.post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(b);
							}
						});
					}
				}else{
					if (((String) imageView.getTag()).equals(url)){
						imageView.post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageResource(R.drawable.onepay_sdk_ylz);
							}
						});
					}
				}
			}
		}).start();
	}
	public Bitmap getMemoryCache(String key){
		SoftReference<Bitmap> bitmapRef = memoryCache.get(key);
		if (bitmapRef == null) {
			return null;
		}
		return bitmapRef.get();
	}
	public Bitmap readDiskCache(String url) {
		try {
			// The hashed URL is the file name, so one URL always maps to the same file under
			// cacheDir; a missing file or any read error yields null.
			String key = FileNameHasher.hash(url);
			File file = new File(cacheDir, key);
			if (!file.exists()) {
				return null;
			}
			FileInputStream fis = new FileInputStream(file);
			try {
				return BitmapFactory.decodeStream(fis);
			} finally {
				fis.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	public void writeDiskCache(String url, Bitmap b) {
		try {
			String key = FileNameHasher.hash(url);
			File file = new File(cacheDir, key);
			File dir = file.getParentFile();
			if (!dir.exists() && !dir.mkdirs()) {
				return;
			}
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality argument 100 has no effect on the stored pixels.
			boolean success = b.compress(Bitmap.CompressFormat.PNG, 100, fos);
			if (success) {
				fos.flush();
				fos.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
