/*
 * Screen for adding one family member by ID number and name. ID entry is checked with
 * IdCardValidator, and once the ID is valid and the name is empty, the name is looked up from the
 * ID. The code button first asks the presenter whether the phone matches the ID. Only a positive
 * answer in afterCheckUserPhoneForIdNo posts the SMS request and starts a 60-second countdown on
 * the button. Submit opens a confirmation dialog whose confirm calls the presenter's addMember,
 * and success opens the family list and finishes. A suggestion list with quick-add, and camera OCR
 * of the ID front that fills both fields, feed the same inputs.
 */
package com.taltalio.ehealthcard.family.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.adapter.FamilyInlineAdapter;
import com.taltalio.ehealthcard.home.bean.CheckUserPhoneForIdNoEntity;
import com.taltalio.ehealthcard.home.bean.FamilyInlineEntity;
import com.taltalio.ehealthcard.home.bean.GetCardNoByPhoneVO;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.home.mvp_presenter.FamilyMemberPresenter;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.utils.PrivacyAgreementDialog;
import com.taltalio.ehealthcard.weight.dialog.FastDroidWaitDialog;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import ehealth.security.IdCardValidator;
import app.ehealth.view.FamilyMemberView;
import image.ImageFileUtils;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Serves as the TextWatcher for the name, phone and code fields, as the click listener for both
 * buttons, as the presenter's view callbacks, and as the listener for taps on suggestion rows.
 */
public class AddMemberActivity extends BaseActivity<FamilyMemberPresenter> implements TextWatcher, View.OnClickListener, FamilyMemberView, FamilyInlineAdapter.OnFamilyInlineStatusListener {

    /**
     * Total of 60,000 ms ticking every 1,000 ms, so the button label counts down in whole seconds.
     */
    private static final int COUNT_DOWN_TOTAL = 60 * 1000;
    private static final int COUNT_DOWN_INTERVAL = 1 * 1000;

    private EditText mInputIdNo;
    private EditText mInputName;

    private EditText etPhone;
    private EditText etVerifyCode;
    private Button btnRequestVerifyCode;

    private Button mSubmit;

    private androidx.recyclerview.widget.RecyclerView mInlineSummary;
    private TextView mtInlineTip;
    private FamilyInlineAdapter mFamilyInlineAdapter;
    /**
     * Backing list for the suggestion adapter. It is created only in loadFamilyGuideSuccess, so it
     * stays null until the guide loads.
     */
    private List<FamilyInlineEntity.Param> familyInlineSummary;

    private MessageDialog mSweetAlertDialog;


    private CountDownTimer mCountDownTimer;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_member;
    }

    @Override
    protected BaseDialog initDialog() {
        return new FastDroidWaitDialog();
    }

    @Override
    protected void onInitialization(Bundle bundle) {
        /**标题设置*/
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_back)
                .setBackgroundColor(R.color.theme)
                .setCenterView(TextStyleUtils.createTextView("添加成员",R.color.white))
                .setLeftClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        doBack();
                    }
                })
                .build();

        mInputIdNo = findViewById(R.id.et_add_member_input_id);
        mInputName = findViewById(R.id.et_add_member_input_name);

        etPhone = findViewById(R.id.etPhone);
        etVerifyCode = findViewById(R.id.etVerifyCode);
        btnRequestVerifyCode = findViewById(R.id.btnRequestVerifyCode);

        mSubmit = findViewById(R.id.bt_add_member_submit);

        mtInlineTip = findViewById(R.id.tv_add_member_inline_tip);
        mInlineSummary = findViewById(R.id.rv_add_member_inline_summary);
        ((SimpleItemAnimator) mInlineSummary.getItemAnimator()).setSupportsChangeAnimations(false);
        mInlineSummary.setLayoutManager(new LinearLayoutManager(this));

        btnRequestVerifyCode.setOnClickListener(this);
        mSubmit.setOnClickListener(this);


        /**
         * 自动填充用户信息
         */
        mInputIdNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The ID field has no `this` watcher, so this call is what lets ID edits toggle
                // the submit button.
                AddMemberActivity.this.afterTextChanged();

                String idNo = s.toString();
                String name = mInputName.getText().toString().trim();
                // validate returns an error message, and an empty or null result means a valid ID.
                // The lookup runs only when the ID is valid and the name is blank, so a typed name
                // is never replaced. For example, entering the last digit of a valid ID with no
                // name sends one request.
                if (StringUtils2.isEmptyOrNull(IdCardValidator.validate(idNo))
                        && StringUtils2.isEmptyOrNull(name)
                ) {
                    requestUserInfoByIdNo(idNo);
                }
            }
        });

        mInputName.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        etVerifyCode.addTextChangedListener(this);

        /**定义获取验证码60S倒计时*/
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TOTAL, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 42,300 ms left gives 42300 / 1000 = 42, so the label reads "42S后重发".
                String text = String.format("%sS后重发", String.valueOf(millisUntilFinished / 1000));
                updateOnTick(text);
            }

            @Override
            public void onFinish() {
                updateOnFinish();
            }
        };
        // The suggestion list is requested only when the session's cert level code equals 3.
        // Otherwise the list and its tip are never filled or shown by this code.
        if (SessionManager.getInstance().getCertLevelCode() == 3) {
            getPresenter().loadFamilyGuide();
        }
    }

    private void afterTextChanged() {
        // Submit is enabled only when both ID and name have non-blank text. Phone and code play no
        // part here.
        boolean emptyText = StringUtils2.isEmptyOrNull(mInputIdNo.getText().toString().trim()) || StringUtils2.isEmptyOrNull(mInputName.getText().toString().trim());
        mSubmit.setEnabled(!emptyText);
    }

    @Override
    public void onFamilyInlineStatus(FamilyInlineEntity.Param member) {
        // A row already marked added just opens the family list. Any other row is fast-added under
        // the loading dialog, and the outcome arrives in fastAddMemberSuccess or onError.
        if (member.isAdded()) {
            openFamilyList();
        } else {
            showDialog();
            FamilyInlineEntity.SimplyInfo simplyInfo = new FamilyInlineEntity.SimplyInfo();
            // Card type "08" puts the number into the cszh field; every other type puts it into
            // idNo.
            if ("08".equals(member.getCardType())) {
                simplyInfo.setCszh(member.getCardNo());
            } else {
                simplyInfo.setIdNo(member.getCardNo());
            }
            simplyInfo.setName(member.getName());
            getPresenter().addFastMember(simplyInfo);
        }
    }

    @Override
    public void loadFamilyGuideSuccess(List<FamilyInlineEntity.Param> familyGuideList) {
        // The rows go into a new list owned by this activity; fastAddMemberSuccess later flips
        // flags on these same objects.
        familyInlineSummary = new ArrayList<>();
        familyInlineSummary.addAll(familyGuideList);
        mInlineSummary.setVisibility(View.VISIBLE);
        mtInlineTip.setVisibility(View.VISIBLE);
        mFamilyInlineAdapter = new FamilyInlineAdapter(this, R.layout.item_family_inline, familyInlineSummary, (byte) 1);
        mInlineSummary.setAdapter(mFamilyInlineAdapter);
        mFamilyInlineAdapter.setOnFamilyInlineStatusListener(this);
    }

    @Override
    public void fastAddMemberSuccess(String fmyCardNo) {
        dismissDialog();
        ToastUtils2.show("添加成功");

        // Finds the first row whose card number equals the returned number. When nothing matches,
        // index stays -1 and no row changes.
        int index = -1;
        for (int i = 0; i < familyInlineSummary.size(); i++) {
            FamilyInlineEntity.Param member = familyInlineSummary.get(i);
            if (member.getCardNo().equals(fmyCardNo)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // Marking the row added means a later tap opens the family list instead of adding the
            // member again.
            familyInlineSummary.get(index).setAdded(true);
            mFamilyInlineAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        afterTextChanged();
    }

    @Override
    public void onClick(View v) {
        // All four fields are read and the ID is validated before the switch, so both buttons
        // report the same ID error text.
        String idNo = mInputIdNo.getText().toString().trim();
        String name = mInputName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String verifyCode = etVerifyCode.getText().toString().trim();

        String checkIdEmpty = IdCardValidator.validate(idNo);

        switch (v.getId()) {
            case R.id.btnRequestVerifyCode://获取验证码
                // Checks run in order: ID first, then phone format. Only then does the presenter
                // check that the phone belongs to that ID, answering in
                // afterCheckUserPhoneForIdNo.
                if (!StringUtils2.isEmptyOrNull(checkIdEmpty)) {
                    ToastUtils2.show(checkIdEmpty);
                } else if (!ActivityNavigator.isMobileNumber(phone)) {
                    ToastUtils2.show("请输入正确的手机号");
                } else {
                    showDialog();
                    getPresenter().checkUserPhone(idNo, phone);
                }
                break;
            case R.id.bt_add_member_submit://提交
                // Submit checks the ID, then the name. Phone and code are passed along but not
                // validated here.
                if (!StringUtils2.isEmptyOrNull(checkIdEmpty)) {
                    ToastUtils2.show(checkIdEmpty);
                } else if (StringUtils2.isEmptyOrNull(name)) {
                    ToastUtils2.show("请输入姓名");
                } else {
                    showConfirmDialog(name, idNo, phone, verifyCode);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls from touching the button after the
        // activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onError(String msg) {
        // Shared failure path for presenter callbacks and the phone check: the loading dialog is
        // closed before the message is shown.
        dismissDialog();
        ToastUtils2.show(msg);
    }

    /**
     * 判断身份证是否匹配当前手机号
     */
    @Override
    public void afterCheckUserPhoneForIdNo(CheckUserPhoneForIdNoEntity checkUserPhoneForIdNoBeans) {
        // Three outcomes: a null param is reported as a server error, a false flag as a wrong
        // relative's phone, and only a true flag goes on to send the SMS.
        if (checkUserPhoneForIdNoBeans.getParam() == null) {
            onError("服务器返回错误，请稍后重试");
        } else if (!checkUserPhoneForIdNoBeans.getParam().isFlag()) {
            onError("请输入正确的亲友手机号");
        } else {
            requestVerifyCode();
        }

    }

    /**
     * 获取短信验证码
     */
    public void requestVerifyCode() {
        String phone = etPhone.getText().toString().trim();
        // The phone is read from the field again rather than reused from the check, so it is
        // validated again before sending.
        if (!ActivityNavigator.isMobileNumber(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("codeType", "ADD_FAMILY_NUMBER");
        HttpRequestHelper.postForm("portal.v2account.sendCode", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The request can finish after the screen is gone; the callbacks then return
                // without touching dialogs or toasts.
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();
                dismissDialog();
                ToastUtils2.show("验证码发送失败，请重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                dismissDialog();
                // Only respCode "000000" starts the countdown. Otherwise the server's message is
                // shown when present, else a generic failure toast. The loading dialog is closed
                // first in every branch that gets here.
                if (response != null && "000000".equals(response.getRespCode())) {
                    showToast("验证码发送成功");
                    mCountDownTimer.start();
                } else if (response != null && !StringUtils2.isEmptyOrNull(response.getRespMsg())) {
                    ToastUtils2.show(response.getRespMsg());
                } else {
                    ToastUtils2.show("验证码发送失败，请重试");
                }
            }
        });
    }

    /**
     * 根据身份证号获取用户信息
     */
    private void requestUserInfoByIdNo(String idNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("idNo", idNo);
        // The lookup shows no loading dialog and its onError is empty, so a failed lookup leaves
        // the name field untouched and the user sees nothing.
        HttpRequestHelper.postForm("portal.app.getCardNoByPhoneIdNo", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }

                if (response != null && "000000".equals(response.getRespCode())) {
                    GetCardNoByPhoneVO data = ResponseParser.parseObject(response, GetCardNoByPhoneVO.class);
                    // Only the first card's name is used. For example, with two cards returned the
                    // field gets list.get(0)'s name.
                    if (data != null && data.getLstCard() != null && data.getLstCard().size() != 0) {
                        List<MedicalCardDTO> list = data.getLstCard();
                        if (list.size() > 0) {
                            MedicalCardDTO medicalCardDTO = list.get(0);
                            mInputName.setText(medicalCardDTO.getName());
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

        });

    }

    /**
     * The dialog cannot be closed by back or an outside touch, only by its buttons. Confirm shows
     * the loading dialog and sends name and ID to addMember; the result comes back in
     * addMemberSuccess or onError.
     */
    private void showConfirmDialog(String name, String idNo, String phone, String verifyCode) {
        mSweetAlertDialog = new MessageDialog.MessageDialogBuilder(this)
                .setCancelable(false)
                .setCancelOnTouchOutside(false)
                .setShowCancel(true)
                .setConfirmText("确定")
                .setContent(String.format("请确认所添加的成员信息：\n姓名：%s\n身份证号：%s", name, idNo))
                .setCancelText("取消")
                .setConfirmListener(new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        showDialog();
                        getPresenter().addMember(name, idNo);
                    }
                })
                .create();

        mSweetAlertDialog.show();
    }

    @Override
    public void addMemberSuccess() {
        dismissDialog();
        openFamilyList();
    }

    /**
     * 退出页面后  返回家庭成员列表
     */
    private void openFamilyList() {
        // Opens the family list with flag true, then finishes so back does not return to this
        // form.
        com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startIntent(this, FamilyListActivity.getIntent(true));
        finish();
    }


    /**
     * 定时器在执行过程中，更新获取验证码的信息
     */
    public void updateOnTick(String text) {
        // Guards against a tick arriving before the button is bound.
        if (btnRequestVerifyCode == null) {
            return;
        }
        btnRequestVerifyCode.setText(text);
        if (btnRequestVerifyCode.isEnabled()) {
            btnRequestVerifyCode.setEnabled(false);
        }
    }

    /**
     * 倒计时结束后 恢复为可再次获取验证码
     */
    private void updateOnFinish() {
        // Re-enables the button and restores its label only if it is disabled, so a repeated
        // finish changes nothing.
        if (!btnRequestVerifyCode.isEnabled()) {
            btnRequestVerifyCode.setEnabled(true);
            btnRequestVerifyCode.setText("获取验证码");
        }
    }


    /**
     * 扫描身份证
     */
    private static final int RC_CAMERA = 101;
    /**
     * Request code matched in onActivityResult to pick out the ID scan result.
     */
    private static final int REQUEST_CODE_ID_CARD = 22;

    public void scanIdCard(View view) {
        // When the protocol preference is set, the scan starts only from the dialog's confirm
        // callback; no listener is given for the other button.
        if (AppPreferences.isShowUserProtocol()){
            PrivacyAgreementDialog.showProtocolDialog(this, dialog -> scanIdCardAuto(), null);
        }else {
            scanIdCardAuto();
        }
    }

    /**
     * After the camera permission is granted, EasyPermissions calls this method again through the
     * forwarding in onRequestPermissionsResult.
     */
    @AfterPermissionGranted(RC_CAMERA)
    public void scanIdCardAuto() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = CameraActivity.t(this, "IDCardFront");
            // A null intent aborts the scan without any message.
            if (intent == null) {
                return;
            }
            com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivityForResult(this, intent, REQUEST_CODE_ID_CARD);
        } else {
            EasyPermissions.requestPermissions(this, "需要使用相机拍照，请前往授权。", RC_CAMERA, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required for EasyPermissions to run the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recognition runs only for an OK result on the scan request whose contentType is
        // "IDCardFront". Any other result is ignored.
        if (requestCode == REQUEST_CODE_ID_CARD && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            String contentType = data.getStringExtra("contentType");
            if (TextUtils.isEmpty(contentType)) {
                return;
            }
            if ("IDCardFront".equals(contentType)) {
                readIdCard();
            }
        }
    }

    private void readIdCard() {
        showDialog();
        IDCardParams param = new IDCardParams();
        // Reads the image from the file ImageFileUtils.getSaveFile returns for this activity.
        param.setImageFile(ImageFileUtils.getSaveFile(AddMemberActivity.this));
        // 设置身份证正反面

        param.setIdCardSide("front");
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量
        param.setImageQuality(20);

        OCR.getInstance(this).recognizeIDCard(
                param,
                new OnResultListener<IDCardResult>() {
                    @Override
                    public void onResult(IDCardResult result) {
                        if (result == null) {
                            return;
                        }
                        if (isFinishing()) return;

                        dismissDialog();
                        // Fields are filled only when the recognised ID number is non-empty.
                        // Setting the ID first runs the ID watcher while the name still holds its
                        // old value, so a valid ID with a blank name also starts the name lookup.
                        // The cursor is then moved to the end of each field.
                        if (!StringUtils2.isEmptyOrNull(result.getIdNumber().getWords())) {
                            mInputIdNo.setText(result.getIdNumber().getWords());
                            mInputIdNo.setSelection(mInputIdNo.getText().toString().length());

                            mInputName.setText(result.getName().getWords());
                            mInputName.setSelection(mInputName.getText().toString().length());
                        }
                    }

                    @Override
                    public void onError(OCRError error) {
                        // On failure the loading dialog is closed and the user is asked to retry
                        // or type the details by hand.
                        if (isFinishing()) return;
                        dismissDialog();
                        ToastUtils2.show("识别失败，请重试或手动输入");
                    }
                });
    }
}
