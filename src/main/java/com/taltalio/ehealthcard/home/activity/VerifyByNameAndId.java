/*
 * Verifies identity from a name and ID-card number, which the user types or fills in by
 * photographing the card front. The photo button checks the camera permission, opens the camera
 * screen for a result and, on an "IDCardFront" result, runs OCR on the saved image and copies the
 * number and name into the inputs. Submit checks both inputs locally, shows the progress dialog
 * and calls the presenter. The presenter answers through verifyByNameAndIdSuccess (auto-login,
 * then the card-receiving screen), showFindMyCardDialog (card already registered) or onError.
 */
package com.taltalio.ehealthcard.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.lorvivan.ehui.ui.dialog.ConfirmDialog;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.IdCertificationVONew;
import com.taltalio.ehealthcard.home.mvp_presenter.IdentityVerifyPresenter;
import com.taltalio.ehealthcard.mine.activity.FindCardActivity;
import com.taltalio.ehealthcard.mine.bean.SyncAuthInfoResponseEntity;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import app.ehealth.view.FindCardView;
import ehealth.security.IdCardValidator;
import image.ImageFileUtils;
import ui.ViewInflater;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 姓名身份认证
 */
public class VerifyByNameAndId extends BaseActivity<IdentityVerifyPresenter> implements View.OnClickListener, FindCardView {

    /**
     * Request code for the camera screen, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_ID_CARD = 22;

    private static final int RC_CAMERA = 101;

    private EditText mInputName;
    private EditText mInputId;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_verify_by_name_and_id;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The inputs and buttons live in the inflated custom view, so they are reached through
        // titleBar.findCustomViewById rather than the activity's own layout.
        TitleBar titleBar = new TitleBar.Builder(getRootView())
                .hideTitleBarLine()
                .setTitleBarLeftIcon(R.drawable.arrow_white_left)
                .setTitleBarBgColor(R.color.theme)
                .setCustomView(ViewInflater.inflate(R.layout.activity_verify_by_name_and_id_child))
                .setTitleWithColor("身份证认证", R.color.white)
                .setTitleBarClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        doBack();
                    }
                })
                .build();
        titleBar.findCustomViewById(R.id.bt_verify_by_name_and_id_submit).setOnClickListener(this);
        titleBar.findCustomViewById(R.id.iv_verify_by_name_and_id_take_photo).setOnClickListener(this);
        mInputName = (EditText) titleBar.findCustomViewById(R.id.et_verify_by_name);
        mInputId = (EditText) titleBar.findCustomViewById(R.id.et_verify_by_id);
    }

    /**
     * Checks the name first, then the number, and stops at the first problem, so only one toast is
     * shown per tap.
     */
    private void doSubmit() {
        String name = mInputName.getText().toString().trim();
        String id = mInputId.getText().toString().trim();
        if (StringUtils2.isEmptyOrNull(name)) {
            ToastUtils2.show("请输入姓名");
            return;
        }

        // The validator returns an error text, and an empty or null text means the number passed.
        String errorMsg = IdCardValidator.validate(id);
        if (!StringUtils2.isEmptyOrNull(errorMsg)) {
            ToastUtils2.show(errorMsg);
            return;
        }
        // The dialog is shown before the request and dismissed in whichever callback the presenter
        // invokes.
        showDialog();
        getPresenter().verifyByNameAndId(name, id);
    }

    /**
     * The negative button has no listener and only closes the dialog; the positive one opens
     * FindCardActivity with the entered name and number and an empty third argument.
     */
    private void findMyCardDialog(String name,String idNo) {
        ConfirmDialog.Creater creater = new ConfirmDialog.Creater()
                .setMessage("您的社保卡已被注册 \n 1、若账户是您本人在此之前开通的，请使用正确的手机号登入。\n" +
                        "2、若账户不是您本人开通的,可使用银行身份认证方式找回。")
                .setTitle("温馨提示")
                .setNegativeButton("取消", null).setPositiveButton("找回", new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        ContentValues headers = new ContentValues();
                        Intent intent = FindCardActivity.getIntent(name,idNo,"");
                        ActivityNavigator.getInstance().startIntent(VerifyByNameAndId.this, intent);
                    }
                });
        creater.create().show(this);
    }

    /**
     * EasyPermissions calls this method again by itself once RC_CAMERA is granted, so the user
     * does not have to tap the photo button a second time.
     */
    @AfterPermissionGranted(RC_CAMERA)
    public void scanIdCardAuto() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = CameraActivity.t(this, "IDCardFront");
            // A null intent ends the flow silently, without a request or a toast.
            if (intent == null) {
                return;
            }
            ActivityNavigator.getInstance().startActivityForResult(this, intent, REQUEST_CODE_ID_CARD);
        } else {
            EasyPermissions.requestPermissions(this, "需要使用相机拍照，请前往授权。", RC_CAMERA, perms);
        }
    }

    /**
     * Runs OCR on the image file from ImageFileUtils.getIdCardFile, which is expected to be the
     * photo the camera screen has just saved.
     */
    private void readIdCard() {
        showDialog();
        IDCardParams param = new IDCardParams();
        param.setImageFile(ImageFileUtils.getIdCardFile(this));
        // 设置身份证正反面
        param.setIdCardSide("front");
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量
        param.setImageQuality(20);

        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult idCardResult) {
                // Skips work on a closing activity so that views and the dialog are not touched
                // after it goes away.
                if (idCardResult != null && !isFinishing()) {
                    dismissDialog();
                    String id = idCardResult.getIdNumber().getWords();
                    // The name is copied only when a number was recognized, so a read without a
                    // number leaves both inputs unchanged.
                    if (!StringUtils2.isEmptyOrNull(id)) {
                        mInputId.setText(idCardResult.getIdNumber().getWords());
                        // Moves the cursor to the end of the filled text, so that further typing
                        // appends to it.
                        mInputId.setSelection(mInputId.getText().toString().length());

                        mInputName.setText(idCardResult.getName().getWords());
                        mInputName.setSelection(mInputName.getText().toString().length());
                    }
                }
            }

            @Override
            public void onError(OCRError ocrError) {
                if (!isFinishing()) {
                    dismissDialog();
                    ToastUtils2.show("识别失败，请重试或手动输入");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera screen, a missing intent or a missing contentType all end here
        // without OCR.
        if (requestCode == REQUEST_CODE_ID_CARD && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String contentType = data.getStringExtra("contentType");
            if (TextUtils.isEmpty(contentType)) {
                return;
            }
            if ("IDCardFront".equals(contentType)) {
                // 身份证正面
                readIdCard();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which is what triggers the
        // @AfterPermissionGranted re-call of scanIdCardAuto.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_verify_by_name_and_id_submit:
                // 姓名身份认证
                doSubmit();
                break;
            case R.id.iv_verify_by_name_and_id_take_photo:
                // 拍照识别
                scanIdCardAuto();
                break;
        }
    }

    @Override
    public void verifyByNameAndIdSuccess(SyncAuthInfoResponseEntity.Param resultData) {
        dismissDialog();
        // 自动登录
        LoginHelper.autoLogin(null);
        IdCertificationVONew idCertificationVONew = new IdCertificationVONew();
        idCertificationVONew.setEhcInfo(resultData.getEhcInfo());
        idCertificationVONew.setEhcId(resultData.getEhcInfo().getEhcId());
        idCertificationVONew.setMedicalCardDTO(resultData.getMedicalCardDTO());
        idCertificationVONew.setUserCardLinkDTO(resultData.getUserCardLinkDTO());
        idCertificationVONew.setUserCert(resultData.getUserCert());
        // 跳转至结果页面
        ActivityNavigator.getInstance().startIntent(this, ReceiveEhCardActivity.getIntent(idCertificationVONew));
    }

    /**
     * The presenter calls this when the card is already registered; the loading dialog is closed
     * before the prompt appears.
     */
    @Override public void showFindMyCardDialog(String name, String idNo) {
        dismissDialog();
        findMyCardDialog(name,idNo);
    }

    @Override
    public void onError(String error) {
        ToastUtils2.show(error);
        // The toast appears first and the loading dialog is dismissed after it, so every presenter
        // failure path ends with the dialog closed.
        dismissDialog();
    }
}
