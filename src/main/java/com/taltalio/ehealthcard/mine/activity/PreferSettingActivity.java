/*
 * Shows the user's preference list and a push notification switch. It relies on a
 * PushSettingPresenter that answers through the PreferSettingView callbacks. onInitialization asks
 * the presenter for both the preference list and the push state. loadPreferSetting drops the
 * "lockingSetting" entry and rebuilds the adapter and the key map. Item clicks normally call
 * togglePreference, whose success reloads the whole list. A lock-pattern branch instead opens
 * LockPatternActivity and sends the toggle only after it returns RESULT_OK. The push switch is
 * changed only by presenter callbacks, not by the click handler.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.blankj.utilcode.util.SPUtils;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.adapter.PreferSettingAdapter;
import com.taltalio.ehealthcard.mine.bean.PreferSettingResponseEntity;
import com.taltalio.ehealthcard.mine.bean.PushPreferSettingResponseEntity;
import com.taltalio.ehealthcard.mine.mpresenter.PushSettingPresenter;
import com.taltalio.ehealthcard.utils.AppPreferences;

import contract.PreferSettingView;
import ui.TextStyleUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * -描述：偏好设置页面
 */

public class PreferSettingActivity extends BaseActivity<PushSettingPresenter> implements
        PreferSettingView, BaseRecyclerAdapter.OnItemClickListener<PreferSettingResponseEntity.Param> {

    @BindView(R.id.rv_prefer_setting_content)
    RecyclerView mPreferContent;
    @BindView(R.id.switch_push_prefer)
    Switch mPushSwitch;
    @BindView(R.id.switch_push_prefer_layout)
    RelativeLayout mSwitchLayout;

    /**
     * Recreated on each list load rather than updated.
     */
    private PreferSettingAdapter mPreferSettingAdapter;
    /**
     * Keyed by preferenceKey and rebuilt on every load; when keys repeat, the last entry wins.
     */
    private Map<String, PreferSettingResponseEntity.Param> datas;

    /**
     * Holds the entry waiting for the lock-pattern result between handleFuncByType and
     * onActivityResult.
     */
    private PreferSettingResponseEntity.Param mCurrentParam;

    /**
     * Must match the check in onActivityResult.
     */
    private static final int REQUEST_CODE_SET_LOCKPATTERN = 1001;

    //修改密码
    @OnClick(R.id.tv_prefer_modify_psw)
    void modifyPsw(){
        startActivity(IdentifyCodeActivity.getIntent("1"));
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        //绑定导航栏
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .hideLine()
                .setCenterView(TextStyleUtils.createTextView("设置", R.color.topbar_text_color_black))
                .build();
        mPreferContent.setLayoutManager(new LinearLayoutManager(this));
        // 条目动画时长置零
        mPreferContent.getItemAnimator()
                .setChangeDuration(0L);
        // Dismissed by loadPreferSetting or onError once the preference load answers.
        showDialog();
        getPresenter().loadPreferenceSettings();

        getPresenter().loadPushSettings();


        mSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The opposite of the current state is sent: "02" when checked, "01" when not.
                // This handler never flips the switch itself; savePushStatus sets it after the
                // presenter reports back.
                if(mPushSwitch.isChecked()){
                    //关闭推送
                    getPresenter().updatePushStatus(PreferSettingActivity.this,
                            "02");
                }else{
                    //开启推送
                    getPresenter().updatePushStatus(PreferSettingActivity.this,
                            "01");
                }
            }
        });
    }

    @Override
    public void loadPreferSetting(List<PreferSettingResponseEntity.Param> params) {
        dismissDialog();
        //移除锁屏设置项
        Iterator<PreferSettingResponseEntity.Param> iterator = params.iterator();
        while (iterator.hasNext()){
            PreferSettingResponseEntity.Param param = iterator.next();
            if("lockingSetting".equals(param.getPreferenceKey())){
                iterator.remove();
            }
        }
        datas = new ArrayMap<>();
        mPreferSettingAdapter = new PreferSettingAdapter(this, R.layout.item_prefer_setting, params);
        mPreferSettingAdapter.setOnItemClickListener(this);
        mPreferContent.setAdapter(mPreferSettingAdapter);
        for (PreferSettingResponseEntity.Param param : params) {
            datas.put(param.getPreferenceKey(), param);
            if ("appointPopup".equals(param.getPreferenceKey())) {
                // Copies the appointPopup checked state into the default SPUtils store under the
                // same key.
                SPUtils.getInstance().put("appointPopup", param.isCheck());
            }

            // This check runs for every remaining entry, whatever its key: if a lock pattern
            // password is stored, the first unchecked entry clears it.
            if(!TextUtils.isEmpty(AppPreferences.getLockPatternPwd())){
                if(!param.isCheck()){
                    AppPreferences.setLockPatternPwd("");
                }
            }
        }
    }

    @Override
    public void loadPushPreferSetting(PushPreferSettingResponseEntity.Param param) {
        // A missing setting shows the switch off; only pushState "01", in any letter case, shows
        // it on.
        if(param == null) {
            mPushSwitch.setChecked(false);
        }else{
            if("01".equalsIgnoreCase(param.getPushState())){
                mPushSwitch.setChecked(true);
            }else{
                mPushSwitch.setChecked(false);
            }
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils2.show(error);
        dismissDialog();
    }

    @Override
    public void updatePreferenceSuccess(PreferSettingResponseEntity.Param param) {
        // A full reload replaces the adapter; its loadPreferSetting callback also dismisses the
        // dialog shown before the toggle.
        getPresenter().loadPreferenceSettings();
        if("lockingSetting".equals(param.getPreferenceKey())){
            // Clears the pending entry once the lock setting has been saved.
            mCurrentParam = null;
        }
    }

    @Override
    public void savePushStatus(BaseEntity entity, String pushStatus) {
        // The switch follows the status that was sent, not a value read from entity.
        if("01".equalsIgnoreCase(pushStatus)){
            mPushSwitch.setChecked(true);
        }else{
            mPushSwitch.setChecked(false);
        }
    }

    @Override
    public void onItemClick(View itemView, PreferSettingResponseEntity.Param data, int position) {
        // Reads the clicked entry from the adapter by position instead of the data argument. Only
        // a "lockingSetting" entry with value "false" takes the lock-pattern path; every other
        // click toggles straight away.
        if(TextUtils.equals(mPreferSettingAdapter.getData().get(position).getPreferenceKey(), "lockingSetting")
                            && TextUtils.equals(mPreferSettingAdapter.getData().get(position).getPreferenceValue(), "false")){
            //当前状态为关闭时点击开启逻辑处理
            handleFuncByType(mPreferSettingAdapter.getData().get(position));
        }else{
            showDialog();
            getPresenter().togglePreference(data);
        }
    }

    private void handleFuncByType(PreferSettingResponseEntity.Param param) {
        if("lockingSetting".equals(param.getPreferenceKey())){
            // Opens the pattern screen only when no password is stored and the entry is unchecked;
            // otherwise nothing happens.
            if(TextUtils.isEmpty(AppPreferences.getLockPatternPwd()) && ! param.isCheck()){
                mCurrentParam = param;
                Intent intent = new Intent(this, LockPatternActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SET_LOCKPATTERN);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for this request code sends the remembered toggle; a cancelled pattern
        // screen leaves the preference unchanged.
        if(requestCode == REQUEST_CODE_SET_LOCKPATTERN && resultCode == RESULT_OK){
            showDialog();
            getPresenter().togglePreference(mCurrentParam);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_prefer_setting;
    }
}
