/*
 * Lets the user pick a team from a wheel of team names anchored to the bottom of the screen, then
 * opens DoctorSummaryActivity for the chosen team. newInstance stores a city summary and the team
 * list in the arguments, and initView fills the wheel in list order. onClick uses the wheel's
 * current index to take the matching team from that same list.
 */
package com.valterio.plugin.familyDoctor.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.activity.DoctorSummaryActivity;
import com.valterio.plugin.familyDoctor.entity.CitySummaryEntity;
import com.valterio.plugin.familyDoctor.entity.TeamSummaryEntity;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队选择
 */
public class TeamChoiceDialog extends BaseDialog implements View.OnClickListener, OnItemSelectedListener {

    /**
     * These are the argument keys; newInstance and initView must use the same constants.
     */
    private static final String CITY_SUMMARY_KEY = "citySummaryParam";

    private static final String TEAM_SUMMARY_KEY = "teamSummaryParam";
    private WheelView wheelView;
    private CitySummaryEntity.CitySummary citySummary;
    private ArrayList<TeamSummaryEntity.TeamSummary> teamSummaries;

    public static TeamChoiceDialog newInstance(CitySummaryEntity.CitySummary citySummary, List<TeamSummaryEntity.TeamSummary> teamSummaryList) {
        TeamChoiceDialog dateDialog = new TeamChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CITY_SUMMARY_KEY, citySummary);
        // The cast requires an ArrayList; any other List type throws ClassCastException.
        bundle.putParcelableArrayList(TEAM_SUMMARY_KEY, (ArrayList<TeamSummaryEntity.TeamSummary>) teamSummaryList);
        dateDialog.setArguments(bundle);
        return dateDialog;
    }

    @Override
    protected Builder configBuilder(Builder builder) {
        return builder
                .setDimAmount(0.75f)
                .setGravity(Gravity.BOTTOM)
                .setLayoutId(R.layout.family_doctor_dialog_common_summary);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        citySummary = (CitySummaryEntity.CitySummary) getArguments().getSerializable(CITY_SUMMARY_KEY);
        teamSummaries = getArguments().getParcelableArrayList(TEAM_SUMMARY_KEY);
        wheelView = rootView.findViewById(R.id.wl_summary_choice);//滚轮
        //不循环滚动
        wheelView.setCyclic(false);
        rootView.findViewById(R.id.iv_summary_cannel).setOnClickListener(this);
        rootView.findViewById(R.id.btn_ummary_confirm).setOnClickListener(this);

        // A null or empty list leaves the wheel without an adapter. Confirm is guarded below and
        // then opens nothing.
        if (teamSummaries != null && teamSummaries.size() > 0) {
            List<String> list = new ArrayList<>();
            for (TeamSummaryEntity.TeamSummary summary : teamSummaries) {
                String info = summary.getTeamName();
                list.add(info);
            }
            wheelView.setAdapter(new ArrayWheelAdapter<String>(list));
        }
        wheelView.setOnItemSelectedListener(this);
    }

    /**
     * Left empty because the selected team is read through getCurrentItem only when confirm is
     * tapped.
     */
    @Override
    public void onItemSelected(int index) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both buttons close the dialog first, and the cancel branch below has nothing more to do.
        dismiss();
        if (id == R.id.iv_summary_cannel) {

        } else if (id == R.id.btn_ummary_confirm) {
            //跳到下一页
            if (teamSummaries != null && !teamSummaries.isEmpty()) {
                // Wheel entries follow the order of teamSummaries, so the current index picks the
                // team whose name was shown. For example, index 2 opens the third team.
                ActivityNavigator.getInstance().startIntent(getActivity(), DoctorSummaryActivity.newIntent(teamSummaries.get(wheelView.getCurrentItem())));
            }
        }
    }

}
