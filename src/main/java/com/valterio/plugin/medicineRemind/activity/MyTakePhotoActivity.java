/*
 * Hosts a camera view and handles a captured photo. The bitmap is saved as a PNG on an IO thread.
 * Then, on the main thread, the file path is posted on the default EventBus and the screen closes.
 * Video results are ignored, and pause and resume are passed on to the camera view so it follows
 * the activity lifecycle.
 */
package com.valterio.plugin.medicineRemind.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.lorvivan.ehui.image.utils.ImageUtils;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.DateUtils;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.cameralibrary.JCameraView;
import com.valterio.plugin.medicineRemind.entity.MessageEvent;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import camera.BackClickListener;
import camera.CameraResultListener;
import io.reactivex.functions.Consumer;

public class MyTakePhotoActivity extends BaseActivity {

  private JCameraView jCameraView;

  protected int getLayoutResource() {
    return R.layout.medicine_activity_take_photo;
  }

  @Override
  protected void onInitialization(Bundle bundle) {
    jCameraView = (JCameraView) findViewById(R.id.camera_view);
    jCameraView.setFeatures(257);
    jCameraView.setCameraResultListener(new CameraResultListener() {
      @Override
      public void onCaptured(final Bitmap bitmap) {
        //获取图片bitmap
        Observable.create(new ObservableOnSubscribe<String>() {
          @Override
          public void subscribe(ObservableEmitter<String> emitter) throws Exception {
            // The file is named after the current time in milliseconds and placed in the "drugPic"
            // image directory.
            File newFile = ImageUtils.saveBitmap(bitmap, ImageUtils.getImageDir("drugPic"),
                String.valueOf(DateUtils.currentMillis()) + ".png");
            emitter.onNext(newFile.getAbsolutePath());
          }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<String>() {
              @Override
              public void accept(String photoPath) throws Exception {

                // Any subscriber to MessageEvent gets the saved path together with this code. It
                // is posted before the screen closes so the caller receives it.
                EventBus.getDefault().post(new MessageEvent<>(1073741824, photoPath));
                doBack();
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                // Saving failed; the screen stays open so another shot can be taken.
              }
            });
      }

      @Override
      public void onRecorded(String url, Bitmap bitmap) {
        //获取视频路径
      }
    });

    jCameraView.setBackClickListener(new BackClickListener() {
      @Override
      public void onBack() {
        doBack();
      }
    });

  }

  @Override
  protected void onPause() {
    super.onPause();
    // The camera is released while the screen is paused and picked up again in onResume.
    jCameraView.pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    jCameraView.resume();
  }
}
