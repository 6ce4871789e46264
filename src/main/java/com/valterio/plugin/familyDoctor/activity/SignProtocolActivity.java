/*
 * Shows the family doctor signing agreement as HTML text inside the title bar's custom view.
 * onInitialization reads a sign record and a confirm-button flag from the Intent built by
 * newIntent. It then builds the title bar and asks the presenter for the agreement using the
 * record's patient and team ids. The presenter answers through showSignProtocol, which writes into
 * the title bar's custom view, so the title bar has to be built before the load starts.
 */
package com.valterio.plugin.familyDoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;
import com.valterio.plugin.familyDoctor.entity.SignProtocolEntity;
import com.valterio.plugin.familyDoctor.mvp_p.SignProtocolPresenter;

import view.SignProtocolView;
import ui.ViewInflater;

import java.util.HashMap;
import java.util.Map;

public class SignProtocolActivity extends BaseActivity<SignProtocolPresenter> implements View.OnClickListener, SignProtocolView {

    @Override
    protected int getLayoutResource() {
        return R.layout.family_doctor_activity_common_summary;
    }


    /**
     * Intent extra key for the boolean that decides whether the confirm area is shown and made
     * clickable.
     */
    private static final String SHOW_CONFIRM_BTN_KEY = "showConfirmBtn";

    /**
     * Intent extra key for the sign record; it is read back with getSerializableExtra, so ResParam
     * has to travel as a Serializable.
     */
    private static final String SIGN_INFO_RES_PARAM_KEY = "signInfoResParam";

    private TitleBar titleBar;

    private boolean showConfirmBtn;

    SignInfoEntity.ResParam resParam;

    /**
     * Builds the Intent from the application context, so a caller needs no Activity to create it;
     * resParam may be null, as SignSummaryActivity passes it.
     */
    public static Intent newIntent(SignInfoEntity.ResParam resParam, boolean showConfirmBtn) {

        Intent intent = new Intent(AppUtils2.getContext(), SignProtocolActivity.class);

        intent.putExtra(SIGN_INFO_RES_PARAM_KEY, resParam);

        intent.putExtra(SHOW_CONFIRM_BTN_KEY, showConfirmBtn);

        return intent;

    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        // Defaults to false, so an Intent without this extra leaves the confirm area hidden.
        showConfirmBtn = getIntent().getBooleanExtra(SHOW_CONFIRM_BTN_KEY, false);

        resParam = (SignInfoEntity.ResParam) getIntent().getSerializableExtra(SIGN_INFO_RES_PARAM_KEY);

        titleBar = new TitleBar.Builder(getRootView())

                .setTitle("家庭医生签约协议")

                .setCustomView(ViewInflater.inflate(R.layout.family_doctor_item_sign_protocol))

                .setTitleBarClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doBack();
                    }
                })

                .build();

        // The confirm area keeps its layout visibility unless the flag is set; only then does it
        // become visible and get this activity as its click handler.
        if (showConfirmBtn) {

            titleBar.findCustomViewById(R.id.rl_protocol_confirm).setVisibility(View.VISIBLE);

            titleBar.findCustomViewById(R.id.rl_protocol_confirm).setOnClickListener(this);

        }

        // With a null record the map stays empty, and the agreement request goes out with no
        // patientId or teamId.
        Map<String, Object> protocolParam = new HashMap<>();

        if (resParam != null) {

            protocolParam.put("patientId",resParam.getPatientId());

            protocolParam.put("teamId",resParam.getTeamId());

        }

        getPresenter().loadSignProtocol(protocolParam);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showSignProtocol(SignProtocolEntity signProtocolEntity) {

        // Relies on titleBar having been built in onInitialization, before the presenter was asked
        // to load.
        TextView htmlTextView = titleBar.findCustomViewById(R.id.tv_sign_protocol);

        // A null entity, param or content at any level clears the text, so the screen never keeps
        // older content.
        if(signProtocolEntity != null && signProtocolEntity.getParam() != null && signProtocolEntity.getParam().getContent() != null){
            htmlTextView.setText(Html.fromHtml(signProtocolEntity.getParam().getContent()));
        }else {
            htmlTextView.setText("");
        }

    }
}
