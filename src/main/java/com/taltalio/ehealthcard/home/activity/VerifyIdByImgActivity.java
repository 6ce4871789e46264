/*
 * Runs identity verification from photos of both sides of an ID card. If the intent carries a
 * non-empty relationId, it instead adds a family member, by the same photos or by a typed birth
 * certificate number. Tapping a card image opens CameraActivity for a result; onActivityResult
 * previews the captured file and asks the presenter to upload it as "front" or "back". The
 * presenter reports back through inProgress, uploadError and uploadSuccess with that same type.
 * The per-side uploading and success flags, shared by those callbacks and onClick, decide whether
 * a tap opens the camera, previews the photo, or allows submission.
 */
package com.taltalio.ehealthcard.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import contract.IdVerifyView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.lorvivan.ehui.ui.dialog.ConfirmDialog;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.DensityUtils;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.IdCertificationVONew;
import com.taltalio.ehealthcard.home.bean.RealNameVerifyInfo;
import com.taltalio.ehealthcard.mine.mpresenter.IdVerifyPresenter;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import event.MessageEvent2;
import image.ImageFileUtils;
import ui.TextStyleUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 实名认证
 */

public class VerifyIdByImgActivity extends BaseActivity<IdVerifyPresenter> implements View.OnClickListener, IdVerifyView, RadioGroup.OnCheckedChangeListener {
    /**
     * Result code checked in onActivityResult, so only returns from the camera screen opened by
     * openIdScanActivity are handled.
     */
    public static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Type tags passed to uploadFile; each upload callback compares its type argument against them
     * to pick which side's views and flags to update.
     */
    private static final String UPLOAD_TYPE_FRONT = "front";
    private static final String UPLOAD_TYPE_BACK = "back";
    /***
     * 是否在上传正面照
     */
    private volatile boolean frontUploadind = false;

    /***
     * 是否在上传反面照
     */
    private volatile boolean backUploadind = false;

    /***
     * 正面照url
     */
    private String frontUrl;

    /**
     * 反面照url
     */
    private String backUrl;


    /**
     * 是否上传成功
     */
    private volatile boolean backUploadSuccess = false;
    /**
     * Success flags: Next is enabled only while both are true, and a retake click clears the flag
     * for its side.
     */
    private volatile boolean frontUploadSuccess = false;
    private Button mNext;
    private ImageView verifyIdFront;
    private ImageView verifyIdBack;
    private TextView mFrontProgress;
    private TextView mBackProgress;
    private ImageView mFrontRetake;
    private ImageView mBackRetake;
    private ImageView mFrontShade;
    private ImageView mBackShade;
    /**
     * Taken from the "relationId" extra; any non-empty value switches the screen to family mode
     * (see isAddFamily).
     */
    private String relationId;
    private RadioGroup mFamilyCreateTypeLayout;
    private LinearLayout ocrIdLayout;
    private LinearLayout certificateLayout;
    private EditText bitrhCertificate;
    /**
     * Absolute paths of the captured images, set in onActivityResult and used to open
     * PhotoViewActivity once that side has uploaded.
     */
    private String localFrontFile;
    private String localBackFile;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_upload_id_by_img_child;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Must be read first, because isAddFamily and the top bar title depend on it.
        relationId = getIntent().getStringExtra("relationId");

        boolean isAddFamily = isAddFamily();
        /**顶部导航*/
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_left)
                .setBackgroundColor(R.color.theme)
                .setCenterView(TextStyleUtils.createTextView(isAddFamily ? "" : "身份验证", R.color.white))
                .build();

        mNext = (Button) findViewById(R.id.bt_next);
        verifyIdFront = (ImageView) findViewById(R.id.iv_verify_id_front);
        verifyIdBack = (ImageView) findViewById(R.id.iv_verify_id_back);
        mFrontProgress = (TextView) findViewById(R.id.tv_id_front_progress);
        mBackProgress = (TextView) findViewById(R.id.tv_id_back_progress);
        mFrontRetake = (ImageView) findViewById(R.id.iv_front_retake);
        mBackRetake = (ImageView) findViewById(R.id.iv_back_retake);
        mFrontShade = (ImageView) findViewById(R.id.iv_front_shade);
        mBackShade = (ImageView) findViewById(R.id.iv_back_shade);
        mNext.setOnClickListener(this);
        mFrontRetake.setOnClickListener(this);
        mBackRetake.setOnClickListener(this);

        verifyIdFront.setOnClickListener(this);
        verifyIdBack.setOnClickListener(this);

        // Family-only views are looked up only here, so these fields stay null in
        // self-verification mode. onCheckedChanged and the bt_finish_input click can only fire
        // when these listeners were attached, which happens only in this branch.
        if (isAddFamily) {
            ocrIdLayout = (LinearLayout) findViewById(R.id.common_ocr_id_verify_layout);
            certificateLayout = (LinearLayout) findViewById(R.id.ll_birth_certificate_layout);
            mFamilyCreateTypeLayout = (RadioGroup) findViewById(R.id.rg_family_add_type_layout);
            mFamilyCreateTypeLayout.setVisibility(View.VISIBLE);
            mFamilyCreateTypeLayout.setOnCheckedChangeListener(this);

            Button doFinish = (Button) findViewById(R.id.bt_finish_input);
            doFinish.setOnClickListener(this);
            bitrhCertificate = (EditText) findViewById(R.id.et_birth_certificate_input);
            bitrhCertificate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // The finish button tracks the field: typing one character enables it, and
                    // clearing the text disables it again.
                    doFinish.setEnabled(!StringUtils2.isEmptyOrNull(charSequence));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    /**
     * 是否已个人为目标添加家庭成员
     */
    private boolean isAddFamily() {
        // Any non-empty relationId counts as family mode; null and "" both mean verifying one's
        // own identity.
        return !StringUtils2.isEmptyOrNull(relationId);
    }

    @Override
    public void inProgress(String progress, String type) {

        // Marking the side as uploading blocks onClick from reopening the camera for it until the
        // upload succeeds or fails. The progress text is shown exactly as the presenter formats
        // it.
        if (UPLOAD_TYPE_FRONT.equals(type)) {
            frontUploadind = true;
            if (mFrontProgress.getVisibility() != View.VISIBLE) {
                mFrontProgress.setVisibility(View.VISIBLE);
            }
            mFrontProgress.setText(String.format("上传中...%s", progress));
        }


        if (UPLOAD_TYPE_BACK.equals(type)) {
            backUploadind = true;
            if (mBackProgress.getVisibility() != View.VISIBLE) {
                mBackProgress.setVisibility(View.VISIBLE);
            }
            mBackProgress.setText(String.format("上传中...%s", progress));
        }
    }

    @Override
    public void uploadError(String errorDesc, String type) {
        // A failure clears the uploading flag and shows the retake icon; the success flag and
        // stored URL are left as they were.
        if (UPLOAD_TYPE_FRONT.equals(type)) {
            frontUploadind = false;
            mFrontRetake.setVisibility(View.VISIBLE);
            mFrontProgress.setVisibility(View.GONE);
            ToastUtils2.show("正面照上传失败请重试");
        }

        if (UPLOAD_TYPE_BACK.equals(type)) {
            backUploadind = false;
            mBackRetake.setVisibility(View.VISIBLE);
            mBackProgress.setVisibility(View.GONE);
            ToastUtils2.show("反面照上传失败请重试");
        }

        // These two types come from the submission calls started in onClick, which opened a
        // progress dialog. The server's message is shown and the dialog is closed.
        if ("OCR_VERIFY".equals(type) || "CREATE_FAMILY_BY_BIRTH".equals(type)) {
            ToastUtils2.show(errorDesc);
            dismissDialog();
        }
    }

    @Override
    public void uploadSuccess(String url, String type) {

        if (UPLOAD_TYPE_FRONT.equals(type)) {
            mFrontShade.setVisibility(View.GONE);
            mFrontProgress.setVisibility(View.GONE);
            frontUploadSuccess = true;
            frontUploadind = false;
            frontUrl = url;
        }

        if (UPLOAD_TYPE_BACK.equals(type)) {
            mBackShade.setVisibility(View.GONE);
            mBackProgress.setVisibility(View.GONE);
            backUploadSuccess = true;
            backUploadind = false;
            backUrl = url;
        }
        // Recomputed after every success; for example, after the front succeeds but before the
        // back does, Next stays disabled.
        mNext.setEnabled(frontUploadSuccess && backUploadSuccess);
    }

    /**
     * 身份验证成功
     */
    @Override
    public void ocrVerifySuccess(IdCertificationVONew idCertificationVO) {
        dismissDialog();
        // On self-verification success, autoLogin is called and RESULT_OK is set. Then
        // ReceiveEhCardActivity replaces this screen, with the returned certification data passed
        // along.
        LoginHelper.autoLogin(null);
        setResult(RESULT_OK);
        ActivityNavigator.getInstance().startActivityAndFinish(this, ReceiveEhCardActivity.getIntent(idCertificationVO));
    }

    /**
     * 身份验证成功
     */
    @Override
    public void ocrVerifyByFamilySuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // The check is on the URLs rather than the flags. Because a retake sets its URL to
                // "", an old upload cannot be submitted until the new one succeeds.
                if (!StringUtils2.isEmptyOrNull(frontUrl) && !StringUtils2.isEmptyOrNull(backUrl)) {
                    showDialog();
                    if (isAddFamily()) {
                        getPresenter().verifyIdCardByFamily(frontUrl, backUrl, relationId);
                    } else {
                        getPresenter().verifyIdCard(frontUrl, backUrl);
                    }
                }
                break;
            case R.id.iv_verify_id_front:
                // A tap on an uploaded side opens the full-size preview. Otherwise it opens the
                // camera, unless that side is still uploading.
                if (!StringUtils2.isEmptyOrNull(localFrontFile) && frontUploadSuccess) {
                    ActivityNavigator.getInstance().startIntent(this, PhotoViewActivity.getIntent(localFrontFile, "IDCardFront"));
                } else if (!frontUploadind) {
                    openIdScanActivity("IDCardFront");
                }
                break;
            case R.id.iv_verify_id_back:

                if (!StringUtils2.isEmptyOrNull(localBackFile) && backUploadSuccess) {
                    ActivityNavigator.getInstance().startIntent(this, PhotoViewActivity.getIntent(localBackFile, "IDCardBack"));
                } else if (!backUploadind) {
                    openIdScanActivity("IDCardBack");
                }
                break;
            case R.id.iv_front_retake:
                // Resetting the flag and URL before reopening the camera means a tap on the image
                // will rescan, not preview, until the new upload succeeds.
                frontUploadSuccess = false;
                frontUrl = "";
                openIdScanActivity("IDCardFront");
                break;
            case R.id.iv_back_retake:
                backUploadSuccess = false;
                backUrl = "";
                openIdScanActivity("IDCardBack");
                break;
            case R.id.bt_finish_input:
                showDialog();
                // The number is upper-cased before sending, so "a123" becomes "A123".
                String birth = bitrhCertificate.getText().toString().toUpperCase();
                getPresenter().createFamilyByBirth(birth, relationId);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent2 event) {
        // Events with code 124 reopen the camera; tagObj is turned into a string and used as the
        // content type, for example "IDCardFront".
        if (event.code == 124) {
            openIdScanActivity(String.valueOf(event.tagObj));
        }
    }

    private void openIdScanActivity(String contentType) {
        // A null intent means the camera screen cannot be opened, so nothing is started and no
        // result arrives.
        Intent intents = CameraActivity.t(this, contentType);
        if (intents == null) {
            return;
        }

        ActivityNavigator.getInstance().startActivityForResult(this, intents, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything else is ignored, as are results with no data or no contentType extra, so no
        // upload starts.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            String contentType = data.getStringExtra("contentType");
            if (TextUtils.isEmpty(contentType)) {
                return;
            }
            if ("IDCardFront".equals(contentType)) {
                // The path comes from the fixed front file in ImageFileUtils, not from the result
                // intent. The shade stays visible until uploadSuccess hides it, and the retake
                // icon is hidden while the new upload runs.
                localFrontFile = ImageFileUtils.getFrontFile(VerifyIdByImgActivity.this).getAbsolutePath();
                mFrontShade.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadRound(verifyIdFront, localFrontFile, DensityUtils.dp2px(15.0F), 0);
                getPresenter().uploadFile(localFrontFile, UPLOAD_TYPE_FRONT);
                mFrontRetake.setVisibility(View.GONE);
            } else if ("IDCardBack".equals(contentType)) {
                // Same steps as the front branch, using the back file, the back views and the
                // "back" upload tag.
                localBackFile = ImageFileUtils.getBackFile(VerifyIdByImgActivity.this).getAbsolutePath();
                mBackShade.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadRound(verifyIdBack, localBackFile, DensityUtils.dp2px(15.0F), 0);
                getPresenter().uploadFile(localBackFile, UPLOAD_TYPE_BACK);
                mBackRetake.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the launch intent. A null or empty relationId opens self-verification; a non-empty
     * one opens family mode.
     */
    public static Intent getInstanct(Activity context, String relationId) {
        Intent instanct = new Intent(context, VerifyIdByImgActivity.class);
        instanct.putExtra("relationId", relationId);
        return instanct;
    }

    /**
     * 身份认证失败
     */
    @Override
    public void findBackAccound(IdCertificationVONew info) {
        // Called on a failed verification; the progress dialog is closed before offering recovery
        // through bank-based identity verification.
        dismissDialog();
        findMyCardDialog(info);
    }

    private void findMyCardDialog(IdCertificationVONew idCertificationVO) {
        new ConfirmDialog.Creater()
                .setTitle("温馨提示")
                .setMessage("您的身份证已被注册\n1、若账户是您本人在此之前开通的，请使用正确的手机号登入。\n2、若账户不是您本人开通的,可使用银行身份认证方式找回。")
                .setNegativeButton("取消", null)
                .setPositiveButton("找回", new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        /**进入银行证认证*/
                        RealNameVerifyInfo realNameVerifyInfo = new RealNameVerifyInfo(idCertificationVO.getMedicalCardDTO().getName(),
                                idCertificationVO.getMedicalCardDTO().getIdNo(), 1, 0);
                        // The RealNameVerifyInfo is built from the name and ID number in the
                        // returned medical card data, plus the two fixed numbers shown, and is
                        // handed to RealNameVerifyStepActivity.
                        Intent intent = RealNameVerifyStepActivity.getIntent(VerifyIdByImgActivity.this, realNameVerifyInfo);

                        ActivityNavigator.getInstance().startIntent(VerifyIdByImgActivity.this, intent);
                    }
                })
                .create()
                .show(this);
    }

    @Override
    public void createFamilyByBirthSuccess() {
        // Creating a family member by birth certificate closes the dialog and returns RESULT_OK to
        // the caller.
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Exactly one input section is shown at a time: the ID photo layout for the ID option, or
        // the birth certificate entry for the certificate option.
        if (R.id.rb_family_create_type_id == checkedId) {
            ocrIdLayout.setVisibility(View.VISIBLE);
            certificateLayout.setVisibility(View.GONE);
        } else if (R.id.rb_family_create_type_certificate == checkedId) {
            ocrIdLayout.setVisibility(View.GONE);
            certificateLayout.setVisibility(View.VISIBLE);
        }
    }
}
