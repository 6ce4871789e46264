/*
 * A full-screen gallery that pages through image URLs passed in a Bundle and shows a
 * "current/total" counter. onInitialization reads the list and start index, installs
 * ViewPagerAdapter, and keeps the counter in step with page changes. The adapter inflates one
 * zoomable PhotoView per page and loads its image through ImageLoader2. Tapping a loaded image
 * closes the gallery with a fade animation.
 */
package com.taltalio.ehealthcard.base.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.utils.bitmap.ImageLoader2;
import com.taltalio.ehealthcard.weight.viewpager.HackyViewPager;

import java.util.ArrayList;

public class ShowWebImageActivity extends BaseActivity {
	@BindView(R.id.show_web_image_indicator)
	TextView mIndicator;
    @BindView(R.id.show_web_image_pager)
	HackyViewPager hackyViewPager;
    private ArrayList<String> images;
	/**
	 * The fade transition is applied right after finish so it replaces the default exit animation.
	 */
	@Override
	public void doBack() {
		this.finish();
		// 设置activity关闭动画
		this.overridePendingTransition(R.anim.alpht_in, R.anim.alpht_out);
	}

	@Override
	protected void onInitialization(Bundle savedInstanceState) {
		// The caller must put a Bundle under "bundle" holding a "list_image" string list and an
		// "index"; a missing bundle or list throws here, and a missing index defaults to 0.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		images = bundle.getStringArrayList("list_image");
		int index = bundle.getInt("index");
		hackyViewPager.setAdapter(new ViewPagerAdapter());
		hackyViewPager.setCurrentItem(index);
		// The counter is 1-based: index 0 of 5 images shows "1/5".
		mIndicator.setText((index + 1) + "/" + images.size()); //设置当前页码
	    hackyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mIndicator.setText( (position + 1) + "/" + images.size());
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}

	class ViewPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Each page gets its own inflated view, which is returned as the page key, so
		 * isViewFromObject can compare by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			
			View itemView = View.inflate(ShowWebImageActivity.this, R.layout.show_web_image_item, null);
			final PhotoView photoView = (PhotoView) itemView.findViewById(R.id.show_web_image_item_image);
	        ImageLoader2.getPlainLoader().displayImage(images.get(position),photoView, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason reason) {}
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
					// Tap handling is attached only after the bitmap arrives, so a page whose load
					// failed or is still pending does not close on tap.
					PhotoViewAttacher mAttacher = new PhotoViewAttacher(photoView);
					photoView.setImageBitmap(bitmap);
					mAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
						@Override
						public void onPhotoTap(ImageView view, float x, float y) {
							doBack();
						}
					});
					mAttacher.update();
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {}
			});
	        view.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return itemView;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem returned as the key for this position.
			container.removeView((View)object);
		}
		
	}


	@Override
	protected int getLayoutResource() {
		return R.layout.activity_show_web_image;    
	}

}
