/*
 * Shows the result of a successful authorization, using a card-info object passed in through the
 * Intent. The static getIntent stores the object as a Serializable under "authCardInfo".
 * onInitialization reads it back with the same key, builds the top bar and fills the text views.
 * The authorization time shown is the device clock at display time, not a value taken from the
 * card info. The button opens EhcActivity and closes this screen.
 */
package com.taltalio.ehealthcard.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.AuthCardInfoEntity;
import com.blankj.utilcode.util.TimeUtils;

import java.util.Date;

import ui.TextStyleUtils;

/**
 * 授权成功页
 */
public class AuthSuccessActivity extends BaseActivity {

    /**
     * The view binding fills these fields; they are null before binding and after unbind.
     */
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
    @BindView(R.id.btn_view_ehc)
    Button btnViewEhc;

    /**
     * Null when the extra is absent. In that case the text views keep their layout contents.
     */
    private AuthCardInfoEntity.AuthCardInfo mAuthCardInfo;

    /**
     * The key "authCardInfo" must match the one read back in onInitialization.
     */
    public static Intent getIntent(Context context, AuthCardInfoEntity.AuthCardInfo authCardInfo) {
        Intent intent = new Intent(context, AuthSuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("authCardInfo", authCardInfo);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_auth_success;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("授权成功", R.color.topbar_text_color_black))
                .setAlwaysShowRight()
                .build();
        mAuthCardInfo = (AuthCardInfoEntity.AuthCardInfo) getIntent().getExtras().getSerializable("authCardInfo");
        btnViewEhc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AuthSuccessActivity.this, EhcActivity.class));
                // Finishing here takes this screen off the back stack, so pressing Back from
                // EhcActivity does not return to it.
                AuthSuccessActivity.this.finish();
            }
        });
        if (null != mAuthCardInfo) {
            tvAppName.setText(mAuthCardInfo.getApp_name());
            tvUserName.setText(mAuthCardInfo.getUser_name());
            tvAuthType.setText(mAuthCardInfo.getGrant_type());
            tvAuthTime.setText(TimeUtils.date2String(new Date()));
            tvCardNo.setText(mAuthCardInfo.getCard_no());
        }
    }
}
