/*
 * Shows a choice between album and camera, then opens PictureSelector for the calling activity
 * once EasyPermissions confirms the needed runtime permissions. showPickerDialog is the entry
 * point. The album choice goes through pickImageWithPermission, which needs read and write
 * storage. The camera choice goes through takePhotoWithPermission, which needs camera plus both
 * storage permissions. If any permission in a set is missing, an explanation MessageDialog appears
 * first, and only its confirm button asks the system, tagged with REQUEST_CODE_STORAGE or
 * REQUEST_CODE_CAMERA. The chosen images come back to the activity under the caller's own
 * requestCode, and the picker draws its thumbnails through the shared IMAGE_ENGINE.
 */
package com.taltalio.ehealthcard.mine.utils;

import android.Manifest;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;
import com.taltalio.ehealthcard.weight.dialog.PhotoSelectDialog;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限处理帮助类
 */
public class PhotoPermissionHelper {

    /**
     * Code sent with the storage-only request; it differs from the camera code so the two outcomes
     * can be told apart.
     */
    private static final int REQUEST_CODE_STORAGE = 101;
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Most recent explanation dialogs; each show call builds a fresh one and overwrites the field.
     */
    private static MessageDialog storageDialog;
    private static MessageDialog cameraDialog;

    /** How the picker shows pictures (PictureSelector 2.7 asks the app for it): with the app's image loader. */
    private static final ImageEngine IMAGE_ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            // Each overload loads url into the given imageView through ImageLoader2 with the same
            // trailing false flag, so the picker's full view, folder covers and grid cells all
            // share one loading path.
            ImageLoader2.getInstance().load(imageView, url, false);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                              OnImageCompleteCallback callback) {
            ImageLoader2.getInstance().load(imageView, url, false);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            ImageLoader2.getInstance().load(imageView, url, false);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            ImageLoader2.getInstance().load(imageView, url, false);
        }
    };

    /**
     * 请求相机权限
     *
     * @param act  activity
     * @param perms 权限
     */
    private static void requestCameraPermission(final AppCompatActivity act,
                                                final String[] perms,
                                                final MessageDialog dialog) {
        // EasyPermissions receives perms with the explanation text as its rationale and
        // REQUEST_CODE_CAMERA as the tag that identifies this request's outcome.
        EasyPermissions.requestPermissions(act,
                "“健康合肥”想访问您的相机、相册，用于上传图片。",
                REQUEST_CODE_CAMERA, perms);
    }

    /**
     * 请求存储权限（相册）
     *
     * @param act  act
     * @param perms 权限
     */
    private static void requestStoragePermission(final AppCompatActivity act,
                                                 final String[] perms,
                                                 final MessageDialog dialog) {
        // Same flow as the camera request, but tagged REQUEST_CODE_STORAGE and with text that
        // mentions only the album.
        EasyPermissions.requestPermissions(act,
                "“健康合肥”想访问您的相册，用于上传图片。",
                REQUEST_CODE_STORAGE, perms);
    }

    /**
     * 弹出拍照/上传照片对话框
     *
     * @param act         act
     * @param requestCode requestcode
     * @param photoNum    选择照片个数
     */
    public static void showPickerDialog(final AppCompatActivity act, final int requestCode,
                                        final int photoNum) {
        // A new dialog is built on each call, and its listener captures act, requestCode and
        // photoNum, so whichever branch the user picks runs with this caller's values.
        final PhotoSelectDialog photoSelectDialog = new PhotoSelectDialog(act);
        photoSelectDialog.setListener(new PhotoSelectDialog.PhotoSelectListener() {
            @Override
            public void onAlbumSelected() {
                // photoNum goes on to become the gallery's maximum selection count.
                pickImageWithPermission(act, requestCode, photoNum );
            }

            @Override
            public void onCameraSelected() {
                // The camera branch takes no count because it returns one shot.
                takePhotoWithPermission(act, requestCode);
            }
        });
        photoSelectDialog.show();
    }

    /**
     * 拍照
     *
     * @param act   act
     * @param requestCode requestCode
     */
    @AfterPermissionGranted(REQUEST_CODE_CAMERA)
    private static void takePhotoWithPermission(final AppCompatActivity act, final int requestCode) {
        // All three must already be granted; if even one is missing, the whole array goes to the
        // explanation dialog rather than just the missing ones.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Images only, saved in the external-first cache directory under the current epoch
        // milliseconds, so a shot taken at millisecond value N is named N.jpg; cropping and
        // compression are switched off, and the result reaches act under the caller's requestCode.
        if (EasyPermissions.hasPermissions(act, perms)) {
            // Have permission, do the thing!
            PictureSelector.create(act)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(IMAGE_ENGINE)
                    .setOutputCameraPath(PathUtils.getCachePathExternalFirst())
                    .cameraFileName(TimeUtils.getNowMills() + ".jpg")
                    .enableCrop(false)
                    .compress(false)
                    .withAspectRatio(1, 1)
                    .showCropFrame(false)
                    .isZoomAnim(true)
                    .showCropGrid(false)
                    .hideBottomControls(false)
                    .forResult(requestCode);
        } else {
            // Do not have permissions, request them now
            showCameraPermissionDialog(act, perms);
        }
    }

    /**
     * 打开相册
     *
     * @param act   act
     * @param requestCode requestCode
     * @param photoNum    选取照片个数
     */
    @AfterPermissionGranted(REQUEST_CODE_STORAGE)
    private static void pickImageWithPermission(final AppCompatActivity act, final int requestCode,
                                                final int photoNum) {
        // The album path asks only for the two storage permissions; the camera permission is left
        // out.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Opens the gallery for still images with GIFs excluded, caps the selection at photoNum,
        // and returns the picks to act under requestCode.
        if (EasyPermissions.hasPermissions(act, perms)) {
            // Have permission, do the thing!
            PictureSelector.create(act)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(IMAGE_ENGINE)
                    .setOutputCameraPath(PathUtils.getCachePathExternalFirst())
                    .enableCrop(false)
                    .cameraFileName(TimeUtils.getNowMills() + ".jpg")
                    .maxSelectNum(photoNum)
                    .compress(false)
                    .withAspectRatio(1, 1)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .isZoomAnim(true)
                    .hideBottomControls(false)
                    .isGif(false)
                    .forResult(requestCode);
        } else {
            // Do not have permissions, request them now
            showStoragePermissionDialog(act, perms);
        }
    }

    /**
     * 引导用户打开相机权限
     *
     * @param perms 权限
     * @param act   act
     */
    private static void showCameraPermissionDialog(final AppCompatActivity act, final String[] perms) {
        // Back presses and outside taps are both disabled, so the dialog closes only through its
        // confirm or cancel button.
        MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(act);
        // Stored in the static field, replacing any camera dialog built by an earlier call.
        cameraDialog = messageDialogBuilder
                .setCancelable(false)
                .setCancelOnTouchOutside(false)
                .setShowCancel(true)
                .setContent("“健康合肥”想访问您的相机、相册，用于上传图片。")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmListener(new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        // Only the confirm button triggers the real permission request, and the
                        // clicked dialog is handed along with the original perms array.
                        requestCameraPermission(act, perms, dialog);
                    }
                })
                .create();
        cameraDialog.show();
    }

    /**
     * 用户拒绝打开存储权限后的dialog
     *
     * @param perms 权限
     * @param act   act
     */
    private static void showStoragePermissionDialog(final AppCompatActivity act, final String[] perms) {
        // Mirrors the camera explanation dialog but shows the album-only text and stores into
        // storageDialog.
        MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(act);
        storageDialog = messageDialogBuilder
                .setCancelable(false)
                .setCancelOnTouchOutside(false)
                .setShowCancel(true)
                .setContent("“健康合肥”想访问您的相册，用于上传图片。")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmListener(new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        // Confirming starts the storage request for the same perms array that
                        // failed the hasPermissions check.
                        requestStoragePermission(act, perms, dialog);
                    }
                })
                .create();
        storageDialog.show();
    }
}
