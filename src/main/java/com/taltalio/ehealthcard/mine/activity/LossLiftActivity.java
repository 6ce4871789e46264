/*
 * Drives the screen for lifting a card's lost status, showing one of three states chosen in the
 * loss field. onInitialization reads the card status from SessionManager. Status "02" starts in
 * state 1, with the ID-number and card-number inputs; any other status starts in state 2, which
 * only offers to go back. In state 1 the button stays disabled until the TextWatcher callbacks
 * find both inputs valid. A click then posts the inputs to the restore endpoint, and success
 * stores a new card status and moves to state 3. intoStep redraws the texts and visibility for a
 * state, and onClick branches on the same field.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.systemBug.CrashReporter;

import ui.TextStyleUtils;
import ehealth.security.IdCardValidator;
import ehealth.security.MaskUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LossLiftActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Texts for each state, loaded from string resources in onInitialization: the loss group fills
     * state 1, the other group state 2 and the success group state 3.
     */
    String steploss01, steploss02, steploss03, steploss04;
    String stepother01,stepother02;
    String stepsuccess01,stepsuccess02,stepsuccess03;

    /**
     * Must be updated together with each intoStep call, because onClick reads it to decide what
     * the button does.
     */
    private int loss;// 1 解挂失，2 未挂失，3 解挂成功

    @BindView(R.id.loss_main_ll)
    LinearLayout loss_main_ll;
    @BindView(R.id.loss_iv)
    ImageView loss_iv;//解除挂页面
    @BindView(R.id.loss_blue_tv)
    TextView loss_blue_tv;//解除挂页面
    @BindView(R.id.loss_gray_tv)
    TextView loss_gray_tv;//解除挂页面
    @BindView(R.id.loss_gray_light_tv)
    TextView loss_gray_light_tv;//解除挂页面
    @BindView(R.id.loss_tip_tv)
    TextView loss_tip_tv;//解除挂页面
    @BindView(R.id.loss_bt)
    Button loss_bt;

    @BindView(R.id.loss_set_content)
    LinearLayout lossSetContent;
    @BindView(R.id.loss_set_idno)
    ClearEditText mIdno;
    @BindView(R.id.loss_set_card)
    ClearEditText mSbCard;


    @Override
    protected int getLayoutResource() {
        return R.layout.loss_set_activity;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        CrashReporter.install(this);
        // 设置顶部导航栏
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("解除挂失", R.color.topbar_text_color_black))
                .build();
        steploss01 = getResources().getString(R.string.lsa210);
        steploss02 = getResources().getString(R.string.lsa211);
        steploss03 = getResources().getString(R.string.lsa212);
        steploss04 = getResources().getString(R.string.lsa213);
        stepother01 = getResources().getString(R.string.lsa214);
        stepother02 = getResources().getString(R.string.lsa215);
        stepsuccess01 = getResources().getString(R.string.lsa216);
        stepsuccess02 = getResources().getString(R.string.lsa217);
        stepsuccess03 = getResources().getString(R.string.lsa218);
        // Kept invisible until intoStep picks a state a few lines below, so no unconfigured texts
        // are shown.
        loss_main_ll.setVisibility(View.INVISIBLE);
        loss_bt.setOnClickListener(this);

        // 卡状态 "02" 表示已挂失
        if ("02".equals(SessionManager.getInstance().getCardStatusText())) {
            loss = 1;
            intoStep(loss);
        } else {
            loss = 2;
            intoStep(loss);
        }

        // The watchers are attached after the first intoStep, so the initial button state comes
        // from intoStep and not from afterTextChanged.
        mIdno.addTextChangedListener(this);
        mSbCard.addTextChangedListener(this);
    }


    /**
     * Sends the session's current card id plus the typed card and ID numbers. It is only reached
     * from state 1, whose button is enabled only while validate(false) holds.
     */
    public void changeAccountState() {
        showDialog();
        final Map<String, String> maps = new HashMap<>();
        maps.put("medicalCardId", SessionManager.getInstance().getCurrentCardId());
        maps.put("cardNo", mSbCard.getText().toString());
        maps.put("idNo", mIdno.getText().toString());
        HttpRequestHelper.postForm("portal.app.restoreCard", maps, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) return;
                e.printStackTrace();
                dismissDialog();
                ToastUtils2.show("解除挂失失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                if (response != null &&
                        "000000".equals(response.getRespCode())) {
                    // The session copy of the status is changed locally, so a later visit to this
                    // screen no longer starts in state 1, since only "02" leads there.
                    SessionManager.getInstance().setCardStatus("01");
                    loss = 3;
                    intoStep(loss);
                } else {
                    ToastUtils2.show("解除挂失失败");
                }
            }
        });
    }

    /**
     * An unknown type leaves all texts as they were but still makes the main layout visible.
     */
    public void intoStep(int type) {
        loss_main_ll.setVisibility(View.VISIBLE);

        if (type == 1) {
            lossSetContent.setVisibility(View.VISIBLE);
            loss_blue_tv.setText(steploss01);
            loss_gray_tv.setText(steploss02);
            loss_gray_light_tv.setVisibility(View.VISIBLE);
            loss_gray_light_tv.setText(MaskUtils.maskSensitive(SessionManager.getInstance().getCurrentCardNo()));
            loss_tip_tv.setVisibility(View.VISIBLE);
            loss_tip_tv.setText(steploss03);
            loss_bt.setText(steploss04);
            // Disabled on entry to state 1 because both inputs start empty; afterTextChanged
            // re-enables the button once validate passes.
            loss_bt.setEnabled(false);
        } else if (type == 2) {
            lossSetContent.setVisibility(View.GONE);
            loss_blue_tv.setText(stepother01);
            loss_gray_tv.setVisibility(View.GONE);
            loss_gray_light_tv.setVisibility(View.GONE);
            loss_tip_tv.setVisibility(View.GONE);
            loss_tip_tv.setVisibility(View.GONE);
            loss_bt.setText(stepother02);
            loss_bt.setEnabled(true);
        } else if (type == 3) {
            lossSetContent.setVisibility(View.GONE);
            loss_blue_tv.setText(stepsuccess01);
            loss_gray_tv.setText(stepsuccess02);
            loss_gray_light_tv.setVisibility(View.GONE);
            loss_tip_tv.setVisibility(View.GONE);
            loss_bt.setText(stepsuccess03);
            loss_bt.setEnabled(true);
        }


    }

    /**
     * State 1 submits the restore request; states 2 and 3 both just close the screen.
     */
    @Override
    public void onClick(View v) {
        if (loss == 1) {
            changeAccountState();
        } else if (loss == 2) {
            doBack();
        }else if(loss == 3){
            doBack();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit in either field and re-checks both fields without toasts, so the
     * button follows the current input. For example, clearing the card number after a valid entry
     * disables the button again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (validate(false)) {
            loss_bt.setEnabled(true);
        } else {
            loss_bt.setEnabled(false);
        }
    }

    /**
     * Checks run in order: ID field non-empty, IdCardValidator returns no message, card field
     * non-empty. The first failure decides the result and, when showError is true, the toast. The
     * card number gets no format check beyond being non-empty.
     */
    public boolean validate(boolean showError) {
        if (StringUtils2.isEmpty(mIdno)) {
            if (showError) showToast("身份证不能为空");
            return false;
        }

        String strError = IdCardValidator.validate(mIdno.getText().toString());
        if (!StringUtils2.isEmpty(strError )) {
            if (showError) showToast(strError);
            return false;
        }

        if (StringUtils2.isEmpty(mSbCard)) {
            if (showError) showToast("社保卡不能为空");
            return false;
        }

        return true;
    }

}
