/*
 * Full-screen viewer for one image with a retake button. Callers build the intent with the static
 * getIntent, which stores an image path and a content type. On start the path is loaded through
 * Glide, with the disk cache off, into a PhotoView. Retake posts a MessageEvent2 carrying 124 and
 * the stored content type on the default EventBus, then goes back.
 */
package com.taltalio.ehealthcard.home.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.taltalio.ehealthcard.R;
import event.MessageEvent2;

import org.greenrobot.eventbus.EventBus;

public class PhotoViewActivity extends BaseActivity implements View.OnClickListener {

    private static final String KEY_IMG_PATH = "imagePath";

    private static final String KEY_CONTENT_TYPE = "imageType";

    private String contentType;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_photo_view;
    }

    /**
     * Builds the intent from the application context in AppUtils2, so callers need no Context;
     * having parameters, it does not replace the no-argument getIntent() used below to read the
     * launching intent.
     */
    public static Intent getIntent(String imagePath, String imageType) {
        Intent intent = new Intent(AppUtils2.getContext(), PhotoViewActivity.class);
        intent.putExtra(KEY_IMG_PATH, imagePath);
        intent.putExtra(KEY_CONTENT_TYPE, imageType);
        return intent;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .hideMiddle()
                .setBackgroundColor(R.color.black)
                .setLeftIconRes(R.drawable.arrow_white_left)
                .build();

        String imagePath = getIntent().getStringExtra(KEY_IMG_PATH);
        contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        Glide.with(photoView.getContext())
                .load(imagePath)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        photoView.setImageDrawable(resource);
                    }
                });
        findViewById(R.id.btn_photo_view_retake).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_photo_view_retake == v.getId()) {
            // The event is posted before doBack, while this screen is still open; contentType is
            // passed along exactly as the caller supplied it, null included.
            EventBus.getDefault().post(new MessageEvent2(124, contentType));
            doBack();
        }
    }
}
