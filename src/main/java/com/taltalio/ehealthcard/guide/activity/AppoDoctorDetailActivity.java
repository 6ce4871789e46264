/*
 * Shows one doctor's details from an AppoDoctor passed in the launching intent under the key
 * "appoDoctor". It builds a white top bar with a back icon and a fixed title. It then loads the
 * doctor's photo and fills in the name and skill text. The three view fields are assigned by
 * AppoDoctorDetailActivity_ViewBinding.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.appointment.bean.AppoDoctor;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.ActivityNavigator;

import ui.TextStyleUtils;
import api.ApiEndpoints;

/**
 * 医生详情
 */
public class AppoDoctorDetailActivity extends BaseActivity {

    @BindView(R.id.appo_doctor_image)
    ImageView mDoctorImage;
    @BindView(R.id.appo_doctor_title)
    TextView mDoctorTitle;
    @BindView(R.id.appo_doctor_intro)
    TextView mDoctorIntro;

    /**
     * 医生信息
     */
    AppoDoctor mAppoDoctor;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_appo_doctor_detail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView()).setLeftIconRes(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white).setCenterView(TextStyleUtils.createTextView("专家团队", R.color.topbar_text_color_black)).build();
        // If the extra is missing, the cast yields null and every view keeps what the layout gives
        // it.
        mAppoDoctor = (AppoDoctor) getIntent().getSerializableExtra("appoDoctor");
        if (null != mAppoDoctor) {
            // The placeholder image depends on sex: ActivityNavigator.isFemale picks
            // default_doctor_girl, and any other value falls back to default_doctor_boy.
            ImageLoader2.getInstance().load(mDoctorImage, ApiEndpoints.resolveAppUrl(mAppoDoctor.getPhoto()), false, ActivityNavigator.isFemale(mAppoDoctor.getSex()) ? R.mipmap.default_doctor_girl : R.mipmap.default_doctor_boy);
            // An empty name or skill leaves the layout's existing text in place rather than
            // clearing it.
            if (!StringUtils2.isEmpty(mAppoDoctor.getName())) {
                mDoctorTitle.setText(mAppoDoctor.getName());
            }
            if (!StringUtils2.isEmpty(mAppoDoctor.getSkill())) {
                mDoctorIntro.setText(mAppoDoctor.getSkill());
            }
        }
    }
}
