/*
 * Face-recognition screen that drives a tappable status panel through four states: start,
 * verifying, failed and succeeded. The current state is stored as the panel's tag. onClick reads
 * that tag after the camera permission check. From start or failed it opens
 * OfflineFaceLivenessActivity for a result. A successful result uploads the saved face image
 * through the presenter, uploadSuccess passes the returned image to compareFace, and
 * faceCompareSuccess logs in automatically, shows success and opens RealNameVerifyActivity after
 * one second. A scanning animation runs between onResume and onPause.
 */
package com.taltalio.ehealthcard.home.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.mvp_presenter.FacePresenter;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import app.ehealth.view.FaceCompareView;
import image.ImageFileUtils;
import ui.ViewInflater;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 人脸识别
 */
public class VerifyFaceByImgActivity extends BaseActivity<FacePresenter> implements EasyPermissions.PermissionCallbacks, View.OnClickListener, FaceCompareView {

    /**
     * Permission request code, checked again in onPermissionsGranted and onPermissionsDenied.
     */
    private static final int RC_CAMERA = 101;

    /**
     * Request code for the liveness screen, matched in onActivityResult.
     */
    private static final int FACE_REQUEST_CODE = 102;

    private RelativeLayout mStatusLayout;
    private ImageView mStatusIcon;
    private TextView mFailTip;
    private TextView mVerifyStatus;

    // 扫描动画
    private ObjectAnimator translationY;

    /**
     * View标识status：
     * <p>
     * 0 开始验证
     * 1 验证中
     * 2 验证失败
     * 3 验证成功
     */
    private final int STATUS_START_VERIFY = 0;
    /**
     * changeStatus stores the literal values 0 to 3 as the panel tag, and onClick switches the
     * cast tag against these constants, so both must stay in step.
     */
    private final int STATUS_VERIFYING = 1;
    private final int STATUS_FAIL = 2;
    private final int STATUS_SUCCESS = 3;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_verify_face_by_img;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        TitleBar titleBar = new TitleBar.Builder(getRootView())
                .setTitleBarLeftIcon(R.drawable.arrow_white_left)
                .setToolbarBgColor(R.color.theme)
                .setCustomView(ViewInflater.inflate(R.layout.activity_verify_face_by_img_child))
                .setTitleWithColor("人脸识别", R.color.white)
                .setSubTitle("请将脸对准框内，确保光线充足")
                .build();
        RelativeLayout scanAnimLayout = (RelativeLayout) titleBar.findCustomViewById(R.id.rl_scan_anim_layout);
        ImageView scanShape = (ImageView) titleBar.findCustomViewById(R.id.iv_scan_shape);
        mStatusLayout = (RelativeLayout) titleBar.findCustomViewById(R.id.rl_tip_layout);
        mVerifyStatus = (TextView) titleBar.findCustomViewById(R.id.tv_verify_status);
        mFailTip = (TextView) titleBar.findCustomViewById(R.id.tv_fail_tip);
        mStatusIcon = (ImageView) titleBar.findCustomViewById(R.id.iv_verify_status_icon);
        mStatusLayout.setOnClickListener(this);
        // Sets the tag before any click can happen; onClick casts the tag to int and would fail if
        // it were still unset.
        changeStatus(STATUS_START_VERIFY);
        // Slides the scan shape from minus the layout height up to 0, for example from -300 to 0
        // when the height is 300; -1 as the repeat count makes it loop without end.
        translationY = ObjectAnimator.ofFloat(scanShape, "translationY", -scanAnimLayout.getLayoutParams().height, 0);
        translationY.setDuration(2000);
        translationY.setRepeatCount(-1);
    }

    /**
     * 上传
     */
    @Override public void uploadSuccess(String faceImage) {
        // The image value returned by the upload is passed straight into the comparison call.
        getPresenter().compareFace(faceImage);
    }

    /**
     * 对比
     */
    @Override public void faceCompareSuccess() {
        // 自动登录
        LoginHelper.autoLogin(null);
        changeStatus(STATUS_SUCCESS);
        // The one-second delay keeps the success state visible, and the isFinishing check avoids
        // opening the next screen from a closing activity.
        mStatusLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    ActivityNavigator.getInstance().startActivity(VerifyFaceByImgActivity.this, RealNameVerifyActivity.class);
                }
            }
        }, 1000);

    }

    @Override public void inProgress(String info) {
        // The verifying branch of changeStatus sets no text, so the progress text is written here
        // before the state switch.
        mVerifyStatus.setText("认证中..." + info);
        changeStatus(STATUS_VERIFYING);
    }

    /**
     * Each branch sets the tag, clickability, the fail tip, the icon and the background together.
     * The verifying branch also makes the panel unclickable, so a second liveness screen cannot be
     * opened while a check is running.
     */
    private void changeStatus(int status) {
        switch (status) {
            case STATUS_START_VERIFY:
                mStatusLayout.setTag(0);
                mStatusLayout.setClickable(true);
                mFailTip.setVisibility(View.GONE);
                mStatusIcon.setVisibility(View.GONE);
                mStatusLayout.setBackgroundResource(R.drawable.shape_top_tip_normal);
                mVerifyStatus.setText("开始认证");
                break;
            case STATUS_VERIFYING:
                mStatusLayout.setTag(1);
                mFailTip.setVisibility(View.GONE);
                mStatusIcon.setVisibility(View.GONE);
                mStatusLayout.setBackgroundResource(R.drawable.shape_verify_ing);
                mStatusLayout.setClickable(false);
                break;
            case STATUS_FAIL:
                mStatusLayout.setTag(2);
                mStatusLayout.setClickable(true);
                mFailTip.setVisibility(View.VISIBLE);
                mStatusIcon.setVisibility(View.GONE);
                mStatusLayout.setBackgroundResource(R.drawable.shape_verify_fail);
                mVerifyStatus.setText("重新认证");
                break;
            case STATUS_SUCCESS:
                mStatusLayout.setTag(3);
                mStatusLayout.setClickable(true);
                mFailTip.setVisibility(View.GONE);
                mStatusIcon.setVisibility(View.VISIBLE);
                mStatusLayout.setBackgroundResource(R.drawable.shape_verify_success);
                mVerifyStatus.setText("认证成功");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Without the camera permission the tap only raises the request; once it is granted,
        // onPermissionsGranted opens the liveness screen directly, whatever the panel state.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, "人脸识别需要打开相机，请前往授权", RC_CAMERA, Manifest.permission.CAMERA);
            return;
        }
        int status = (int) mStatusLayout.getTag();
        // The verifying tag has no case, so a tap in that state does nothing.
        switch (status) {
            case STATUS_START_VERIFY:
            case STATUS_FAIL:
                openOfflineFaceLivenessActivity();
                break;
            case STATUS_SUCCESS:
                ActivityNavigator.getInstance().startActivity(this, RealNameVerifyActivity.class);
                break;
        }
    }

    private void openOfflineFaceLivenessActivity() {
        ActivityNavigator.getInstance().startActivityForResult(this, new Intent(this, OfflineFaceLivenessActivity.class), FACE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case FACE_REQUEST_CODE:
                // Only RESULT_OK uploads, and it reads the image from the fixed face file path,
                // not from the returned intent.
                if (resultCode == RESULT_OK) {
                    getPresenter().uploadFaceImage(ImageFileUtils.getFaceFile(VerifyFaceByImgActivity.this).getAbsolutePath());
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (RC_CAMERA == requestCode) {
            openOfflineFaceLivenessActivity();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (RC_CAMERA == requestCode) {
            // A denial leads to the app-settings dialog, where the permission can be granted by
            // hand.
            new AppSettingsDialog.Builder(this).setRationale("人脸识别需要打开相机，请前往授权").setTitle("温馨提示").build().show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started on each resume and cancelled on each pause, so the looping animation runs only
        // while the screen is in front.
        translationY.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        translationY.cancel();
    }

    @Override
    public void onError(String error) {
        ToastUtils2.show(error);
        // Any error from upload or comparison switches to the failed state, which makes the panel
        // clickable again and offers a retry.
        changeStatus(STATUS_FAIL);
    }
}
