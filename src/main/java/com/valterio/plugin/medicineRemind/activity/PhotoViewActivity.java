/*
 * Shows one picture, whose path or URL comes in an extra, inside a zoomable PhotoView loaded
 * through Glide. The retake button checks for camera and storage permissions. With all of them
 * granted it opens the camera screen; otherwise it asks for them. After the user grants them,
 * EasyPermissions calls the annotated check method again, and that method then launches the
 * camera.
 */
package com.valterio.plugin.medicineRemind.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.valterio.plugin.medicineRemind.R;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PhotoViewActivity extends BaseActivity implements View.OnClickListener {

  private static final int REQUEST_CODE_CAMERA = 0x71;
  private static final String EXTRA_IMAGE_PATH = "imagePath";

  /**
   * EasyPermissions calls this method again once every permission requested under
   * REQUEST_CODE_CAMERA is granted. That lets one method both check and launch.
   */
  @AfterPermissionGranted(REQUEST_CODE_CAMERA)
  private void requestCameraPermission() {
    //1.先获取权限
    String[] perms = new String[]{Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE};
    if (EasyPermissions.hasPermissions(this, perms)) {
      ActivityNavigator.getInstance().startActivity(this,MyTakePhotoActivity.class);
    } else {
      EasyPermissions
          .requestPermissions(this, "需要打开相机拍照，请允许授权。",
              REQUEST_CODE_CAMERA, perms);
    }
  }

  /**
   * A static overload that takes a String. It does not hide Activity.getIntent(), which
   * onInitialization still uses to read the extra.
   */
  public static Intent getIntent(String path) {
    Intent intent = new Intent(AppUtils2.getContext(), PhotoViewActivity.class);
    intent.putExtra(EXTRA_IMAGE_PATH, path);
    return intent;
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.medicine_activity_photo_view_child;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (R.id.btn_photo_view_retake == id) {
      requestCameraPermission();
    }
  }

  @Override
  protected void onInitialization(Bundle bundle) {
    //根据URL动态获取图片
    String imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
    PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
    // A custom target lets the loaded drawable be set on the PhotoView directly, once it is ready.
    Glide.with(photoView.getContext()).load(imageUrl).into(new SimpleTarget<Drawable>() {
      @Override
      public void onResourceReady(Drawable resource,
          Transition<? super Drawable> transition) {
        photoView.setImageDrawable(resource);
      }
    });
    findViewById(R.id.btn_photo_view_retake).setOnClickListener(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the result to EasyPermissions. Without this the annotated method would not run
    // again after a grant, and retake would stop at the prompt.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }
}
