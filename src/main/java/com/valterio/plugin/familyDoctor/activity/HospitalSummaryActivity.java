/*
 * Lists the hospitals of one area and, when a hospital is tapped, fetches its teams and offers
 * them in a choice dialog. The area arrives in the Intent from newIntent and is kept in
 * citySummary, which both names the screen and is passed on to the team dialog. Two presenter
 * round trips run in order. loadHospitals answers through showHospitals, and then each hospital
 * tap calls loadTeam, which answers through showTeamSummary.
 */
package com.valterio.plugin.familyDoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.HospitalSummaryAdapter;
import com.valterio.plugin.familyDoctor.dialog.TeamChoiceDialog;
import com.valterio.plugin.familyDoctor.entity.CitySummaryEntity;
import com.valterio.plugin.familyDoctor.entity.HospitalSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.TeamSummaryEntity;
import com.valterio.plugin.familyDoctor.mvp_p.HospitalTeamPresenter;

import java.util.HashMap;
import java.util.Map;

import view.HospitalTeamView;

public class HospitalSummaryActivity extends BaseActivity<HospitalTeamPresenter> implements HospitalTeamView {

    @Override
    protected int getLayoutResource() {
        return R.layout.family_doctor_activity_common_summary;
    }
    private TitleBar titleBar;
    private HospitalSummaryAdapter hospitalAdapter;
    /**
     * Extra key used by both newIntent and onInitialization, so the two uses must stay identical.
     */
    private static final String AREA_ID_PARAM = "aredId";
    private CitySummaryEntity.CitySummary citySummary;

    public static Intent newIntent(CitySummaryEntity.CitySummary item) {
        Intent intent = new Intent(AppUtils2.getContext(), HospitalSummaryActivity.class);
        intent.putExtra(AREA_ID_PARAM, item);
        return intent;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The area must be present; its name is the title and also the only request parameter for
        // the hospital list.
        citySummary = (CitySummaryEntity.CitySummary) getIntent().getSerializableExtra(AREA_ID_PARAM);
        titleBar = new TitleBar.Builder(getRootView())
                .hideRightIcon()
                .setTitle(citySummary.getAreaName())
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setTitleBarClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doBack();
                    }
                })
                .build();
        Map<String, Object> params = new HashMap<>();
        params.put("name", citySummary.getAreaName());
        getPresenter().loadHospitals(params);
    }

    @Override
    public void showHospitals(HospitalSummaryEntity entity) {
        if (entity == null || entity.getParam() == null || entity.getParam().getHospList() == null) {
            return;
        }
        // Each answer replaces the title bar's adapter; a missing list returns early and leaves
        // the previous one in place.
        hospitalAdapter = new HospitalSummaryAdapter(this, R.layout.family_doctor_item_hospital_summary, entity.getParam().getHospList());
        titleBar.setAdapter(hospitalAdapter);
        hospitalAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HospitalSummaryEntity.HospitalSummary>() {
            @Override
            public void onItemClick(View view, HospitalSummaryEntity.HospitalSummary item, int position) {
                // Only the tapped hospital's id is sent, and every tap starts a fresh team
                // request.
                Map<String, Object> params = new HashMap<>();
                params.put("hospId", item.getHospId());
                getPresenter().loadTeam(params);
            }
        });
    }

    @Override
    public void showTeamSummary(TeamSummaryEntity teamSummary) {
        // Nothing opens when the team answer, its param or its list is missing.
        if (teamSummary == null || teamSummary.getParam() == null || teamSummary.getParam().getTeamList() == null) {
            return;
        }
        // Along with the teams, the dialog receives the area this screen was opened for.
        TeamChoiceDialog teamDialog = TeamChoiceDialog.newInstance(citySummary, teamSummary.getParam().getTeamList());
        teamDialog.show(this);
    }

}
