/*
 * Shows the details of one card-use authorization request and lets the user accept or refuse it.
 * The launching intent carries the request number under "authNo". onInitialization cleans that
 * number, hides both action buttons, shows the progress dialog and asks the presenter to load the
 * request. afterGetAuthCardInfo fills the text views, keeps the loaded record and reveals the
 * buttons. A button click sends the number, a status word and identity fields from the loaded
 * record back through the presenter, whose answer arrives in afterCancelAuth or afterConfirmAuth.
 */
package com.taltalio.ehealthcard.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import app.ehealth.view.CardAuthView;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.AuthCardInfoEntity;
import com.taltalio.ehealthcard.home.mvp_presenter.AuthCardPresenter;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.DateFormatUtils;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.lorvivan.ehui.utils.LogUtils2;
import ui.TextStyleUtils;

public class UseEhcAuthActivity extends BaseActivity<AuthCardPresenter> implements CardAuthView, View.OnClickListener {

    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_auth_type)
    TextView tvAuthType;
    @BindView(R.id.tv_auth_time)
    TextView tvAuthTime;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.btn_cancel_auth)
    Button btnCancelAuth;
    @BindView(R.id.btn_confirm_auth)
    Button btnConfirmAuth;
    private String mAuthNo;
    private AuthCardInfoEntity.AuthCardInfo mAuthCardInfo;


    /**
     * Builds the launch intent; the "authNo" key must match the one read back in onInitialization.
     */
    public static Intent getIntent(Context context, String authNo) {
        Intent intent = new Intent(context, UseEhcAuthActivity.class);
        intent.putExtra("authNo", authNo);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_use_ehc_auth;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("用卡授权", R.color.topbar_text_color_black))
                .build();
        mAuthNo = getIntent().getStringExtra("authNo");
        // The raw value is logged before trimming and again afterwards, so both forms appear in
        // the verbose log.
        LogUtils2.verboseTagged("authNo", "authNo1=" + mAuthNo);

        // keep only the part after "encdata=" when the scanned value carries it
        if (!StringUtils2.isEmpty(mAuthNo) && mAuthNo.contains("encdata=")) {
            // Only the first "encdata=" counts and everything after it is kept; for
            // "x?encdata=abc" the index is 2, beginIndex is 2 + 8 = 10 and the result is "abc".
            int beginIndex = mAuthNo.indexOf("encdata=") + "encdata=".length();
            int endIndex = mAuthNo.length();
            mAuthNo = mAuthNo.substring(beginIndex, endIndex);
            LogUtils2.verboseTagged("authNo", "authNo2=" + mAuthNo);
        }
        // The buttons stay hidden until details arrive, because onClick reads fields from
        // mAuthCardInfo, which is only set in afterGetAuthCardInfo.
        btnCancelAuth.setVisibility(View.GONE);
        btnConfirmAuth.setVisibility(View.GONE);

        btnCancelAuth.setOnClickListener(this);
        btnConfirmAuth.setOnClickListener(this);

        showDialog();
        getPresenter().loadAuthCardInfo(mAuthNo);
    }

    @Override
    public void afterGetAuthCardInfo(AuthCardInfoEntity respInfo) {
        //显示用卡授权详情
        if (respInfo != null && respInfo.getParam() != null) {
            // The record is kept because both button handlers and the success screen read from it
            // later.
            mAuthCardInfo = respInfo.getParam();
            tvAppName.setText(mAuthCardInfo.getApp_name());
            tvUserName.setText(mAuthCardInfo.getUser_name());
            tvAuthType.setText(mAuthCardInfo.getGrant_type());
            // Rewrites the grant time from dash-separated to slash-separated date form, keeping
            // the time part as it is.
            tvAuthTime.setText(DateFormatUtils.formatDate(mAuthCardInfo.getGrant_time(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss"));
            tvCardNo.setText(mAuthCardInfo.getCard_no());
            // Reached only when both the response and its param are non-null; otherwise the
            // buttons stay hidden and nothing can be submitted.
            btnCancelAuth.setVisibility(View.VISIBLE);
            btnConfirmAuth.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void afterCancelAuth(String msg) {
        if (!StringUtils2.isEmpty(msg)) {
            ToastUtils2.show(msg);
        }
        finish();
    }

    @Override
    public void afterConfirmAuth(String msg) {
        if (!StringUtils2.isEmpty(msg)) {
            ToastUtils2.show(msg);
        }
        // The success screen gets the same record loaded earlier, not anything from msg.
        startActivity(AuthSuccessActivity.getIntent(this, mAuthCardInfo));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_auth://拒绝
                showDialog();
                // Refusal goes through the same presenter call as consent and differs only in the
                // status word "cancel".
                getPresenter().confirmAuth(mAuthNo, "cancel", mAuthCardInfo.getId_type(), mAuthCardInfo.getId_no(),
                        mAuthCardInfo.getUser_name(), mAuthCardInfo.getEhealth_card_id());
                break;
            case R.id.btn_confirm_auth://同意
                showDialog();
                // Consent sends "succ" together with the same identity fields as a refusal.
                getPresenter().confirmAuth(mAuthNo, "succ", mAuthCardInfo.getId_type(), mAuthCardInfo.getId_no(),
                        mAuthCardInfo.getUser_name(), mAuthCardInfo.getEhealth_card_id());
                break;
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils2.show(error);
    }

}
