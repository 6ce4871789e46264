/*
 * Presents a charges menu with two entries, one for outpatient records and one for inpatient
 * records. It reads a MedicalGuideDTO from the launching intent under "medicalGuideDTO" and
 * forwards that same object, under the same key, to whichever record screen the user picks.
 * Navigation goes through ActivityNavigator rather than calling startActivity directly.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import ui.TextStyleUtils;

public class ExpanceActivity extends BaseActivity {

    @BindView(R.id.expance_out_record)
    View mOutRecord;
    @BindView(R.id.expance_in_record)
    View mInRecord;

    MedicalGuideDTO medicalGuideDTO;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_expance;
    }


    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        TopBarManager.Builder builder = new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("费用清单", R.color.topbar_text_color_black));
        builder.build();

        // This may be null when the extra is absent, and in that case null is forwarded to the
        // next screen as it is.
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");

        mOutRecord.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The outpatient entry leads to OutPatientRecordActivity, and the inpatient
                // listener below mirrors it with InPatientRecordActivity.
                Intent intent = new Intent(ExpanceActivity.this, OutPatientRecordActivity.class);
                intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                // The explicit outer-class reference is needed here, because inside the anonymous
                // listener a plain this would name the listener.
                ActivityNavigator.getInstance().startIntent(ExpanceActivity.this, intent);
            }
        });

        mInRecord.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(ExpanceActivity.this, InPatientRecordActivity.class);
                intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                ActivityNavigator.getInstance().startIntent(ExpanceActivity.this, intent);
            }
        });
    }
}
