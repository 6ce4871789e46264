/*
 * Shows one doctor's details taken from a MedicalDoctorEntity passed as a Serializable extra.
 * getIntent puts the entity under KEY_MEDICAL_DOCTOR, and onInitialization reads it back and fills
 * the bound views. The portrait is loaded from its URL with rounded corners when a URL exists, or
 * else a sex-based default drawable is shown.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.DensityUtils;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.MedicalDoctorResponseEntity;

import ui.TextStyleUtils;

/**
 * 专家详情
 *
 */

public class MedicalDoctorDetailActivity extends BaseActivity {

    /**
     * Key shared by getIntent and onInitialization; both must use the same value.
     */
    private static String KEY_MEDICAL_DOCTOR = "doctorEntity";

    @BindView(R.id.iv_doctor_detail_icon)
    ImageView mDoctorIcon;

    @BindView(R.id.tv_doctor_detail_name)
    TextView mDoctorName;

    @BindView(R.id.tv_doctor_detail_hosp_info)
    TextView mHospInof;

    @BindView(R.id.tv_doctor_detail_specialty)
    TextView mSpecialty;

    @BindView(R.id.tv_doctor_detail_desc)
    TextView mDoctorDesc;

    private MedicalDoctorResponseEntity.MedicalDoctorEntity mDoctorEntity;


    /**
     * Builds the intent from the application context; MedicalDoctorActivity starts this screen
     * through ActivityNavigator.
     */
    public static Intent getIntent(MedicalDoctorResponseEntity.MedicalDoctorEntity doctorEntity ){
        Intent intent = new Intent(Utils.getApp(), MedicalDoctorDetailActivity.class);
        intent.putExtra(KEY_MEDICAL_DOCTOR, doctorEntity);
        return intent;
    }

    private boolean isWoman(String sex) {
        return "女".equals(sex);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        new TopBarManager.Builder(getRootView()).setLeftIconRes(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("专家详情", R.color.topbar_text_color_black))
                .build();

        // No null check follows, so a missing extra fails on the first getter call below.
        mDoctorEntity = (MedicalDoctorResponseEntity.MedicalDoctorEntity) getIntent().getSerializableExtra(KEY_MEDICAL_DOCTOR);

        int drawableId;
        if (isWoman(mDoctorEntity.getSex())) {
            drawableId = R.drawable.icon_default_doctor_women;
        } else {
            drawableId = R.drawable.icon_default_doctor_man;
        }
        // A URL loads a rounded portrait with the default drawable as fallback; without one, the
        // drawable itself is loaded.
        if(!StringUtils2.isEmptyOrNull(mDoctorEntity.getImgUrl())) {
            ImageLoader2.getInstance().loadRound(mDoctorIcon, mDoctorEntity.getImgUrl(), DensityUtils.dp2px(8.0F), drawableId);
        }else{
            ImageLoader2.getInstance().loadResource(mDoctorIcon,drawableId,false);
        }

        mDoctorName.setText(mDoctorEntity.getDoctorName());
        String hospInfo;
        // With hospital A and department B, an empty title gives "A · B " with a trailing space,
        // and title C gives "A · B · C".
        if (TextUtils.isEmpty(mDoctorEntity.getProfessionalTitle())) {
            hospInfo = String.format("%1$s · %2$s ", mDoctorEntity.getHospName(), mDoctorEntity.getDepartName());
        } else {
            hospInfo = String.format("%1$s · %2$s · %3$s", mDoctorEntity.getHospName(), mDoctorEntity.getDepartName(), mDoctorEntity.getProfessionalTitle());
        }
        mHospInof.setText(hospInfo);
        mSpecialty.setText(mDoctorEntity.getSpecialty());
        mDoctorDesc.setText(mDoctorEntity.getDoctorDesc());
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_doctor_detail;
    }
}
