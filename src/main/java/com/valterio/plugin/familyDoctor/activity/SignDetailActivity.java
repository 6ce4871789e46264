/*
 * Shows one signing record, passed in the Intent, with its doctor, signer, protocol link and
 * service packages, and lets the user cancel the application. The record fills a one-item
 * horizontal doctor strip in the title bar's sub-head. It also fills the signer name, protocol
 * text and service list in the title bar's custom view. A cancel tap asks for confirmation and
 * sends the record's sign-form id to the presenter; onCancelSuccess then returns to the sign
 * summary screen. The right title icon opens the team members screen for the record's team.
 */
package com.valterio.plugin.familyDoctor.activity;

import java.util.HashMap;
import java.util.Map;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.view.ViewHelper;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.dialog.ConfirmDialog;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.ServiceAdapter;
import com.valterio.plugin.familyDoctor.adapter.SignDoctorAdapter;
import com.valterio.plugin.familyDoctor.dialog.ServiceIntroDialog;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;
import com.valterio.plugin.familyDoctor.mvp_p.CancelSignPresenter;

import java.util.ArrayList;
import java.util.List;

import view.CancelSignView;
import ui.ViewInflater;

public class SignDetailActivity extends BaseActivity<CancelSignPresenter> implements View.OnClickListener, CancelSignView, TitleBar.SubHeadScrollListener {
    /**
     * Extra key shared by newIntent and onInitialization.
     */
    private static final String SIGN_HISTORY_PARAM = "signHistoryParam";
    private TitleBar titleBar;
    private SignDoctorAdapter doctorAdapter;
    private ServiceAdapter serviceAdapter;
    private SignInfoEntity.ResParam signInfo;

    @Override
    protected int getLayoutResource() {
        return R.layout.family_doctor_activity_sign_detail;
    }

    public static Intent newIntent(SignInfoEntity.ResParam item) {
        Intent intent = new Intent(AppUtils2.getContext(), SignDetailActivity.class);
        intent.putExtra(SIGN_HISTORY_PARAM, item);
        return intent;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // When the record is present, the title bar shows its team name, puts the doctor name
        // inside the fixed subtitle format, and keeps the right icon for the team link.
        signInfo = (SignInfoEntity.ResParam) getIntent().getSerializableExtra(SIGN_HISTORY_PARAM);
        if (signInfo != null) {
            titleBar = new TitleBar.Builder(getRootView())
                    .setSubHeadListener(this)
                    .setTitle(signInfo.getTeamName())
                    .setRightIconBg(R.drawable.family_doctory_team_icon)
                    .setSubTitle(String.format("\u5f53\u524d\u7b7e\u7ea6\u533b\u751f\uff1a%s", signInfo.getDrName()))
                    .setSubHeadView(ViewInflater.inflate(R.layout.family_doctor_item_doctor_summary_head))
                    .setCustomView(ViewInflater.inflate(R.layout.family_doctor_item_sign_detail))
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.getInstance().startIntent(SignDetailActivity.this, TeamMemberActivity.getIntent(signInfo.getTeamId()));
                        }
                    })
                    .setTitleBarClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doBack();
                        }
                    })
                    .build();
        }
        // initViews runs last because it reads from the title bar's sub-head and custom views
        // built above.
        findViewById(R.id.rl_sign_detail_cancel).setOnClickListener(this);
        initViews();
    }

    private void initViews() {
        // The doctor adapter takes a list, so the single record is wrapped in a one-element list.
        List<SignInfoEntity.ResParam> signSummarys = new ArrayList<>();
        signSummarys.add(signInfo);
        doctorAdapter = new SignDoctorAdapter(this, R.layout.family_doctor_item_sign_detail_doctor_infos, signSummarys);
        RecyclerView widgetRecylclerView = (RecyclerView) titleBar.findSubHeadViewById(R.id.rv_doctor_summary_infos);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        widgetRecylclerView.setLayoutManager(manager);
        widgetRecylclerView.setAdapter(doctorAdapter);
        ((TextView) titleBar.findCustomViewById(R.id.tv_signer_name)).setText(signInfo.getPatientName());
        TextView protocolView = (TextView) titleBar.findCustomViewById(R.id.tv_protocol);
        SpannableStringBuilder protocolText = new SpannableStringBuilder(protocolView.getText());
        // Colours the protocol text with the theme colour from index 2 to the end, so the first
        // two characters keep their layout colour; the text must be at least two characters long.
        // With a ten-character text, characters 2 to 9 take the theme colour.
        // SPAN_EXCLUSIVE_INCLUSIVE makes text later inserted at the end take the colour as well.
        protocolText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)), 2, protocolView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        protocolView.setText(protocolText);
        titleBar.findCustomViewById(R.id.rl_sign_protocol).setOnClickListener(this);
        // Service rows come straight from the record's serve list; a tap opens the description of
        // the service at that position in the same list.
        if (signInfo != null) {
            serviceAdapter = new ServiceAdapter(this, R.layout.family_doctor_item_sign_detail_item_service, signInfo.getServeList());
            serviceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DoctorInfoEntity.ServiceParam>() {

                @Override
                public void onItemClick(View view, DoctorInfoEntity.ServiceParam item, int position) {
                    ServiceIntroDialog.newInstance(signInfo.getServeList().get(position)).show(SignDetailActivity.this);
                }
            });
            RecyclerView serviceView = (RecyclerView) titleBar.findCustomViewById(R.id.rv_item_sign_detail_service);
            serviceView.setLayoutManager(new LinearLayoutManager(this));
            serviceView.setAdapter(serviceAdapter);
        }
    }

    private void showCancelDialog() {
        // The confirm button is wired through setNegativeButton; it sends the cancel request and
        // onCancelSuccess follows the answer.
        new ConfirmDialog.Creater()
                .setMessage("\u662f\u5426\u53d6\u6d88\u7533\u8bf7\uff1f").setTitle("\u6e29\u99a8\u63d0\u793a")
                .setNegativeButton("\u662f", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, Object> params = new HashMap<>();
                        // The record's sign-form id alone identifies which application to cancel.
                        params.put("signFormId", signInfo.getSignFormId());
                        getPresenter().submitCancelSign(params);
                    }
                })
                .create()
                .show(this);
    }

    @Override
    public void onSubHeadScroll(float percent, float scroll) {
        // Same title shift as on the doctor summary screen: the title middle moves down by its
        // height times scroll.
        ViewHelper.setTranslationY(titleBar.getTitleMiddle(), titleBar.getTitleMiddle().getHeight() * scroll);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_sign_detail_cancel) { //取消申请
            showCancelDialog();
        } else if (id == R.id.rl_sign_protocol) { //签约协议
            ActivityNavigator.getInstance().startIntent(this, SignProtocolActivity.newIntent(signInfo, false));
        }
    }


    @Override
    public void onCancelSuccess(BaseEntity entity) {
        // FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_SINGLE_TOP asks Android to finish the screens
        // above an existing sign summary and hand that screen the Intent instead of creating a new
        // one. This detail screen therefore leaves the back stack.
        ActivityNavigator.getInstance().startActivityWithFlags(this, SignSummaryActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }


}
