/*
 * Runs the confirm-payment screen: it shows the hospital name and amount passed in the intent,
 * fetches fresh hospital details, and takes one device location fix if location permission is
 * already granted. The pay button compares the device position with the hospital's coordinates
 * and, beyond 3000 m, asks for confirmation before ordering. sendOrder posts the charge form,
 * turns the response into pay parameters, hands them to PayLauncher, and on success opens the
 * success screen. Callers must call showDialog() before sendOrder(), because every exit path of
 * sendOrder and its callbacks is expected to dismiss that dialog.
 */
package com.taltalio.ehealthcard.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.dialog.ConfirmDialog;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppConfig2;
import com.lorvivan.ehui.utils.CryptoUtils;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.home.bean.Channel;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.bean.Success;
import com.taltalio.ehealthcard.home.bean.SuccessItem;
import com.taltalio.ehealthcard.mine.utils.FamilyCardHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.module.appointment.utils.CoordinateConverter;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import com.taltalio.paysdk.utils.PayLauncher;

import ui.TextStyleUtils;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.ProviderError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pay.result.PayCallback;
import pay.result.PayResponse;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 确认支付
 */
public class SurePayActivity extends BaseActivity {
    @BindView(R.id.recharge_submit)
    Button rechargeSubmit;
    @BindView(R.id.tv_summary_hospital_name)
    TextView tvSummaryHospitalName;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;

    /**
     * Channel, family card, hospital, charge type, amount and order number are all read from
     * intent extras in onInitialization. medicalGuideDTO may later be replaced by the hospital
     * lookup, and mOrderNo by the charge response.
     */
    private Channel mChannel;
    FamilyVO familyVO;
    MedicalGuideDTO medicalGuideDTO;
    String chargeType;
    String money;
    String mOrderNo;
    private LocationTracker mLocationTracker;
    /**
     * These hold the converted coordinates of the first location fix. Until a fix arrives they
     * keep their default 0.0, and the distance check uses those values as they are.
     */
    private double mBdLat;
    private double mBdLng;
    /**
     * This keeps its value between clicks. It is only recomputed when the hospital has both
     * latitude and longitude, so otherwise the previous click's decision is reused.
     */
    private boolean isShowDisTip = false;
    private int mLocationFoundCount = 0;

    // 地球半径（千米
    private double EARTH_RADIUS = 6371.393;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sure_pay;
    }

    //启动定位功能
    @SuppressLint("MissingPermission")
    private void startLocation() {
        // The first argument works out to 1000*60*30 = 1,800,000 ms, which is thirty minutes.
        mLocationTracker = new LocationTracker(1000 * 60 * 30, 100, true, true, true);
        mLocationTracker.addListener(new LocationTracker.Listener() {
            @Override
            public void onLocationFound(Location location) {
                mLocationFoundCount++;
                // Listening stops on the first fix, so only one position is stored per screen.
                mLocationTracker.stopListening(true);
                // The converter returns longitude at index 0 and latitude at index 1, which is the
                // order the fields below are assigned in.
                double[] bds = CoordinateConverter.toBaiduCoordinate(location.getLongitude(), location.getLatitude());
                mBdLng = bds[0];
                mBdLat = bds[1];
            }

            @Override
            public void onProviderError(ProviderError providerError) {
            }
        });
        mLocationTracker.startListening(this);
    }

    // 求两点经纬度间距离
    public double GetDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double difference = radLat1 - radLat2;
        double mdifference = rad(lng1) - rad(lng2);
        double distance = 2 * Math.asin(Math.sqrt(Math.abs(Math.pow(Math.sin(difference / 2), 2) + Math.cos(radLat1)
                * Math.cos(radLat2) * Math.pow(Math.sin(mdifference / 2), 2))));
        // The kilometre radius is scaled to metres and the result is rounded to a whole metre.
        distance = Math.round(distance * EARTH_RADIUS * 1000);
        return distance;
    }

    /**
     * Converts degrees to radians, so 180 becomes π.
     */
    private double rad(double d) {
        return d * Math.PI / 180.0;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager
                .Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("确认支付", R.color.topbar_text_color_black))
                .build();

        mChannel = (Channel) getIntent().getSerializableExtra("mChannel");
        familyVO = (FamilyVO) getIntent().getSerializableExtra("familyVO");
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        chargeType = getIntent().getStringExtra("chargeType");
        money = getIntent().getStringExtra("money");
        mOrderNo = getIntent().getStringExtra("mOrderNo");
        // The hospital lookup is asynchronous. The labels below are still filled from the intent's
        // DTO, and the fetched DTO only affects later clicks.
        requestHospInfo();
        requestPermissionAndLocate();
        // The label is only set when an amount was passed. It shows the raw string followed by
        // "元".
        if (!StringUtils2.isEmpty(money)) {
            tvTotalMoney.setText(money + "元");
        }
        if (medicalGuideDTO != null && !StringUtils2.isEmpty(medicalGuideDTO.getMerchName())) {
            tvSummaryHospitalName.setText(medicalGuideDTO.getMerchName());
        }
        rechargeSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (medicalGuideDTO != null) {
                    // Both coordinate strings must be non-empty before they are parsed. The
                    // hospital is passed as the first point and the stored device fix as the
                    // second.
                    if (!StringUtils2.isEmpty(medicalGuideDTO.getLatitude()) && !StringUtils2.isEmpty(medicalGuideDTO.getLongitude())) {
                        double juli = GetDistance(Double.parseDouble(medicalGuideDTO.getLatitude()), Double.parseDouble(medicalGuideDTO.getLongitude()), mBdLat, mBdLng);
                        // Distances over 3000 m, for example 3002 m, set the warning. A distance
                        // of exactly 3000 m does not.
                        if (juli > 3000) {
                            isShowDisTip = true;
                        } else {
                            isShowDisTip = false;
                        }
                    }
                }
                // Cancelling the warning dialog sends nothing. Confirming it takes the same path
                // as the no-warning branch.
                if (isShowDisTip) {
                    new ConfirmDialog.Creater()
                            .setTitle("温馨提示")
                            .setMessage("当前您所在位置距待充值医院距离过远，请谨慎支付！")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The loading dialog is shown first because sendOrder
                                    // dismisses it on every exit.
                                    showDialog();
                                    sendOrder();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show(SurePayActivity.this);
                } else {
                    showDialog();
                    sendOrder();
                }
            }
        });
    }

    public void requestHospInfo() {
        Map<String, String> map = new TreeMap<>();
        // When there is no hospital DTO, merchId is sent as an empty string.
        map.put("merchId", medicalGuideDTO != null ? medicalGuideDTO.getMerchId() : "");
        //请求表单
        HttpRequestHelper.postForm("portal.app.getHospInfo", map, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                if (response == null) {
                    return;
                }
                // Only respCode "000000" counts as success. Any other code, an error or a null
                // response leaves the intent's DTO in place.
                if (!"000000".equals(response.getRespCode())) {
                    return;
                }
                MedicalGuideDTO fetchedGuide = ResponseParser.parseObject(response, MedicalGuideDTO.class);
                // If parsing yields null, the previous DTO is kept rather than cleared.
                if (fetchedGuide != null) {
                    medicalGuideDTO = fetchedGuide;
                }
            }
        });
    }

    /**
     * EasyPermissions calls this method again when a grant for request code 110 is reported.
     */
    @AfterPermissionGranted(110)
    public void requestPermissionAndLocate() {
        String perm = Manifest.permission.ACCESS_FINE_LOCATION;
        // This method never asks for the permission itself. Without the grant, no tracking starts
        // and the coordinates stay at their current values.
        if (EasyPermissions.hasPermissions(this, perm)) {
            startLocation();   // 请求成功进行的操作
        }
    }

    /**
     * 请求充值流水
     */
    public void sendOrder() {

        // These checks run after showDialog(), so they dismiss it before returning.
        if (mChannel == null) {
            dismissDialog();
            showToast("请选择支付渠道");
            return;
        }
        // A channel whose id contains "WX_APP" needs the app with package com.tencent.mm
        // installed.
        if (mChannel.getChannelId().contains("WX_APP") && !AppUtils.isAppInstalled("com.tencent.mm")) {
            dismissDialog();
            showToast("请安装微信");
            return;
        }

        Map<String, String> map = new TreeMap<>();
        String familyId = "";
        String medicalCardId = "";
        // familyId and medicalCardId default to empty strings when there is no family record or no
        // card.
        if (familyVO != null) {
            if (familyVO.getFamily() != null) {
                familyId = familyVO.getFamily().getFamilyId();
            }
            if (familyVO.getMedicalCardDTO() != null) {
                // The card id is turned into a string by concatenating it with "".
                medicalCardId = familyVO.getMedicalCardDTO().getId() + "";
            }
        }


        map.put("merchId", medicalGuideDTO != null ? medicalGuideDTO.getMerchId() : "");
        map.put("chargeType", chargeType);
        map.put("money", money);
        map.put("channel", mChannel.getChannelId());
        map.put("familyId", familyId);
        map.put("medicalCardId", medicalCardId);

        //请求表单
        HttpRequestHelper.postForm("portal.app.charge", map, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                e.printStackTrace();
                ToastUtils2.show("下单失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                // A null response returns before dismissDialog is reached.
                if (response == null) {
                    return;
                }
                dismissDialog();
                if (!"000000".equals(response.getRespCode())) {
                    ToastUtils2.show(response.getRespMsg());
                    return;
                }
                String payParam = "";
                // The pay parameters come either from decrypting the encrypted payload or from
                // serialising the plain param object. The choice follows the global encryptEnabled
                // flag.
                if (AppConfig2.encryptEnabled) {
                    try {

                        payParam = CryptoUtils.decrypt(response.getEncryptType(), response.getEncryptData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    payParam = JSON.toJSONString(response.getParam());
                }
                // If decryption failed, payParam is still empty, so this parse throws and is
                // caught. mOrderNo then keeps the value from the intent.
                try {
                    JSONObject jsonObject = new JSONObject(payParam);
                    mOrderNo = jsonObject.getString("orderNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PayLauncher.getInstance().payByJson(SurePayActivity.this, payParam, new PayCallback() {
                    @Override
                    public void payResp(PayResponse payResponse) {
                        // The pay result can arrive after the screen starts finishing. In that
                        // case no toast or navigation happens.
                        if (isFinishing()) {
                            return;
                        }

                        if (payResponse == null) {
                            showToast("充值结果未知");
                            doBack();
                            return;
                        }

                        // errCode 9000 is the only value treated as success.
                        if (payResponse.getErrCode() == 9000) {

                            Success mSuces = new Success();
                            mSuces.setTitleBar("系统充值中");
                            mSuces.setTitle("系统充值中");
                            List<SuccessItem> messages = new ArrayList<>();
                            messages.add(new SuccessItem("充值金额", money + "元", true));
                            messages.add(new SuccessItem("充值渠道", mChannel.getChannelName(), false));
                            String userName = null;
                            // Without a family record the session's display name is shown.
                            // Otherwise the name comes from the family's medical card.
                            if (familyVO == null) {
                                userName = SessionManager.getInstance().getDisplayName();
                            } else {
                                userName = FamilyCardHelper.getInstance().cardName(familyVO.getMedicalCardDTO());
                            }
                            messages.add(new SuccessItem("充值账户", userName, false));
                            messages.add(new SuccessItem("交易时间", DateUtils.currentDateTime(), false));
                            mSuces.setMessage(messages);
                            // The success screen receives the summary items and the order number,
                            // and then this screen goes back.
                            ActivityNavigator.getInstance().startIntent(SurePayActivity.this, SuccessActivity.getIntent(mSuces, mOrderNo));
                            doBack();

                        } else {
                            // Any non-success code only shows a toast. It falls back to a fixed
                            // text when the message is empty, and the screen stays open.
                            if (StringUtils2.isEmpty(payResponse.getMessage())) {
                                showToast("支付结果未知");
                            } else {
                                showToast(payResponse.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
