/*
 * Displays a medical-card holder's name and ID next to the Alipay account's name and ID, with each
 * ID masked. It also offers a button that sends the stored auth code back to the presenter. The
 * launching intent must carry a SyncAuthInfoResponseEntity.Param, and onInitialization reads it
 * and fills both sides. The presenter reports back through syncAliPayAuthSuccess, which builds the
 * data for the next screen and navigates there, or through onError.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.activity.ReceiveEhCardActivity;
import com.taltalio.ehealthcard.home.bean.IdCertificationVONew;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.mine.bean.SyncAuthInfoResponseEntity;
import com.taltalio.ehealthcard.mine.mpresenter.AliPayAuthPresenter;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.ActivityNavigator;

import view.AliPayAuthView;

public class AliPayAuthSyncFailActivity extends BaseActivity<AliPayAuthPresenter> implements View.OnClickListener, AliPayAuthView {

    /**
     * Extra key shared by getIntent and onInitialization. Both must use the same key for the Param
     * to round-trip.
     */
    private static final String EXTRA_KEY = "param";

    private SyncAuthInfoResponseEntity.Param syncAuthInfoResponse;

    /**
     * Param must be Serializable, because onInitialization reads it back with
     * getSerializableExtra.
     */
    public static Intent getIntent(SyncAuthInfoResponseEntity.Param param) {
        Intent intent = new Intent(AppUtils2.getContext(), AliPayAuthSyncFailActivity.class);
        intent.putExtra(EXTRA_KEY, param);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ali_pay_auth_sync_fail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_back)
                .setBackgroundColor(R.color.transparent)
                .build();
        // There is no null check here. The activity needs a Param whose MedicalCardDTO is
        // non-null, or the lines below throw a NullPointerException.
        syncAuthInfoResponse = (SyncAuthInfoResponseEntity.Param) getIntent().getSerializableExtra(EXTRA_KEY);
        MedicalCardDTO medicalCardDTO = syncAuthInfoResponse.getMedicalCardDTO();
        ((ImageView) findViewById(R.id.iv_ali_auth_fail_user_icon)).setImageResource(ActivityNavigator.isFemale(medicalCardDTO.getSex())
                ? R.drawable.user_girl_no_shadow : R.drawable.user_boy_no_shadow);
        ((TextView)findViewById(R.id.tv_ali_auth_fail_user_name)).setText(medicalCardDTO.getName());
        ((TextView)findViewById(R.id.tv_ali_auth_fail_user_id)).setText(StringUtils2.maskIdNo(medicalCardDTO.getIdNo()));
        ((TextView)findViewById(R.id.tv_ali_auth_fail_ali_name)).setText(syncAuthInfoResponse.getAliName());
        ((TextView)findViewById(R.id.tv_ali_auth_fail_ali_id)).setText(StringUtils2.maskIdNo(syncAuthInfoResponse.getAliIdNo()));
        findViewById(R.id.bt_ali_auth_fail_base_ali_info).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This dialog is dismissed only in onError. The success path navigates away without
        // dismissing it.
        showDialog();
        getPresenter().syncAliPayAuth(syncAuthInfoResponse.getAuthCode());
    }

    @Override
    public void syncAliPayAuthSuccess(SyncAuthInfoResponseEntity.Param response) {
        // Calls LoginHelper.autoLogin with null, then copies the response's card data into a new
        // IdCertificationVONew for the next screen.
        LoginHelper.autoLogin(null);
        IdCertificationVONew idCertificationVONew = new IdCertificationVONew();
        idCertificationVONew.setEhcInfo(response.getEhcInfo());
        // getEhcInfo() must be non-null, or this line throws.
        idCertificationVONew.setEhcId(response.getEhcInfo().getEhcId());
        idCertificationVONew.setMedicalCardDTO(response.getMedicalCardDTO());
        idCertificationVONew.setUserCardLinkDTO(response.getUserCardLinkDTO());
        idCertificationVONew.setUserCert(response.getUserCert());
        // Uses the library's ActivityNavigator rather than the app's same-named class imported
        // above, which is why the fully qualified name is needed.
        com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startIntent(this, ReceiveEhCardActivity.getIntent(idCertificationVONew));

    }

    @Override
    public void onError(String msg) {
        ToastUtils2.show(msg);
        dismissDialog();
    }
}
