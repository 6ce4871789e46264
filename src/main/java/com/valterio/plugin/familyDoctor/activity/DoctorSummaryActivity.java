/*
 * Lets the user pick a doctor from one team, choose a service package, and choose whether the
 * service is for themself or a family member. The team arrives in the Intent, and its id drives
 * the doctor list request. Each doctor shown triggers a doctor-info request whose service list
 * fills the service adapter: the first doctor as soon as the list arrives, then whichever page the
 * horizontal gallery reports. Family members load separately and are only needed once the family
 * role is tapped. The role rows, hint text and service list live in the title bar's custom view
 * and the doctor strip in its sub-head view, so all of them are looked up through titleBar after
 * it is built.
 */
package com.valterio.plugin.familyDoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.view.ViewHelper;
import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.utils.AppUtils2;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.DoctorSummaryAdapter;
import com.valterio.plugin.familyDoctor.adapter.ServiceSelectAdapter;
import com.valterio.plugin.familyDoctor.dialog.FamilyMemberDialog;
import com.valterio.plugin.familyDoctor.dialog.ServiceIntroDialog;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.FamilyMembersEntity;
import com.valterio.plugin.familyDoctor.entity.TeamSummaryEntity;
import com.valterio.plugin.familyDoctor.gallery.DoctorGalleryHelper;
import com.valterio.plugin.familyDoctor.mvp_p.DoctorPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.DoctorView;
import ui.ViewInflater;

public class DoctorSummaryActivity extends BaseActivity<DoctorPresenter> implements DoctorView, View.OnClickListener, TitleBar.SubHeadScrollListener {
    /**
     * Extra key shared by newIntent and onInitialization; the team is stored under it as a
     * Parcelable.
     */
    private static final String TEAM_SUMMARY_PARAM = "teamSummaryParam";
    private TitleBar titleBar;
    private DoctorSummaryAdapter teamDoctorAdapter; //团队绑定的医生
    private ServiceSelectAdapter serviceAdapter;
    private TeamSummaryEntity.TeamSummary teamSummary;
    // 本人与家人 相关控件
    private ImageView familyIconView;
    private TextView familyNameView;
    private ImageView myselfIconView;
    private TextView myselfNameView;
    private TextView serviceHintView;

    /**
     * Set only when a member is picked in the family dialog.
     */
    private FamilyMembersEntity.FamilyMember selectedFamilyMember;
    /**
     * Owned by this activity and handed to the service adapter when that adapter is created.
     * showDoctorInfo refills it in place rather than replacing it, so the adapter keeps reading
     * the current doctor's services.
     */
    private List<DoctorInfoEntity.ServiceParam> serviceList = new ArrayList<>();
    /**
     * Null until showFamilyMembers answers; onClick checks it before opening the dialog.
     */
    private FamilyMembersEntity familyMembers;


    /**
     * Asks for one doctor's details by team id and doctor id; the answer comes back through
     * showDoctorInfo.
     */
    private void requestDoctorInfo(final DoctorSummaryEntity.DoctorSummary teamDoctor) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamDoctor.getTeamId());
        params.put("drId", teamDoctor.getDrId());
        getPresenter().loadDoctorInfo(params);
    }

    public static Intent newIntent(TeamSummaryEntity.TeamSummary teamSummary) {
        Intent intent = new Intent(AppUtils2.getContext(), DoctorSummaryActivity.class);
        intent.putExtra(TEAM_SUMMARY_PARAM, teamSummary);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.family_doctor_activity_doctor_summary;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The team must be in the Intent, as newIntent puts it; its name and info become the title
        // and subtitle.
        teamSummary = (TeamSummaryEntity.TeamSummary) getIntent().getParcelableExtra(TEAM_SUMMARY_PARAM);
        titleBar = new TitleBar.Builder(getRootView())
                .hideRightIcon()
                .setTitle(teamSummary.getTeamName())
                .setSubTitle(teamSummary.getTeamInfo())
                .setSubHeadListener(this)
                .setSubHeadView(ViewInflater.inflate(R.layout.family_doctor_item_doctor_summary_head))
                .setCustomView(ViewInflater.inflate(R.layout.family_doctor_item_doctor_summary_content))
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
        // Only the team id is sent; showDoctorList answers and in turn starts the first
        // doctor-info request.
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamSummary.getTeamId());
        getPresenter().loadDoctorList(params);
        familyIconView = (ImageView) titleBar.findCustomViewById(R.id.iv_role_family_icon);
        familyNameView = (TextView) titleBar.findCustomViewById(R.id.tv_role_family_name);
        myselfIconView = (ImageView) titleBar.findCustomViewById(R.id.iv_role_myself_icon);
        myselfNameView = (TextView) titleBar.findCustomViewById(R.id.tv_iv_role_myself_name);
        serviceHintView = (TextView) titleBar.findCustomViewById(R.id.tv_doctor_summary_service_hint);
        // The self role starts out as the chosen one, so its label and the hint both use the
        // signed-in user's name, the hint wrapping it in fixed text.
        myselfNameView.setText(CommonUserInfos.getInstance().getName());
        serviceHintView.setText("\u8bf7\u9009\u62e9" + CommonUserInfos.getInstance().getName() + "\u7684\u670d\u52a1\u5305");
        // Both role rows and the sign button route to this activity's onClick, which tells them
        // apart by view id.
        titleBar.findCustomViewById(R.id.rl_combo_role_myself).setOnClickListener(this);
        titleBar.findCustomViewById(R.id.rl_combo_role_family).setOnClickListener(this);
        findViewById(R.id.btn_doctory_summary_sign_now).setOnClickListener(this);
        // Family members load in the background; tapping the family role before this returns
        // does nothing.
        getPresenter().loadFamilyMembers(null);
    }

    @Override
    public void showFamilyMembers(FamilyMembersEntity familyMembers) {
        // Only stored here; nothing is shown until the family role is tapped.
        this.familyMembers = familyMembers;
    }

    @Override
    public void showDoctorInfo(DoctorInfoEntity doctorInfo) {
        // The list is cleared first, so a failed or empty answer leaves none of the previous
        // doctor's services on screen.
        serviceList.clear();
        if (doctorInfo != null && doctorInfo.getParam() != null && doctorInfo.getParam().getServeList() != null) {
            serviceList.addAll(doctorInfo.getParam().getServeList());
        }
        // The adapter and RecyclerView setup happen on the first answer only; later answers, from
        // paging to other doctors, just notify the existing adapter.
        if (serviceAdapter == null) {
            serviceAdapter = new ServiceSelectAdapter(this, R.layout.family_doctor_item_doctor_summary_service_pk, serviceList);
            RecyclerView serviceRecylerView = (RecyclerView) titleBar.findCustomViewById(R.id.rc_doctor_summary_servcie_pk);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            serviceRecylerView.setLayoutManager(manager);
            serviceRecylerView.setAdapter(serviceAdapter);
            serviceAdapter.setOnServiceSelectListener(new ServiceSelectAdapter.OnServiceSelectListener() {
                @Override
                public void onItemClick(int pos) {
                    // A row tap opens the description dialog for that service; only the check area
                    // changes the selection.
                    ServiceIntroDialog.newInstance(serviceList.get(pos)).show(DoctorSummaryActivity.this);
                }

                @Override
                public void onCheckClick(int pos) {
                    serviceAdapter.setSelectedPosition(pos);
                }

            });
        } else {
            serviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDoctorList(final DoctorSummaryEntity doctorSummary) {
        if (doctorSummary == null || doctorSummary.getParam() == null || doctorSummary.getParam().getDoctorList() == null) {
            return;
        }
        // A null answer or list returns early; an empty list gets an adapter but no info request,
        // so the service list stays as it was.
        teamDoctorAdapter = new DoctorSummaryAdapter(this, R.layout.family_doctor_item_team_doctor_infos, doctorSummary.getParam().getDoctorList());
        if (doctorSummary.getParam().getDoctorList().size() > 0) {
            // The first doctor's info is requested straight away, so the service list fills
            // without any paging.
            requestDoctorInfo(doctorSummary.getParam().getDoctorList().get(0));
        }
        RecyclerView widgetRecylclerView = (RecyclerView) titleBar.findSubHeadViewById(R.id.rv_doctor_summary_infos);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        widgetRecylclerView.setLayoutManager(manager);
        widgetRecylclerView.setAdapter(teamDoctorAdapter);
        // Each page index the gallery helper reports, for example 2, picks the third doctor from
        // the list captured by this listener and requests that doctor's info.
        new DoctorGalleryHelper(Gravity.START, false, new DoctorGalleryHelper.GalleryPageListener() {
            @Override
            public void onPageSelected(int index) {
                requestDoctorInfo(doctorSummary.getParam().getDoctorList().get(index));
            }
        }).attachToRecyclerView(widgetRecylclerView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Choosing self restores the self styling, resets the family label to its fixed default
        // text, and puts the user's own name back in the hint.
        if (id == R.id.rl_combo_role_myself) { //选择自己
            myselfNameView.setEnabled(true);
            myselfIconView.setBackgroundResource(R.drawable.family_doctor_myself_checked);
            familyNameView.setEnabled(false);
            familyIconView.setBackgroundResource(R.drawable.family_doctor_family_unchecked);
            familyNameView.setText("\u5bb6\u4eba");
            serviceHintView.setText("\u8bf7\u9009\u62e9" + CommonUserInfos.getInstance().getName() + "\u7684\u670d\u52a1\u5305");
        } else if (id == R.id.rl_combo_role_family) { //选择家人
            // Nothing is shown until the family members have been loaded.
            if (familyMembers == null) {
                return;
            }
            // The dialog receives the member list itself, but its callback reports only a
            // position, which is checked again below against the same list.
            FamilyMemberDialog memberDialog = FamilyMemberDialog.newInstance(familyMembers.getParam());
            memberDialog.setOnItemSelectListener(new FamilyMemberDialog.OnItemSelectListener() {

                @Override
                public void onItemSelect(int position) {
                    if (familyMembers == null || familyMembers.getParam() == null) {
                        return;
                    }
                    // Positions outside the list, such as -1 or the list size, are ignored so that
                    // get cannot throw.
                    if (position < 0 || position >= familyMembers.getParam().size()) {
                        return;
                    }
                    selectedFamilyMember = familyMembers.getParam().get(position);

                    // Picking a member switches the styling to the family role and shows that
                    // member's card-holder name both as the label and inside the hint.
                    myselfNameView.setEnabled(false);
                    myselfIconView.setBackgroundResource(R.drawable.family_doctor_myself_unchecked);
                    familyNameView.setEnabled(true);
                    familyIconView.setBackgroundResource(R.drawable.family_doctor_family_checked);
                    familyNameView.setText(selectedFamilyMember.getMedicalCard().getCardHolderName());
                    serviceHintView.setText("\u8bf7\u9009\u62e9" + selectedFamilyMember.getMedicalCard().getCardHolderName() + "\u7684\u670d\u52a1\u5305");
                }
            });
            memberDialog.show(this);
        }
    }

    @Override
    public void onSubHeadScroll(float percent, float scroll) {
        // Moves the title's middle view down by its own height times scroll; with a 40 px title
        // and a scroll of 0.5, it shifts by 20 px.
        ViewHelper.setTranslationY(titleBar.getTitleMiddle(), titleBar.getTitleMiddle().getHeight() * scroll);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
