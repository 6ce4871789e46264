/*
 * Payment screen for an appointment order. On start it submits the order and loads the payment
 * channels at the same time. showPay keeps the returned amount breakdown and registration ids, and
 * showPayChannel adds one radio button per channel. The pay button sends the checked channel to
 * the presenter, and showPayResult then either skips the payment SDK for a zero payable amount or
 * launches PayLauncher. On success it sets the global Constants.funcType to FUNC_TYPE_PAID and
 * opens AppointmentSuccessActivity after 200 ms. sourceNumEntity is filled in along the way and
 * handed to that screen.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.module.appointment.R;
import com.module.appointment.entity.PayChannelEntity;
import com.module.appointment.entity.PayEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.mvp_presenter.AppointmentPayPresenter;
import com.module.appointment.utils.MerchantUtils;
import com.module.appointment.utils.UrlUtils;
import com.module.appointment.widget.dialog.AppointmentAlertDialog;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.DensityUtils;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.paysdk.utils.PayLauncher;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoints;
import config.Constants;
import pay.result.PayCallback;
import pay.result.PayResponse;
import app.appointment.view.PayView;
import ui.TextStyleUtils;

/**
 * Acts as the presenter's PayView, the pay button's click listener and the protocol checkbox's
 * change listener.
 */
public class PayActivity extends BaseActivity<AppointmentPayPresenter> implements View.OnClickListener, PayView, CompoundButton.OnCheckedChangeListener {

    private Button payButton;
    private ScrollView payScrollView;
    private RadioGroup channelGroup;
    /**
     * Stays null until showPay runs. While it is null, onClick only shows a toast and
     * onCheckedChanged keeps the button disabled.
     */
    private PayEntity.Param payParam;
    private CheckBox protocolCheckBox;
    private boolean isPayFromFlow;
    private AppointmentAlertDialog balanceDialog;
    /**
     * Read from the intent, then given regId and regNo in showPay and orderNo in showPayResult
     * before it goes to the success screen.
     */
    private SourceNumEntity sourceNumEntity;
    /**
     * Maps each radio button's view id to its channel id string. When no button is checked, the
     * lookup key is -1 and the result is null.
     */
    private SparseArray<String> channelIds;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The key matches the one written by newIntent.
        sourceNumEntity = (SourceNumEntity) getIntent().getSerializableExtra("SourceNumEntity");
        channelIds = new SparseArray<>();
        // This is read once at start, because FUNC_TYPE is changed to PAID after success and the
        // cancel check below relies on the starting value.
        isPayFromFlow = Constants.FUNC_TYPE_REGISTER.equals(Constants.funcType);
        new TopBarManager.Builder(getRootView()).
                setLeftIconRes(R.drawable.appointment_arrow_white_left).setCenterView(TextStyleUtils.createTextView("付款给", R.color.white)).build();

        protocolCheckBox = findViewById(R.id.cb_protocol_tip);
        protocolCheckBox.setOnCheckedChangeListener(this);
        payScrollView = findViewById(R.id.sv_pay_infos);
        TextView tvProtocol = findViewById(R.id.tv_protocol_tip);

        TextView hospitalName = findViewById(R.id.tv_pay_hospital_name);
        hospitalName.setText(sourceNumEntity.getDoctorParams().getHospName());
        payButton = findViewById(R.id.btn_go_pay_next);
        payButton.setOnClickListener(this);
        channelGroup = findViewById(R.id.rg_pay_channels);

        // Makes the text from index 7 to its end a theme-coloured link without an underline, which
        // opens the agreement page through ARouter. The layout text must be at least 7 characters
        // long for setSpan to accept this range.
        SpannableStringBuilder ssb = new SpannableStringBuilder(tvProtocol.getText());
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(View view) {
                // A transparent highlight hides the press highlight on the link.
                tvProtocol.setHighlightColor(getResources().getColor(R.color.color_transparent));
                ARouter.getInstance().build("/hfehc/ShareWebViewActivity")
                        .withString("url", ApiEndpoints.resolveWebUrl(ApiEndpoints.appointAgreementPath)).navigation();
            }

        }, 7, tvProtocol.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setText(ssb);

        // showPay and onError dismiss this dialog, but showPayChannel does not.
        showDialog();
        getPresenter().submitOrder(sourceNumEntity);
        getPresenter().loadPayChannels();
    }

    /**
     * Each of the three known channel ids gets its own fixed view id. Every other channel gets
     * R.id.unknow_channel and an empty channel id. Both compound drawables are set only after
     * Glide delivers the 28dp icon: the icon on the left and the selector on the right.
     */
    private RadioButton createChannelButton(PayChannelEntity.Param param) {

        RadioButton rb = new RadioButton(this);
        final Drawable drawable = getResources().getDrawable(R.drawable.appointment_selector_pay_channel);
        // Removes the default radio circle; the checked state is shown by the right-hand selector
        // drawable.
        rb.setButtonDrawable(null);
        rb.setText(param.getChannelName());
        rb.setCompoundDrawablePadding(DensityUtils.dp2px(14));
        rb.setTextSize(16);
        rb.setTextColor(Color.parseColor("#606060"));
        rb.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        rb.setLayoutParams(p);

        if ("WX_APP".equals(param.getChannelId())) {
            rb.setId(R.id.rb_pay_wechat);
            channelIds.put(R.id.rb_pay_wechat, param.getChannelId());
        } else if ("ALI_APP".equals(param.getChannelId())) {
            rb.setId(R.id.rb_pay_ali);
            channelIds.put(R.id.rb_pay_ali, param.getChannelId());
        } else if ("HWALLET_WAP".equals(param.getChannelId())) {
            rb.setId(R.id.rb_pay_hwallet);
            channelIds.put(R.id.rb_pay_hwallet, param.getChannelId());
        } else {
            rb.setId(R.id.unknow_channel);
            channelIds.put(R.id.unknow_channel, "");
        }
        RequestOptions requestOptions = new RequestOptions()
                .override(DensityUtils.dp2px(28), DensityUtils.dp2px(28));
        Glide.with(this).load(UrlUtils.buildPortalUrl(param.getChannelIcon()))
                .apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                rb.setCompoundDrawablesWithIntrinsicBounds(resource, null, drawable, null);
            }
        });


        return rb;
    }

    /**
     * Needs payParam. For the WX_APP channel it also checks that the app package is installed
     * before showing the dialog and submitting.
     */
    @Override
    public void onClick(View v) {
        if (payParam == null) {
            ToastUtils2.show("暂无预算信息，请重试");
            return;
        }
        String channelId = channelIds.get(channelGroup.getCheckedRadioButtonId());
        if ("WX_APP".equals(channelId)) {
            if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                ToastUtils2.show("请先安装微信");
                return;
            }
        }
        showDialog();
        getPresenter().submitPayChannel(sourceNumEntity, payParam, channelId);
    }


    /**
     * Every amount is formatted by MerchantUtils.formatAmount and followed by "元". The self,
     * derate and insurance-plan rows appear only when non-empty and not zero. The insurance and
     * hospital-account rows appear whenever non-empty, even at zero. Nothing here hides a row
     * again.
     */
    @Override
    public void showPay(PayEntity param) {
        dismissDialog();
        payParam = param.getParam();
        ((TextView) findViewById(R.id.tv_pay_total_fee)).setText(MerchantUtils.formatAmount(payParam.getTotalAmount()) + "元");
        if (!StringUtils2.isEmptyOrNull(payParam.getSelfAmount()) && !isZeroAmount(payParam.getSelfAmount())) {
            findViewById(R.id.rl_selfAmount).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_pay_selfAmount)).setText(MerchantUtils.formatAmount(payParam.getSelfAmount()) + "元");
        }
        if (!StringUtils2.isEmptyOrNull(payParam.getDerateAmount()) && !isZeroAmount(payParam.getDerateAmount())) {
            findViewById(R.id.rl_derateAmount).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_pay_derateAmount)).setText(MerchantUtils.formatAmount(payParam.getDerateAmount()) + "元");
        }
        if (!StringUtils2.isEmptyOrNull(payParam.getInsurancePlanAmount()) && !isZeroAmount(payParam.getInsurancePlanAmount())) {
            findViewById(R.id.rl_insurancePlanAmount).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_pay_insurancePlanAmount)).setText(MerchantUtils.formatAmount(payParam.getInsurancePlanAmount()) + "元");
        }
        if (!StringUtils2.isEmptyOrNull(payParam.getInsuranceAmount())) {
            findViewById(R.id.rl_insuranceAmount).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_pay_insuranceAmount)).setText(MerchantUtils.formatAmount(payParam.getInsuranceAmount()) + "元");
        }
        if (!StringUtils2.isEmptyOrNull(payParam.getHosAccountAmount())) {
            findViewById(R.id.rl_hosAccountAmount).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_pay_hosAccountAmount)).setText(MerchantUtils.formatAmount(payParam.getHosAccountAmount()) + "元");
        }
        ((TextView) findViewById(R.id.tv_pay_self)).setText(MerchantUtils.formatAmount(param.getParam().getPayableAmount()) + "元");

        // regNo falls back to regId. For example, regId "A1" with an empty regNo gives regNo "A1".
        if (!StringUtils2.isEmptyOrNull(payParam.getRegId())) {
            sourceNumEntity.setRegId(param.getParam().getRegId());
        }
        if (!StringUtils2.isEmptyOrNull(param.getParam().getRegNo())) {
            sourceNumEntity.setRegNo(param.getParam().getRegNo());
        } else {
            sourceNumEntity.setRegNo(param.getParam().getRegId());
        }
    }

    /**
     * Compares exact strings only, so "0", "0.0" and "0.00" count as zero, while "0.000" or " 0"
     * do not.
     */
    private boolean isZeroAmount(String taotalFee) {
        return "0".equals(taotalFee) || "0.00".equals(taotalFee) || "0.0".equals(taotalFee);
    }

    @Override
    public void showPayChannel(PayChannelEntity param) {
        // With no channels the group stays empty and the button's enabled state is left unchanged.
        if (param.getParam().size() == 0) {
            return;
        }
        // Here the button follows only the checkbox. onCheckedChanged also requires payParam.
        payButton.setEnabled(protocolCheckBox.isChecked());
        for (int index = 0; index < param.getParam().size(); index++) {
            final RadioButton rb = createChannelButton(param.getParam().get(index));
            // The first channel starts checked. Each later one gets a 29dp top margin by changing
            // the LayoutParams created in createChannelButton.
            rb.setChecked((index == 0));
            if (index > 0) {
                RadioGroup.LayoutParams p = (RadioGroup.LayoutParams) rb.getLayoutParams();
                p.setMargins(0, DensityUtils.dp2px(29), 0, 0);
            }
            channelGroup.addView(rb);
        }
    }

    @Override
    public void showPayResult(BaseEntity result) {
        if (result != null && result.getParam() != null) {
            // The param is turned into JSON with fastjson and read back with org.json to get
            // orderNo. If orderNo is missing, the JSONException is logged and the entity keeps no
            // order number.
            String jsonStr = JSON.toJSONString(result.getParam());
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonStr);
                String orderNo = jsonObject.getString("orderNo");
                sourceNumEntity.setOrderNo(orderNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // When nothing is payable the SDK is skipped. The return comes before dismissDialog, so
        // the loading dialog is still showing when the success screen starts.
        if (isZeroAmount(payParam.getPayableAmount())) {
            Constants.funcType = Constants.FUNC_TYPE_PAID;
            // The success screen starts 200 ms later through a Handler on this thread's looper.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = AppointmentSuccessActivity.newIntent(sourceNumEntity);
                    ActivityNavigator.getInstance().startIntent(PayActivity.this, intent);
                }
            }, 200);
            return;
        }
        dismissDialog();
        // The SDK receives the same param JSON that the order number was read from.
        PayLauncher.getInstance().payByJson(PayActivity.this, JSON.toJSONString(result.getParam()), new PayCallback() {
            @Override
            public void payResp(PayResponse resp) {
                if (resp == null) {
                    ToastUtils2.show("支付结果未知");
                } else {
                    // 9000 表示支付成功
                    if (9000 == resp.getErrCode()) {
                        Constants.funcType = Constants.FUNC_TYPE_PAID;
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = AppointmentSuccessActivity.newIntent(sourceNumEntity);
                                ActivityNavigator.getInstance().startIntent(PayActivity.this, intent);
                            }
                        }, 200);

                    } else {
                        ToastUtils2.show(StringUtils2.isEmptyOrNull(resp.getMessage()) ? "支付结果未知" : resp.getMessage());
                        // In the registration flow, code 6001 cancels the registration.
                        if (isPayFromFlow) {
                            if (6001 == resp.getErrCode()) {
                                // The cancel request uses payParam's regId.
                                getPresenter().cancelRegistration(payParam.getRegId());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The dialog can't be dismissed by back or an outside touch. Confirm opens the recharge screen
     * with the merchant id and name, then finishes; cancel just finishes.
     */
    @Override
    public void showBalanceNotEnoughDialog(String msg) {
        dismissDialog();
        balanceDialog = new AppointmentAlertDialog.AlertDialogBuilder(this)
                .setCancelable(false).setCanceledOnTouchOutside(false).setCancelButtonVisible(true)
                .setContent(msg).setConfirmText("确定").setCancelText("取消")
                .setConfirmListener(new AppointmentAlertDialog.DialogClickListener() {
                    @Override
                    public void onDialogClick(AppointmentAlertDialog sweetAlertDialog) {
                        ARouter.getInstance().build("/hfehc/RechargeActivity")
                                .withString("merchId", sourceNumEntity.getMerchId())
                                .withString("merchName", sourceNumEntity.getMerchName())
                                .navigation();
                        finish();
                    }
                }).setCancelListener(new AppointmentAlertDialog.DialogClickListener() {
                    @Override
                    public void onDialogClick(AppointmentAlertDialog sweetAlertDialog) {
                        finish();
                    }
                }).build();
        balanceDialog.show();
    }

    @Override
    public void onError(String errorCode) {
        dismissDialog();
        ToastUtils2.show(errorCode);
    }

    /**
     * The extra key must match the one read in onInitialization.
     */
    public static Intent newIntent(SourceNumEntity sourceNumEntity) {
        Intent intent = new Intent(AppUtils2.getContext(), PayActivity.class);
        intent.putExtra("SourceNumEntity", sourceNumEntity);
        return intent;
    }

    /**
     * Enables paying only when the protocol box is checked and the order result has arrived.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean enable = isChecked && payParam != null;
        payButton.setEnabled(enable);
    }
}
