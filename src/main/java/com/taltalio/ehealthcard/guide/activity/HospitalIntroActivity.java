/*
 * Shows one hospital's introduction screen. The hospital id and a serialized hospital summary come
 * from the launching Intent. The summary fills the photo, name, grade, phone and address at once,
 * and a form post to the intro service adds the HTML intro text when it returns. onLoadRefresh
 * runs twice, first with only the summary and again after the reply, so it must tolerate a missing
 * intro. Tapping the phone number may first show the protocol dialog, then checks CALL_PHONE
 * through EasyPermissions; request code 110 links the permission request, the forwarded result and
 * the annotated call() method.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.MedicalIntroDTO;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.utils.PrivacyAgreementDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import api.ApiEndpoints;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import ui.TextStyleUtils;

public class HospitalIntroActivity extends BaseActivity {
    @BindView(R.id.hospital_intro_img)
    ImageView mIntroImg;
    @BindView(R.id.hospital_intro_name)
    TextView mIntroName;
    @BindView(R.id.hospital_intro_grade)
    TextView mIntroGrade;
    @BindView(R.id.hospital_intro_tel)
    TextView mIntroTel;
    @BindView(R.id.hospital_intro_address)
    TextView mIntroAddress;
    @BindView(R.id.hospital_intro_intro)
    TextView mIntroIntro;

    /**
     * Read once from the "medicalId" extra; getHospitalDetail refuses to send a request when it is
     * empty.
     */
    String mMedicalId;//医院ID

    public MedicalGuideDTO medicalGuideDTO;//医院信息

    /**
     * Stays null until a successful reply returns at least one entry, which is why onLoadRefresh
     * checks it before use.
     */
    MedicalIntroDTO mMedicalIntroDTO;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hospital_intro;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // 标题
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("医院介绍",R.color.topbar_text_color_black))
                .build();

        mMedicalId = getIntent().getStringExtra("medicalId");
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        // The photo path is turned into a full URL by ApiEndpoints.resolveAppUrl, with the
        // hospital_intro_image drawable passed as the default image.
        ImageLoader2.getInstance().load(mIntroImg, ApiEndpoints.resolveAppUrl(medicalGuideDTO.getMedicalPhoto()), false, R.drawable.hospital_intro_image);
        // Fills the summary fields right away so the screen is not blank while the intro request
        // is in flight.
        onLoadRefresh();
        getHospitalDetail();
    }

    public void getHospitalDetail() {
        // With no id the request is skipped, so the intro text keeps whatever the layout shows.
        if (StringUtils2.isEmpty(mMedicalId)) {
            ToastUtils2.show("医院ID为空");
            return;
        }
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("medicalId", mMedicalId);
        HttpRequestHelper.postForm("portal.app.medicalIntroService", map, true, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A reply can arrive after the screen is closed; returning early avoids touching
                // views or the dialog of a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();
                ToastUtils2.show("获取医院信息失败");
                dismissDialog();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                // Only "000000" counts as success; any other code just closes the dialog, with no
                // toast and no refresh.
                if ("000000".equals(response.getRespCode())) {
                    List<MedicalIntroDTO> medicalIntroDTOS = ResponseParser.parseList(response, MedicalIntroDTO.class);
                    if (medicalIntroDTOS != null && medicalIntroDTOS.size() > 0) {
                        // Only the first entry of the list is shown; any further entries are
                        // ignored.
                        mMedicalIntroDTO = medicalIntroDTOS.get(0);
                    } else {
                        ToastUtils2.show("获取医院信息失败");
                    }
                    // Runs even when the list was empty, redrawing the summary fields and leaving
                    // the intro text unchanged.
                    onLoadRefresh();
                }
            }
        });
    }

    @Override
    public void onLoadRefresh() {
        if (medicalGuideDTO != null) {

            // Each field is set only when its value is non-empty; otherwise the layout's text
            // stays.
            if (!StringUtils2.isEmpty(medicalGuideDTO.getFullName())) {
                mIntroName.setText(medicalGuideDTO.getFullName());
            }
            if (!StringUtils2.isEmpty(medicalGuideDTO.getHospLevel())) {
                mIntroGrade.setText(medicalGuideDTO.getHospLevel());
            }
            if (!StringUtils2.isEmpty(medicalGuideDTO.getTel())) {
                mIntroTel.setText(medicalGuideDTO.getTel());
                //数字添加点击事件
                mIntroTel.setOnClickListener(v -> {
                    if (AppPreferences.isShowUserProtocol()) {
                        // The lambda passed in continues to the permission check once the protocol
                        // dialog invokes it.
                        PrivacyAgreementDialog.showProtocolDialog(this, dialog -> checkPermission(), null);
                    } else {
                        checkPermission();
                    }
                });
            }
            if (!StringUtils2.isEmpty(medicalGuideDTO.getAddress())) {
                mIntroAddress.setText(medicalGuideDTO.getAddress());
            }
        }
        if (mMedicalIntroDTO != null) {
            if (!StringUtils2.isEmpty(mMedicalIntroDTO.getMedicalIntro())) {
                // The intro is stored as HTML, so markup is rendered as styled text instead of
                // shown raw.
                mIntroIntro.setText(Html.fromHtml(mMedicalIntroDTO.getMedicalIntro()));
            }
        }
    }


    /**
     * EasyPermissions calls this method again once request code 110 is fully granted, so the
     * number here must match the one in checkPermission.
     */
    @AfterPermissionGranted(110)
    public void call() {
        Uri uri = Uri.parse("tel:" + medicalGuideDTO.getTel());
        // ACTION_DIAL opens the dialer with the number filled in; the user still presses call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(uri);
        startActivity(intent);
    }

    private void checkPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        // When the permission is missing it is requested and the method returns; call() then runs
        // through the annotation instead of directly.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "需要获取权限才能拨打电话", 110, perms);
            return;
        }
        call();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets EasyPermissions find and call the method annotated
        // for request code 110.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
