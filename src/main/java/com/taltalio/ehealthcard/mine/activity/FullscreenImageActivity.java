/*
 * Shows a list of image strings full screen as a swipeable banner. It starts at a chosen index,
 * and tapping any page closes the screen. Callers build the intent with getIntent.
 * onInitialization reads the list and start index, sets up non-looping pages whose holders load
 * each string into an ImageView, and makes the banner visible after a short delay.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.lorvivan.ehui.image.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

public class FullscreenImageActivity extends BaseActivity {

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    /**
     * Packs the list and the start index under the keys that onInitialization reads back.
     */
    public static Intent getIntent(Context context, ArrayList<String> imageList, int firstShowPosition) {
        Intent intent = new Intent(context, FullscreenImageActivity.class);
        intent.putStringArrayListExtra("imageList", imageList);
        intent.putExtra("firstShowPosition", firstShowPosition);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fullscreen_image;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        List<String> imageList = getIntent().getStringArrayListExtra("imageList");
        // Defaults to the first page when the extra is absent.
        int firstShowPosition = getIntent().getIntExtra("firstShowPosition", 0);


        // A null or empty list leaves the banner unconfigured, and this code never makes it
        // visible.
        if (imageList != null && imageList.size() > 0) {
            // 通过匿名内部类,将holder视图返回创建holder对象
            convenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public com.taltalio.ehealthcard.mine.activity.FullscreenImageActivity.NetWorkImageHolderView createHolder(View itemView) {
                    return new NetWorkImageHolderView(itemView);
                }

                @Override
                public int getLayoutId() {

                    return R.layout.item_banner2;
                }
            }, imageList).setFirstItemPos(firstShowPosition).setCanLoop(false).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    finish();
                }
            }).setPageIndicator(new int[]{R.drawable.bg_banner_circle_normal, R.drawable.bg_banner_circle_selected});


            // The banner becomes visible 200 ms after setup, which runs only when the list is
            // non-empty.
            convenientBanner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    convenientBanner.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
    }


    /**
     * An inner class, so each holder keeps a reference to the activity. initView looks up the
     * ImageView inside item_banner2, and updateUI loads the page's string into it.
     */
    public class NetWorkImageHolderView extends Holder<String> {
        ImageView ivBannerItem;

        public NetWorkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            ivBannerItem = itemView.findViewById(R.id.iv_banner_item);
        }

        @Override
        public void updateUI(String data) {
            ImageLoader2.getInstance().load(ivBannerItem, data, false);
        }
    }
}
