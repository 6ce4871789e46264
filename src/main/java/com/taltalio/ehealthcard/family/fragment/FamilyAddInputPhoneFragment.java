/*
 * Lets the user add a family member for one relation, either by typing a phone or ID number or by
 * scanning a card QR code. onInitView reads the FamilyRelation argument into mRelation and wires
 * the input, radio group and submit button. A submit validates the input against the checked radio
 * option and calls queryCardByPhoneOrIdNo, which either offers to create an account, shows a
 * picker, or adds the member directly through addFamilyByEhcId. Scanning goes through a privacy
 * dialog and the camera permission to SesActivity, then hands the scanned code to
 * ReadEhCardActivity. Successful adds post EventBus event 119, and failed addFamilyByEhcId calls
 * post 117 with the relation.
 */
package com.taltalio.ehealthcard.family.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.mvp.view.BaseFragment;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.family.adapter.FamilyCardAdapter;
import com.taltalio.ehealthcard.family.bean.FamilyRelation;
import com.taltalio.ehealthcard.home.activity.ReadEhCardActivity;
import com.taltalio.ehealthcard.home.activity.SesActivity;
import com.taltalio.ehealthcard.home.activity.VerifyIdByImgActivity;
import com.taltalio.ehealthcard.home.bean.GetCardNoByPhoneVO;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.home.bean.VerifyEhcEntity;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import ehealth.security.IdCardValidator;
import com.taltalio.ehealthcard.utils.PrivacyAgreementDialog;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.weight.dialog.ListDialogBuilder;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.textview.AgreementSpan;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.MessageEvent2;
import okhttp3.Call;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 根据手机号/证件号添加代理人
 */
public class FamilyAddInputPhoneFragment extends BaseFragment implements ClearEditText.TextChangeListener, View.OnClickListener, AgreementSpan.OnTextClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * The what value that SoftHandler acts on; such a message must carry a GetCardNoByPhoneVO in
     * obj.
     */
    private static final int MSG_QUERY_CARD = 0;
    @BindView(R.id.iv_icon)
    ImageView mUserIcon;
    @BindView(R.id.tv_relation_name)
    TextView mRelateionName;
    @BindView(R.id.et_id_num_input)
    ClearEditText mNumInput;
    @BindView(R.id.submit)
    Button mSubmit;
    @BindView(R.id.tv_create_account)
    TextView mCreateAccount;
    @BindView(R.id.rg_family_add_type_layout)
    RadioGroup familyAddType;

    /**
     * Set only in onInitView, and only when the argument is a FamilyRelation; the add requests
     * read its relation ID.
     */
    private FamilyRelation mRelation;

    private SoftHandler mHandler;
    /**
     * Used both as the camera permission request code and as the request code for the scan
     * activity result.
     */
    private static final int REQUEST_CODE_CAMERA = 101;

    /**
     * The bundle key must match the key that onInitView reads back.
     */
    public static FamilyAddInputPhoneFragment newInstance(FamilyRelation mFRelationDTO) {
        FamilyAddInputPhoneFragment fragment = new FamilyAddInputPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM_KEY_RELATION_DTO", mFRelationDTO);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the fragment through a SoftReference, so a queued message does not by itself keep the
     * fragment from being collected.
     */
    private static class SoftHandler extends Handler {
        private SoftReference<FamilyAddInputPhoneFragment> fragmentRef;

        public SoftHandler(FamilyAddInputPhoneFragment fragment) {
            fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final FamilyAddInputPhoneFragment fragment = fragmentRef.get();
            // Drops the message once the fragment has been cleared or detached, because the
            // branches below touch its views and resources.
            if (fragment == null || fragment.isDetached()) return;
            switch (msg.what) {
                case MSG_QUERY_CARD:
                    GetCardNoByPhoneVO result = (GetCardNoByPhoneVO) msg.obj;
                    if (result == null) {
                        ToastUtils2.show("未找到账户");
                        return;
                    }
                    // Zero cards offers account creation, several cards show a picker, and exactly
                    // one card is added at once; getLstCard is assumed non-null.
                    if (result.getLstCard().size() == 0) {
                        Snackbar.make(fragment.mUserIcon, "此用户没有健康合肥账户，是否要创建账户？", Snackbar.LENGTH_LONG).setAction("创建", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragment.openVerifyIdActivity();
                            }
                        }).setActionTextColor(fragment.getResources().getColor(R.color.green)).show();
                    } else {
                        final List<MedicalCardDTO> list = result.getLstCard();
                        // Each item tap adds the chosen card through addMemberFromCard; the
                        // picker's dismissal is left to the dialog itself.
                        if (list.size() > 1) {
                            FamilyCardAdapter adapter = new FamilyCardAdapter(fragment.getContext(), list, R.layout.item_user_info);
                            ListDialogBuilder listDialogBuilder = new ListDialogBuilder(fragment.getContext(), adapter, null);
                            listDialogBuilder.setTitle("请选择账号").setTitleTextSize(14.5f).setPositiveListener(null).setNegativeText("取消").show();
                            listDialogBuilder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    MedicalCardDTO card = (MedicalCardDTO) parent.getAdapter().getItem(position);
                                    fragment.addMemberFromCard(card);
                                }
                            });
                        } else if (list.size() == 1) {
                            fragment.addMemberFromCard(list.get(0));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Refuses the signed-in user's own ID number, then posts the card's ehcId, name and the
     * relation ID to the OCR add endpoint while a loading dialog shows.
     */
    private void addMemberFromCard(MedicalCardDTO card) {
        if (card == null) return;
        if (SessionManager.getInstance().isSameIdentity(card.getIdNo())) {
            ToastUtils2.show("不能添加自己");
            return;
        }
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("idNo", card.getEhcId());
        params.put("name", card.getName());
        params.put("relationId", mRelation.getRelationId());
        HttpRequestHelper.postForm("portal.family.addFamilyByOcr", params,false,new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any transport failure only closes the loading dialog and shows a retry message.
                dismissDialog();
                ToastUtils2.show("添加失败，请稍候重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // The dialog is dismissed before this check so that it closes even when the screen
                // is finishing.
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                // Every callback in this class treats respCode "000000" as success.
                if ("000000".equals(response.getRespCode())) {
                    ToastUtils2.show("添加成功");
                    EventBus.getDefault().post(new MessageEvent2(119));
                } else {
                    ToastUtils2.show(response.getRespMsg());
                }
            }
        });
    }

    /**
     * Does not show a loading dialog itself; the callers' dialog is still open on the single-card
     * and QR paths, and both callbacks dismiss it. Each failure posts event 117 with mRelation,
     * together with a toast asking the user to add manually.
     */
    private void addFamilyByEhcId(String ehcId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ehcId", ehcId);
        params.put("relationId", mRelation.getRelationId());
        HttpRequestHelper.postForm("portal.family.addFamilyFromEhc", params,false,new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                e.printStackTrace();
                ToastUtils2.show("添加失败，请手动添加");
                EventBus.getDefault().post(new MessageEvent2(117, mRelation));
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                if ("000000".equals(response.getRespCode())) {
                    ToastUtils2.show("添加成功");
                    EventBus.getDefault().post(new MessageEvent2(119));
                } else {
                    // Falls back to the default text when the server message is empty or null.
                    ToastUtils2.show(StringUtils2.isEmptyOrNull(response.getRespMsg()) ? "添加失败，请手动添加" : response.getRespMsg());
                    EventBus.getDefault().post(new MessageEvent2(117, mRelation));
                }
            }
        });
    }

    /**
     * paramType is "phone" or "idNo", as chosen in onClick. The loading dialog is dismissed before
     * any Snackbar or picker appears, but it stays up on the single-card path until
     * addFamilyByEhcId's callback closes it.
     */
    private void queryCardByPhoneOrIdNo(String paramType, String paramValue) {
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put(paramType, paramValue);
        HttpRequestHelper.postForm("portal.app.getCardNoByPhoneIdNo", params,false,new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onResponse(XBaseResponse response, int id) {
                // Returns without dismissing the dialog, since the screen is already going away.
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                // A null response or a non-success code ends the flow here.
                if(response==null||!"000000".equals(response.getRespCode())) {
                    ToastUtils2.show("获取用户失败");
                    dismissDialog();
                    return;
                }
                GetCardNoByPhoneVO result = ResponseParser.parseObject(response, GetCardNoByPhoneVO.class);;
                if (result == null) {
                    ToastUtils2.show("未找到账户");
                    dismissDialog();
                    return;
                }
                // For example, 0 cards gives a Snackbar whose action opens VerifyIdByImgActivity,
                // 1 card is added directly, and 3 cards open the picker.
                if (result.getLstCard().size() == 0) {
                    dismissDialog();
                    Snackbar.make(mUserIcon, "此用户没有健康合肥账户，是否要创建账户？", Snackbar.LENGTH_LONG).setAction("创建", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openVerifyIdActivity();
                        }
                    }).setActionTextColor(getResources().getColor(R.color.green)).show();
                } else {
                    final List<MedicalCardDTO> list = result.getLstCard();
                    if (list.size() > 1) {
                        dismissDialog();
                        FamilyCardAdapter adapter = new FamilyCardAdapter(getContext(), list, R.layout.item_user_info);
                        ListDialogBuilder listDialogBuilder = new ListDialogBuilder(getContext(), adapter, null);
                        listDialogBuilder.setTitle("请选择账号").setTitleTextSize(14.5f).setPositiveListener(null).setNegativeText("取消").show();
                        listDialogBuilder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                MedicalCardDTO card = (MedicalCardDTO) parent.getAdapter().getItem(position);
                                // Picker taps go straight to addFamilyByEhcId, which shows no
                                // dialog of its own because this one was dismissed above.
                                addFamilyByEhcId(card.getEhcId());
                            }
                        });
                    } else if (list.size() == 1) {
                        addFamilyByEhcId(list.get(0).getEhcId());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors close the dialog without any message.
                dismissDialog();
            }
        });
    }

    // 二代证码校验  获取 ehcId后直接添加
    private void verifyEhcQrcode(String qrcode) {
        // This dialog stays open when the check succeeds, and the chained addFamilyByEhcId call
        // dismisses it.
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("qrcode", qrcode);
        // 二代证验证用途   注册验证REGISTER
        params.put("verifyType","REGISTER");
        HttpRequestHelper.postForm("portal.app.verifyEhcQrcode", params,false,new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.show("添加失败，请手动添加");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                if ("000000".equals(response.getRespCode())) {
                    VerifyEhcEntity.VerifyEhc result = ResponseParser.parseObject(response, VerifyEhcEntity.VerifyEhc.class);
                    // A missing result or an empty ehcId counts as failure even though the
                    // response code was a success.
                    if (result == null || StringUtils2.isEmptyOrNull(result.getEhcId())) {
                        dismissDialog();
                        ToastUtils2.show("添加失败，请手动添加");
                    }else {
                        addFamilyByEhcId(result.getEhcId());
                    }
                } else {
                    dismissDialog();
                    ToastUtils2.show(StringUtils2.isEmptyOrNull(response.getRespMsg()) ? "添加失败，请手动添加" : response.getRespMsg());
                }
            }
        });
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_add_member_input_info;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        mHandler = new SoftHandler(this);
        Serializable object = bundle.getSerializable("PARAM_KEY_RELATION_DTO");
        // The instanceof check already rules out null.
        if (object != null && object instanceof FamilyRelation) {
            FamilyRelation data = (FamilyRelation) object;
            mRelation = data;
            mRelateionName.setText(data.getToHonorific());
            boolean iSfemale = ActivityNavigator.isFemale(mRelation.getToHonorificCode());
            mUserIcon.setBackgroundResource(iSfemale ? R.drawable.user_girl_no_shadow : R.drawable.user_boy_no_shadow);
        }
        familyAddType.setOnCheckedChangeListener(this);
        mNumInput.setTextChangeListener(this);
        mSubmit.setOnClickListener(this);
        // 创建账号设置超链接
        setupCreateAccountLink();
    }

    // 文本末尾四个字作为可点击的链接
    private void setupCreateAccountLink() {
        CharSequence text = mCreateAccount.getText();
        int length = text.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new AgreementSpan(this, getResources().getColor(R.color.color_2D75FF)), length - 4, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCreateAccount.setText(builder);
        // LinkMovementMethod is required for the span to receive clicks; a highlight color of 0
        // removes the press highlight.
        mCreateAccount.setMovementMethod(LinkMovementMethod.getInstance());
        mCreateAccount.setHighlightColor(0);
    }

    /**
     * Request code 102 is matched in onActivityResult to report success after identity
     * verification.
     */
    private void openVerifyIdActivity() {
        if (mRelation != null) {
            startActivityForResult(VerifyIdByImgActivity.getInstanct(getActivity(),mRelation.getRelationId()), 102);
        } else {
            ToastUtils2.show("账户信息为空");
        }
    }

    /**
     * Re-invoked by EasyPermissions once the camera permission is granted, which depends on
     * onRequestPermissionsResult forwarding the result.
     */
    @AfterPermissionGranted(REQUEST_CODE_CAMERA)
    public void startCameraScan() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // 扫一扫二代证二维码
            Intent intent = new Intent(getActivity(), SesActivity.class);
            intent.putExtra("forResult", true);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else {
            EasyPermissions.requestPermissions(this, "使用扫一扫需要打开相机，请前往授权。", REQUEST_CODE_CAMERA, perms);
        }
    }

    @OnClick(R.id.add_member_ses)
    public void startSes() {
        // 打开隐私协议弹窗
        if (AppPreferences.isShowUserProtocol()){
            PrivacyAgreementDialog.showProtocolDialog(getActivity(),dialog -> this.onScanPermissionConfirmed(dialog),null);
            return;
        }
        startCameraScan();
    }

    /**
     * The dialog argument is not used; confirming just continues to the camera scan.
     */
    private void onScanPermissionConfirmed(MessageDialog dialog) {
        startCameraScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle extras = data.getBundleExtra("bundle");
                if (extras != null) {
                    String resultString = extras.getString("code");
                    com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startIntent(getActivity(), ReadEhCardActivity.getIntent(resultString, mRelation));
                }
            }
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            ToastUtils2.show("添加成功");
            EventBus.getDefault().post(new MessageEvent2(119));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The submit button stays enabled only while the input is non-empty.
        mSubmit.setEnabled(!StringUtils2.isEmptyOrNull(s));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTextClick(View view) {
        openVerifyIdActivity();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.rb_family_add_type_phone == checkedId) {
            mNumInput.setHint("请输入手机号");
            mNumInput.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            mNumInput.setHint("请输入身份证");
            mNumInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.submit == v.getId()) {
            String input = mNumInput.getText().toString();
            if (R.id.rb_family_add_type_phone == familyAddType.getCheckedRadioButtonId()) {
                if (!ActivityNavigator.isMobileNumber(input)) {
                    ToastUtils2.show("请输入正确的手机号");
                    return;
                }
                queryCardByPhoneOrIdNo("phone",input);
            } else {
                String errorMsg = IdCardValidator.validate(input);
                if (!StringUtils2.isEmptyOrNull(errorMsg)) {
                    ToastUtils2.show(errorMsg);
                    return;
                }
                queryCardByPhoneOrIdNo("idNo",input);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }
}
