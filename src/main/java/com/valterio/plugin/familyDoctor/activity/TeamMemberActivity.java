/*
 * Lists the members of a team. getIntent(serviceId) stores a service id in the launching Intent,
 * and onInitialization reads it back, builds the title bar and asks the presenter for the doctor
 * list. showDoctorSummary then hands an adapter over that list to the title bar.
 */
package com.valterio.plugin.familyDoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.DoctorSummaryAdapter2;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;
import com.valterio.plugin.familyDoctor.mvp_p.DoctorListPresenter;

import view.DoctorListView;

import java.util.HashMap;
import java.util.Map;

public class TeamMemberActivity extends BaseActivity<DoctorListPresenter> implements DoctorListView {

    @Override
    protected int getLayoutResource() {
        return R.layout.family_doctor_activity_common_summary;
    }

    /**
     * The same name is used as the Intent extra key and as the key in the request map below.
     */
    private static final String SIGN_INFO_RES_PARAM_KEY = "signInfoResParam";

    private TitleBar titleBar;

    /**
     * This static getIntent(String) overloads Activity's no-argument getIntent; the call in
     * onInitialization takes no arguments, so it resolves to the Activity method.
     */
    public static Intent getIntent(String serviceId) {

        Intent intent = new Intent(AppUtils2.getContext(), TeamMemberActivity.class);

        intent.putExtra(SIGN_INFO_RES_PARAM_KEY, serviceId);

        return intent;
    }


    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        // Null when the Intent lacks the extra, in which case null is put into the request map.
        final String serviceId = getIntent().getStringExtra(SIGN_INFO_RES_PARAM_KEY);

        titleBar = new TitleBar.Builder(getRootView())

                .setTitle("团队成员")

                .setTitleBarClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doBack();
                    }
                })

                .build();

        Map<String, Object> signedParam = new HashMap<>();

        // The presenter receives the service id under this key.
        signedParam.put("signInfoResParam", serviceId);

        getPresenter().loadDoctorSummary(signedParam);


    }

    @Override
    public void showDoctorSummary(DoctorSummaryEntity doctorSummaryEntity) {

        // A null entity, param or doctor list sets no adapter at all.
        if (doctorSummaryEntity != null) {

            if (doctorSummaryEntity.getParam() != null && doctorSummaryEntity.getParam().getDoctorList() != null) {

                DoctorSummaryAdapter2 adapter = new DoctorSummaryAdapter2(this, R.layout.family_doctor_item_sign_detail_doctor_infos, doctorSummaryEntity.getParam().getDoctorList());

                // The title bar, not a field of this activity, holds the list that displays the
                // adapter.
                titleBar.setAdapter(adapter);

            }

        }

    }
}
