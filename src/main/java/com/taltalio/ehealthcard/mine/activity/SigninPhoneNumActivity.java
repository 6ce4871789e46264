/*
 * Registration screen that takes a phone number and an SMS code and hands them, with a chosen
 * hospital, to RegisterCodePresenter. onInitialization wires the views, prefills the number from
 * the "phone" extra and asks for location before the presenter loads nearby hospitals. Those
 * hospitals arrive in loadHospitalSummary and fill mRecommendHospSummary and the matching
 * hospitalName list. The code button calls sendRegisterCode, and the SigninPhoneNumView callbacks
 * drive the countdown label, close the progress dialog or show the already-registered dialog. The
 * Next button calls registerWithCode with the hospital at mSelectedHospitalPosition, and onSuccess
 * moves on to SigninVerifyTypeActivity.
 */
package com.taltalio.ehealthcard.mine.activity;

import ui.TextStyleUtils;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import contract.SigninPhoneNumView;

import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.LocalMedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.home.activity.SesActivity;
import com.taltalio.ehealthcard.mine.mpresenter.RegisterCodePresenter;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.kaozhibao.mylibrary.utils.NetworkUtils;
import com.taltalio.ehealthcard.utils.TextSelectionCallback;
import ehealth.security.IdCardValidator;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;
import com.taltalio.ehealthcard.weight.dialog.WheelBottomDialog;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.edittext.PhoneNumEditText;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;


public class SigninPhoneNumActivity extends BaseActivity<RegisterCodePresenter> implements SigninPhoneNumView, View.OnClickListener, TextWatcher {

    /**
     * 界面元素
     */
    private PhoneNumEditText mPhoneNum;
    private ClearEditText mVerifyCodeView;
    private Button mRequestVerifyCode;
    private Button mNext;
    private TextView tvFastRegister;
    private TextView tvLocalHospital;
    private LinearLayout llytLocalHospital;

    /**
     * 弹窗
     */
    private MessageDialog mSweetAlertDialog;
    /**
     * Set only by showFindDialog and read by the dialog's confirm listener when it is tapped, so
     * the listener always sees the number from the latest showFindDialog call.
     */
    private String mFindPhoneNumber;
    /**
     * Created on the first showChangeHospDialog call and reused afterwards; only its selected
     * index is refreshed on later calls.
     */
    private WheelBottomDialog changeHospDialog;

    /**
     * 推荐医院列表
     */
    private List<MedicalGuideDTO> mRecommendHospSummary = new ArrayList<>();
    /**
     * 被选中的医院
     */
    private int mSelectedHospitalPosition = 0;
    /**
     * Serves as this screen's intent extra key and also as the ContentValues key handed to
     * IdentifyCodeActivity.
     */
    private static final String KEY_PHONE_NUM = "phone";
    private static final String KEY_EHC_ID = "ehc_id";
    private static final int RC_CAMERA = 101;
    private String ehcId;
    /**
     * Kept in the same order as mRecommendHospSummary, so index i names entry i; the wheel dialog
     * shows it and mSelectedHospitalPosition indexes both lists.
     */
    private List<String> hospitalName;

    /**
     * Extras are put only when non-empty, so a null or "" argument leaves the extra absent and the
     * screen then reads null for it.
     */
    public static Intent getIntent(String phoneNum, String ehcId) {

        Intent intent = new Intent(AppUtils2.getContext(), SigninPhoneNumActivity.class);
        if (!StringUtils2.isEmptyOrNull(phoneNum))
            intent.putExtra(KEY_PHONE_NUM, phoneNum);
        if (!StringUtils2.isEmptyOrNull(ehcId)) {
            intent.putExtra(KEY_EHC_ID, ehcId);
        }
        return intent;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_signin_phone_num_new;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_left)
                .setBackgroundColor(R.color.theme)
                .setCenterView(TextStyleUtils.createTextView("\u8f93\u5165\u624b\u673a\u53f7", R.color.white))
                .build();
        mPhoneNum = findViewById(R.id.et_input_phonenum);
        mRequestVerifyCode = findViewById(R.id.bt_request_verify_code);
        mVerifyCodeView = findViewById(R.id.et_verify_code);
        mNext = findViewById(R.id.bt_next);
        tvFastRegister = findViewById(R.id.tv_fast_register);
        llytLocalHospital = findViewById(R.id.llyt_local_hospital);
        tvLocalHospital = findViewById(R.id.tv_local_hospital);
        mRequestVerifyCode.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mVerifyCodeView.addTextChangedListener(this);
        mPhoneNum.addTextChangedListener(this);
        tvFastRegister.setOnClickListener(this);
        llytLocalHospital.setOnClickListener(this);
        mPhoneNum.setCustomSelectionActionModeCallback(new TextSelectionCallback());
        hospitalName = new ArrayList<>();
        // Null when the launching intent had no non-empty ehc_id, because getIntent skips empty
        // values.
        String keyEhcId = getIntent().getStringExtra(KEY_EHC_ID);
        ehcId = keyEhcId;
        String keyPhoneNum = getIntent().getStringExtra(KEY_PHONE_NUM);
        // Prefills the number field; setting text fires afterTextChanged, so the Next button state
        // is recomputed right away.
        if (!TextUtils.isEmpty(keyPhoneNum)) {
            mPhoneNum.setText(keyPhoneNum);
        }
        // Runs last so every view used by loadHospitalSummary has already been found.
        requestHospitalSummary();
    }

    /**
     * EasyPermissions calls this method again when request code 110 is granted, but only because
     * onRequestPermissionsResult forwards the result; if location is denied, loadLocalGuide is
     * never called and the hospital list stays empty.
     */
    @AfterPermissionGranted(110)
    public void requestHospitalSummary() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            getPresenter().loadLocalGuide();
            return;
        }
        EasyPermissions.requestPermissions(this, "\u9700\u8981\u8bfb\u53d6\u5b9a\u4f4d\u4fe1\u606f\uff0c\u8bf7\u524d\u5f80\u6388\u6743\u3002", 110, perms);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls the presenter's onDestroy as soon as a finishing activity pauses, before onDestroy
        // itself runs and calls it again.
        if (isFinishing()) {
            getPresenter().onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // This check runs before the id dispatch, so with no network every button here, including
        // the scanner and the hospital picker, only shows the toast.
        if (!NetworkUtils.getInstance().isConnected()) {
            ToastUtils2.show("\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
            return;
        }
        int id = v.getId();
        if (id == R.id.bt_request_verify_code) {
            // The progress dialog is shown only for a valid number; it is closed later by onError
            // or closeDialog.
            if (IdCardValidator.isValidPhone(mPhoneNum.getPhoneNum())) {
                showDialog();
                getPresenter().sendRegisterCode(mPhoneNum.getPhoneNum());
            } else {
                showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            }
        } else if (id == R.id.bt_next) {
            String verifyCode = mVerifyCodeView.getText().toString();
            if (!IdCardValidator.isValidPhone(mPhoneNum.getPhoneNum())) {
                showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                return;
            }
            if (TextUtils.isEmpty(verifyCode)) {
                showToast("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            // Both inputs have passed their checks; the dialog shown here is closed by onSuccess
            // or onError.
            showDialog();
            // The list index is only valid after loadHospitalSummary has added at least one
            // hospital. If the list is still empty, for example because location was denied or the
            // load returned nothing, an empty hospital id is sent.
            getPresenter().registerWithCode(mPhoneNum.getPhoneNum(), verifyCode, mRecommendHospSummary.isEmpty() ? "" : mRecommendHospSummary.get(mSelectedHospitalPosition).getId() + "");
        } else if (id == R.id.tv_fast_register) {
            readySes();
        } else if (id == R.id.llyt_local_hospital) {
            showChangeHospDialog();
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by both fields. Next is enabled only when neither field is empty; for example, a
        // typed number with an empty code leaves it disabled. Number format is checked only on
        // click.
        this.mNext.setEnabled(!StringUtils2.isEmptyOrNull(mPhoneNum.getText()) && !StringUtils2.isEmptyOrNull(this.mVerifyCodeView.getText()));
    }

    @Override
    public void showCountDown() {
        getPresenter().startCountDown();
    }

    /**
     * 将验证码按钮重置为"获取验证码"
     */
    @Override
    public void resetButtonState() {
        // Acts only while the button is disabled, so a call while it is enabled leaves its current
        // text unchanged.
        if (!mRequestVerifyCode.isEnabled()) {
            mRequestVerifyCode.setEnabled(true);
            mRequestVerifyCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        }
    }

    @Override
    public void updateOnTick(String second) {
        this.mRequestVerifyCode.setText(second);
        // Each tick writes the given text and disables the button on the first tick, so the user
        // can't request a new code until updateOnFinish re-enables it.
        if (mRequestVerifyCode.isEnabled()) {
            mRequestVerifyCode.setEnabled(false);
        }
    }

    @Override
    public void updateOnFinish() {
        resetButtonState();
    }

    @Override
    public void dismissCuontDown() {
        getPresenter().cancelCountDown();
    }

    @Override
    public void onError(String clz) {
        dismissDialog();
        ToastUtils2.show(clz);
    }

    @Override
    public void onSuccess() {
        dismissDialog();
        ActivityNavigator.getInstance().startActivity(this, SigninVerifyTypeActivity.class);
    }

    @Override
    public void closeDialog() {
        dismissDialog();
    }

    @Override
    public void closeIME() {
        closeIME(mPhoneNum);
    }

    @Override
    public void showBeSigninDialog() {
        //暂停倒计时
        getPresenter().cancelCountDown();
        // The countdown is cancelled first, then the find dialog is shown for the number currently
        // in the field, and then the keyboard is hidden.
        showFindDialog(mPhoneNum.getPhoneNum());
        //隐藏键盘
        closeIME();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the @AfterPermissionGranted reruns of
        // requestHospitalSummary and readySes.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * The annotation re-runs this method after the camera is granted to open the scanner.
     */
    @AfterPermissionGranted(RC_CAMERA)
    public void readySes() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            ActivityNavigator.getInstance().startActivity(this, SesActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, "\u4f7f\u7528\u626b\u4e00\u626b\u9700\u8981\u6253\u5f00\u76f8\u673a\uff0c\u8bf7\u5141\u8bb8\u6388\u6743\u3002", RC_CAMERA, perms);
        }
    }


    @Override
    public void loadHospitalSummary(LocalMedicalGuideDTO LocalGuide) {
        // A null DTO, a null list or an empty list leaves the list, the names and the visibility
        // untouched.
        if (LocalGuide != null && LocalGuide.getList() != null && LocalGuide.getList().size() > 0) {
            // Appends to any hospitals already held; hospitalName is then rebuilt from the whole
            // combined list so both stay in step.
            mRecommendHospSummary.addAll(LocalGuide.getList());
            hospitalName.clear();
            for (MedicalGuideDTO dto : mRecommendHospSummary) {
                hospitalName.add(dto.getMerchName());
            }
            llytLocalHospital.setVisibility(View.VISIBLE);
            // Shows the hospital at the current selection, which is 0 after creation, so the first
            // loaded hospital appears until the user picks another.
            tvLocalHospital.setText(mRecommendHospSummary.get(mSelectedHospitalPosition).getMerchName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    public void closeIME(EditText edit) {
        // Skipped while finishing; the keyboard is hidden using the window token of the given
        // field.
        if (!isFinishing()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏键盘
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    /**
     * 选择医院弹窗
     */
    public void showChangeHospDialog() {
        if (changeHospDialog == null) {
            changeHospDialog = new WheelBottomDialog().setItems(hospitalName).setTitle("\u9009\u62e9\u533b\u9662")
                    .setSelectedIndex(mSelectedHospitalPosition).setListener(new WheelBottomDialog.OnBottomSelectListener() {
                        @Override
                        public void onSelece(int index) {
                            // Negative indexes from the wheel are ignored, so the previous
                            // selection and label stay as they were.
                            if (index >= 0) {
                                mSelectedHospitalPosition = index;
                                tvLocalHospital.setText(hospitalName.get(index));
                            }
                        }
                    });
        }
        // Runs on every call so a reused dialog opens on the current selection rather than on the
        // index it was built with.
        changeHospDialog.setSelectedIndex(mSelectedHospitalPosition);
        changeHospDialog.show(this);
    }

    /**
     * 展示找回弹窗
     */
    public void showFindDialog(String phoneNumber) {
        // Built once; the number from the latest call is kept in a field and passed to
        // IdentifyCodeActivity.
        mFindPhoneNumber = phoneNumber;
        if (mSweetAlertDialog == null) {
            mSweetAlertDialog = new MessageDialog.MessageDialogBuilder(this)
                    .setCancelable(false)
                    .setCancelOnTouchOutside(false)
                    .setShowCancel(true)
                    .setContent("\u624b\u673a\u53f7\u5df2\u7ecf\u88ab\u6ce8\u518c\uff0c\u8bf7\u524d\u5f80\u767b\u5f55\u3002\u5982\u975e\u672c\u4eba\u64cd\u4f5c\uff0c\u8bf7\u524d\u5f80\u627e\u56de\u53f7\u7801\u3002")
                    .setConfirmText("\u627e\u56de")
                    .setCancelText("\u53d6\u6d88")
                    .setConfirmListener(new MessageDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(MessageDialog baseAlertDialog) {
                            // The confirm path opens IdentifyCodeActivity with the stored number,
                            // dismisses the dialog and then leaves this screen through doBack.
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(KEY_PHONE_NUM, mFindPhoneNumber);
                            ActivityNavigator.getInstance().startActivityWithValues(SigninPhoneNumActivity.this, IdentifyCodeActivity.class, false, contentValues);
                            baseAlertDialog.dismiss();
                            doBack();
                        }
                    })
                    .setCancelListener(new MessageDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(MessageDialog baseAlertDialog) {
                            ActivityNavigator.getInstance().startActivity(SigninPhoneNumActivity.this, LoginActivity.class);
                        }
                    })
                    .create();
        }
        mSweetAlertDialog.show();
    }


}
