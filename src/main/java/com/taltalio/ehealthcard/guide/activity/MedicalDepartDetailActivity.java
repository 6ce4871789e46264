/*
 * Shows one department's details: its name and HTML introduction come from the MedicalDepartDTO
 * passed in the intent. requestHospitalInfo then fetches the hospital guide for that department's
 * medical id and fills in the hospital name, level and photo. The hospital request depends on the
 * intent extra, so onInitialization reads the extra before it sends the request.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.DensityUtils;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.MedicalDepartDTO;
import com.taltalio.ehealthcard.home.bean.IndexHospitalEntity;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

import ui.TextStyleUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import api.ApiEndpoints;

/**
 * @Desc: 科室详情
 */
public class MedicalDepartDetailActivity extends BaseActivity {
    @BindView(R.id.iv_hospital_icon)
    ImageView ivHospitalIcon;
    @BindView(R.id.medical_depart_title)
    TextView mDepartTitle;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_hospital_level)
    TextView tvHospitalLevel;
    @BindView(R.id.medical_depart_intro)
    TextView mDepartIntro;

    /**
     * Set from the "medicalDepartDTO" Serializable extra that MedicalDepartActivity puts on the
     * intent.
     */
    MedicalDepartDTO medicalDepartDTO;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_depart_detail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("科室详情", R.color.topbar_text_color_black))
                .build();
        medicalDepartDTO = (MedicalDepartDTO) getIntent().getSerializableExtra("medicalDepartDTO");
        if (medicalDepartDTO != null) {
            // The introduction is rendered as HTML; empty fields leave the text views with their
            // layout defaults.
            if (!StringUtils2.isEmpty(medicalDepartDTO.getIntroduction())) {
                mDepartIntro.setText(Html.fromHtml(medicalDepartDTO.getIntroduction()));
            }
            if (!StringUtils2.isEmpty(medicalDepartDTO.getDepartName())) {
                mDepartTitle.setText(medicalDepartDTO.getDepartName());
            }
        }
        requestHospitalInfo();
    }

    public void requestHospitalInfo() {
        showDialog();
        Map<String, String> params = new HashMap<>();

        // The department's medical id is sent as a string, converted with String.valueOf.
        params.put("medicalId", String.valueOf(medicalDepartDTO.getMedicalId()));

        HttpRequestHelper.postForm("portal.app.getMedicalGuide", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // The dialog is closed before this check, so leaving the screen does not leave it
                // showing.
                if (isFinishing()) {
                    return;
                }
                // Only the first entry of the parsed list is used; an empty or null result leaves
                // the hospital views unchanged.
                List<IndexHospitalEntity.Param> mData = ResponseParser.parseList(response, IndexHospitalEntity.Param.class);
                if (mData != null && mData.size() > 0) {
                    IndexHospitalEntity.Param param = mData.get(0);
                    if (!StringUtils2.isEmpty(param.getMerchName())) {
                        tvHospitalName.setText(param.getMerchName());
                    }
                    // The level view is hidden when the level is empty, so the layout leaves no
                    // blank space for it.
                    if (!StringUtils2.isEmpty(param.getHospLevel())) {
                        tvHospitalLevel.setText(param.getHospLevel());
                        tvHospitalLevel.setVisibility(View.VISIBLE);
                    } else {
                        tvHospitalLevel.setVisibility(View.GONE);
                    }
                    // The photo path is resolved to a full URL by ApiEndpoints.resolveAppUrl and
                    // passed to the round loader with 8dp converted to pixels and a drawable
                    // resource.
                    ImageLoader2.getInstance().loadRound(ivHospitalIcon, ApiEndpoints.resolveAppUrl(param.getMedicalPhoto()), DensityUtils.dp2px(8f), R.drawable.index_page_top);
                }
            }
        });
    }

}
