/*
 * Lets the user choose how to verify identity: by name and ID number, or through Alipay
 * authorization. The Alipay path checks that the app is installed, shows VerifyWaitDialog and asks
 * AliPayAuthPresenter2 for auth info. That info comes back in startAuth, which runs authenticate
 * with a reused AuthTask, and then authSuccess, which calls syncAuthInfo. syncAliPayAuthSuccess
 * then opens ReceiveEhCardActivity or AliPayAuthSyncFailActivity. Back, from the title bar or from
 * doBack, goes to MainActivity, not the previous screen.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.os.Bundle;
import android.view.View;

import app.ehealth.view.AuthView;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.AppUtils;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.activity.ReceiveEhCardActivity;
import com.taltalio.ehealthcard.home.activity.VerifyByNameAndId;
import com.taltalio.ehealthcard.home.bean.CertifyWayResponseEntity;
import com.taltalio.ehealthcard.home.bean.IdCertificationVONew;
import com.taltalio.ehealthcard.mine.bean.SyncAuthInfoResponseEntity;
import com.taltalio.ehealthcard.mine.mpresenter.AliPayAuthPresenter2;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.dialog.VerifyWaitDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import ui.ViewInflater;

/**
 * 界面 - 登录验证方式
 */
public class SigninVerifyTypeActivity extends BaseActivity<AliPayAuthPresenter2> implements View.OnClickListener,AuthView {

    /**
     * Created on the first startAuth call and reused for later attempts on this screen.
     */
    private AuthTask authTask;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_signin_verify_type;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id ==R.id.ll_verify_type_id ) {
            ActivityNavigator.getInstance().startActivity(this,VerifyByNameAndId.class);
        }else if (id == R.id.rl_verify_type_alipay) {
            // Checked before any dialog or request, so without the app only a toast appears.
            if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                ToastUtils2.show("\u8bf7\u5148\u5b89\u88c5\u652f\u4ed8\u5b9d");
                return;
            }
            // The dialog shown here is the VerifyWaitDialog from initDialog; onError and
            // syncAliPayAuthSuccess dismiss it.
            showDialog();
            getPresenter().requestAuthInfo();

        }

    }


    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        TitleBar titleBar = new TitleBar.Builder(getRootView())
                .setTitleBarLeftIcon(R.drawable.arrow_white_left)
                .setToolbarBgColor(R.color.theme)
                .setCustomView(ViewInflater.inflate(R.layout.fragment_signin_verify_type_child))
                .setTitleWithColor("\u8bf7\u9009\u62e9\u8ba4\u8bc1\u65b9\u5f0f",R.color.white)
                .setTitleBarClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doBack();
                    }
                })
                .build();
        titleBar.findCustomViewById(R.id.ll_verify_type_id).setOnClickListener(this);
        titleBar.findCustomViewById(R.id.rl_verify_type_alipay).setOnClickListener(this);
    }
    /**
     * Overridden so leaving this screen opens MainActivity instead of going back to the
     * registration steps.
     */
    @Override
    protected void doBack() {
        ActivityNavigator.getInstance().startActivity(this, MainActivity.class);
    }

    @Override
    protected BaseDialog initDialog() {
        return new VerifyWaitDialog();
    }

    @Override
    public void onError(String message) {
        ToastUtils2.show(message);
        dismissDialog();
    }
    /**
     * Required by AuthView; this screen does nothing with the certify-way response.
     */
    @Override
    public void onSuccess(CertifyWayResponseEntity.Param response) {
    }

    @Override
    public void startAuth(String authInfo) {
        if (authTask == null)
            authTask = new AuthTask(this);
        getPresenter().authenticate(authInfo,authTask);
    }

    @Override
    public void authSuccess(String authCode) {
        getPresenter().syncAuthInfo(authCode);
    }

    @Override
    public void syncAliPayAuthSuccess(SyncAuthInfoResponseEntity.Param param) {
        dismissDialog();
        // A non-null ehcInfo selects the card-receiving screen; otherwise the whole param goes to
        // AliPayAuthSyncFailActivity.
        if (param.getEhcInfo()!=null){
            // autoLogin runs with a null argument before the result object is built and the next
            // screen opens.
            LoginHelper.autoLogin(null);
            // Copies the card, link and certificate parts of the sync result into one
            // IdCertificationVONew, with ehcId taken from ehcInfo.
            IdCertificationVONew idCertificationVO=new IdCertificationVONew();
            idCertificationVO.setEhcInfo(param.getEhcInfo());
            idCertificationVO.setEhcId(param.getEhcInfo().getEhcId());
            idCertificationVO.setMedicalCardDTO(param.getMedicalCardDTO());
            idCertificationVO.setUserCardLinkDTO(param.getUserCardLinkDTO());
            idCertificationVO.setUserCert(param.getUserCert());
            ActivityNavigator.getInstance().startIntent(this,ReceiveEhCardActivity.getIntent(idCertificationVO));
        }else {
            ActivityNavigator.getInstance().startIntent(this, AliPayAuthSyncFailActivity.getIntent(param));
        }
    }

}
