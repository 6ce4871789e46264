/*
 * Lets a user raise their real-name certification, either through a bank-card step screen or
 * through Alipay authorization. On every resume it starts a halo rotation and asks the presenter
 * for the certify way; a matching way bumps the level image and triggers an automatic re-login.
 * The Alipay path runs through a chain of AuthView callbacks: the click requests auth info,
 * startAuth runs the Alipay AuthTask, authSuccess syncs the returned auth code, and
 * syncAliPayAuthSuccess opens either the success screen or the failure screen. The loading dialog
 * shown on click is dismissed only in onError or syncAliPayAuthSuccess.
 */
package com.taltalio.ehealthcard.home.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.ehealth.view.AuthView;
import butterknife.BindView;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.AppUtils;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.CertifyWayResponseEntity;
import com.taltalio.ehealthcard.home.bean.RealNameVerifyInfo;
import com.taltalio.ehealthcard.home.mvp_presenter.AliPayAuthPresenter;
import com.taltalio.ehealthcard.mine.activity.AliPayAuthSyncFailActivity;
import com.taltalio.ehealthcard.mine.bean.SyncAuthInfoResponseEntity;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.utils.AppointmentConstants;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

/**
 * description: 支付宝实人认证
 *
 */
public class RealNameVerifyActivity extends BaseActivity<AliPayAuthPresenter> implements View.OnClickListener, AuthView {
    @BindView(R.id.iv_permission_level)
    ImageView mLevelImg;
    @BindView(R.id.iv_halo)
    ImageView ivHalo;
    @BindView(R.id.tv_real_name_verify_tip)
    TextView realNameTip;
    @BindView(R.id.tv_real_name_verify_id)
    TextView userIdNo;
    /**
     * Set to null by cancelAnim in onDestroy, which is why startAnim and pauseAnim check for null
     * first.
     */
    private ObjectAnimator rotationAnim;

    @BindView(R.id.rl_verify_type_alipay)
    View mVerifyAliPay;
    @BindView(R.id.ll_verify_type_bank_card)
    View mVerifyBankCard;
    /**
     * Created on the first startAuth call and reused for later attempts on this screen.
     */
    private AuthTask authTask;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_real_name_verify_new;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_left)
                .build();

        realNameTip.setText(SessionManager.getInstance().getDisplayName());

        // The certification level code selects a drawable level in the image, and the same code
        // gates both verification buttons in onClick.
        mLevelImg.setImageLevel(SessionManager.getInstance().getCertLevelCode());

        mVerifyAliPay.setOnClickListener(this);
        mVerifyBankCard.setOnClickListener(this);

        // One full turn from 0 to 360 degrees at a linear speed, repeating. Started in onResume
        // and paused in onPause.
        rotationAnim = ObjectAnimator.ofFloat(ivHalo, "rotation", 0.0F, 360.0F);
        //给动画设置时长
        rotationAnim.setDuration(4000);
        //设置动画重复次数
        rotationAnim.setRepeatCount(-1);
        rotationAnim.setInterpolator(new LinearInterpolator());
        //重复模式
        rotationAnim.setRepeatMode(ValueAnimator.RESTART);

        // Only the masked form of the stored ID number is shown.
        userIdNo.setText(StringUtils2.maskIdNo(SessionManager.getInstance().getIdNo()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_verify_type_bank_card:
                // Both verification routes stop with a toast when the certification level code is
                // 3.
                if (SessionManager.getInstance().getCertLevelCode() == 3) {
                    ToastUtils2.show("已高级认证，无需此操作");
                    return;
                }
                // The bank-card route passes the session's name and ID number, plus two fixed
                // values of 1, to the step screen.
                ActivityNavigator.getInstance().startIntent(RealNameVerifyActivity.this,
                        RealNameVerifyStepActivity.getIntent(RealNameVerifyActivity.this,
                                new RealNameVerifyInfo(SessionManager.getInstance().getDisplayName(),
                                        SessionManager.getInstance().getIdNo(), 1, 1)));
                break;

            case R.id.rl_verify_type_alipay:
                if (SessionManager.getInstance().getCertLevelCode() == 3) {
                    ToastUtils2.show("已高级认证，无需此操作");
                    return;
                }
                // Checks that the Alipay app package is installed before any request is made, so
                // no dialog is left open when it is missing.
                if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                    ToastUtils2.show("请先安装支付宝");
                    return;
                }
                showDialog();
                getPresenter().requestAliPayAuthInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAnim();
        // Asked again on every resume, so returning from the bank-card or Alipay screens refreshes
        // the level image.
        getPresenter().requestCertifyWay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseAnim();
    }

    private void startAnim() {
        if (rotationAnim != null) {
            rotationAnim.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void pauseAnim() {
        if (rotationAnim != null && rotationAnim.isRunning()) {
            rotationAnim.pause();
        }
    }

    private void cancelAnim() {
        if (rotationAnim != null) {
            rotationAnim.cancel();
            rotationAnim = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelAnim();
    }

    @Override
    public void onError(String msg) {
        ToastUtils2.show(msg);
        dismissDialog();
    }

    @Override
    public void onSuccess(CertifyWayResponseEntity.Param param) {
        // Matching either of the two certify-way constants sets the image to level 3 and re-logs
        // in to refresh the session.
        if (param.getCertifyWay().equals(AppointmentConstants.CERTIFY_WAY_FIRST) || param.getCertifyWay().equals(AppointmentConstants.CERTIFY_WAY_SECOND)) {
            mLevelImg.setImageLevel(3);
            //重新登录
            LoginHelper.autoLogin(null);
        }
    }

    @Override
    public void startAuth(String authInfo) {
        if (authTask == null) {
            authTask = new AuthTask(this);
        }

        // The presenter runs the Alipay authorization with this task; authSuccess receives the
        // resulting auth code.
        getPresenter().authAliPay(authInfo, authTask);
    }

    @Override
    public void authSuccess(String authCode) {
        getPresenter().syncAuthInfo(authCode);
    }

    @Override
    public void syncAliPayAuthSuccess(SyncAuthInfoResponseEntity.Param param) {
        dismissDialog();
        // Success is a "SUCCESS" certify status or any non-null user-card link. The success screen
        // receives the medical card DTO from the same param.
        if ("SUCCESS".equals(param.getCertifyStatus()) || param.getUserCardLinkDTO() != null) {
            LoginHelper.autoLogin(null);
            ActivityNavigator.getInstance().startIntent(this, RealNameVerifySuccessActivity.getIntent(param.getMedicalCardDTO()));
        } else {
            ActivityNavigator.getInstance().startIntent(this, AliPayAuthSyncFailActivity.getIntent(param));
        }
    }
}
