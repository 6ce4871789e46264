/*
 * Shows the signed-in user's health card screen: a QR code built from presenter responses, the
 * masked name, sex and card number, the payment mode, and entry points to family switching, card
 * binding and an electronic social security code. The activity sends requests to the presenter and
 * gets the results back through the callback methods below, which toggle the loading spinner, QR
 * image, error panel and refresh tip. A one-second interval loop is started at creation, disposed
 * in onPause and rebuilt in onResume. It requests a fresh code on every 40th tick and polls the
 * card record on other multiples of 3, and a record found by a poll triggers another reload. View
 * tags carry small pieces of state between calls: the QR image tag marks a manual refresh, and the
 * family and payment layout tags decide what a click does.
 */
package com.taltalio.ehealthcard.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xys.libzxing.zxing.utils.EncodingUtils;
import com.lorvivan.ehui.ui.dialog.ConfirmDialog;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.family.activity.AddMemberActivity;
import com.taltalio.ehealthcard.home.bean.CardRecordEntity;
import com.taltalio.ehealthcard.home.bean.EhcEntity;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.mvp_presenter.CardPresenter;
import com.taltalio.ehealthcard.mine.bean.SiCardBean;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.utils.LogUtils2;
import ehealth.security.MaskUtils;
import com.taltalio.ehealthcard.weight.dialog.WheelBottomDialog;
import com.taltalio.ehealthcard.weight.dialog.WheelChoiceDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import app.ehealth.view.EhcCardView;
import app.ui.listeners.SelectionListener;
import ui.TextStyleUtils;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

/**
 * Serves as the presenter's view and as the listener for its own clicks and for the two wheel
 * dialogs opened below.
 */
public class EhcActivity extends BaseActivity<CardPresenter> implements EhcCardView, View.OnClickListener, SelectionListener,
        WheelBottomDialog.OnBottomSelectListener {

    private ImageView mQrcodeImage;// 显示二维码
    private ImageView mImgLogin;//显示图片
    /**
     * Disposed in onPause. onResume checks isDisposed to decide whether to rebuild the loop, so
     * this field stays non-null after the first start.
     */
    private Disposable statusLoopSubscribe;//轮询加载更新
    /**
     * Created only after a manual refresh succeeds, and kept so onPause can cancel a pending tip
     * reset.
     */
    private Disposable updateDisposable;//刷新提示复位的定时任务
    /**
     * Last successfully loaded code string. It stays null until the first successful load and is
     * passed to every card-record poll.
     */
    private String mQrcode; // 二维码数据
    private View mLoading;//加载更新
    private TextView mName;
    private TextView mSex;
    private TextView mCardNo;
    /**
     * Holds the switchable family members keyed 0..n-1 in dialog order, so a wheel position can be
     * used directly as the key in onSelece.
     */
    private SparseArray<FamilyVO> enableSwitchFamily;
    /**
     * Maps a masked card number to its card id. Created lazily and refilled each time more than
     * one card is returned.
     */
    private Map<String, String> siCardNoInfos;
    private TextView payTypeTip;
    private TextView payType;
    private TextView mUpdateTip;
    private TextView editFamily;
    private RelativeLayout mPaymentLayout;
    private LinearLayout mEditFamilyLayout;
    /**
     * Set when the family entry is tapped in myFamily mode, so the next family summary opens the
     * chooser instead of only updating labels. It is cleared after that one use.
     */
    private boolean isToSwitchFamily = false;
    private View qrCodeError;
    private Button mReloadQrcode;
    private LinearLayout llytElectricSocialCode;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ehc_child;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        setAllLight();
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_left).setBackgroundColor(R.color.ehc_green)
                .setCenterView(TextStyleUtils.createTextView("", R.color.white))
                .setRightIconRes(R.drawable.icon_ehc_use).setRightClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opening the record list requires a logged-in session, and checkLogin gates it.
                if (SessionManager.getInstance().checkLogin(EhcActivity.this)) {
                    ActivityNavigator.getInstance().startActivity(EhcActivity.this, CardRecordActivity.class);
                }
            }
        }).build();
        findViewById(R.id.splite).setVisibility(View.GONE);
        mQrcodeImage = (ImageView) findViewById(R.id.ech_qrcode);
        mImgLogin = (ImageView) findViewById(R.id.ehc_image_logo);
        enableSwitchFamily = new SparseArray<>();
        payTypeTip = (TextView) findViewById(R.id.tv_ehc_pay_type_tip);
        payType = (TextView) findViewById(R.id.tv_ehc_pay_type);
        editFamily = (TextView) findViewById(R.id.tv_ehc_edit_family);
        mEditFamilyLayout = (LinearLayout) findViewById(R.id.ll_ech_edit_family);
        llytElectricSocialCode = (LinearLayout) findViewById(R.id.llyt_electric_social_code);

        qrCodeError = findViewById(R.id.ll_ehc_qr_code_error);
        mReloadQrcode = (Button) findViewById(R.id.bt_reload_qrcode);

        mQrcodeImage.setOnClickListener(this);
        mReloadQrcode.setOnClickListener(this);
        // FALSE means no manual refresh is pending. loadEhcQrCode casts this tag to Boolean, so it
        // must be set before the first load result arrives.
        mQrcodeImage.setTag(Boolean.FALSE);
        mUpdateTip = (TextView) findViewById(R.id.tv_ehc_card_update_tip);
        mEditFamilyLayout.setOnClickListener(this);
        llytElectricSocialCode.setOnClickListener(this);
        mPaymentLayout = (RelativeLayout) findViewById(R.id.rl_payment);

        mPaymentLayout.setOnClickListener(this);
        mLoading = findViewById(R.id.ehc_loading);//加载更新
        mName = (TextView) findViewById(R.id.ehc_name);
        mSex = (TextView) findViewById(R.id.ehc_sex);
        mCardNo = (TextView) findViewById(R.id.ehc_cardno);
        // User info is filled in first. Then the loop starts, and its tick 0 asks for the first
        // code right away.
        refreshUserInfo();
        startStatusLoop();
        // The default click action adds a member. loadFamilySummary changes this tag to myFamily
        // when anyone can be switched to.
        mEditFamilyLayout.setTag("addFamily");
        getPresenter().requestFamilySummary();

        // Without a current card number, the payment row keeps its layout defaults and gets no
        // tag, so clicks on it do nothing.
        if (StringUtils2.isEmpty(SessionManager.getInstance().getCurrentCardNo())) {
            return;
        }
        // An empty status or "1" shows the insured payment mode and disables clicks. Any other
        // status marks the row cardError, and a click on it then opens the explanation dialog.
        if (StringUtils2.isEmpty(SessionManager.getInstance().getCardStatus()) || "1".equals(SessionManager.getInstance().getCardStatus())) {
            payType.setText("医保");
            mPaymentLayout.setClickable(false);
            payType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mPaymentLayout.setTag("cardError");
            payTypeTip.setTextColor(Color.parseColor("#FFB422"));
            payType.setTextColor(Color.parseColor("#FFB422"));
            payType.setText("自费(社保卡异常)");
            payType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ehc_more_right_error, 0);
            mPaymentLayout.setBackgroundResource(R.drawable.shape_ech_payment_error);
        }
    }

    private void refreshUserInfo() {

        // A name that already contains an asterisk is shown as it is; otherwise it is masked here,
        // so it is never masked twice.
        if (!StringUtils2.isEmpty(SessionManager.getInstance().getDisplayName()) && SessionManager.getInstance().getDisplayName().contains("*")) {
            mName.setText("姓  名：" + SessionManager.getInstance().getDisplayName());

        } else {
            mName.setText("姓  名：" + MaskUtils.maskName(SessionManager.getInstance().getDisplayName()));
        }

        // Any sex code other than "1", including null, gets the second avatar.
        if ("1".equals(SessionManager.getInstance().getSexCode())) {
            mImgLogin.setImageResource(R.drawable.ehc_image_man);
        } else {
            mImgLogin.setImageResource(R.drawable.ehc_image_woman);
        }
        mSex.setText("性  别：" + SessionManager.getInstance().getSexName());
        mCardNo.setText(SessionManager.getInstance().getCurrentCardNo());
    }

    private void reloadQrCode() {
        // Called from a click on the main thread, so the views change immediately, before the
        // request is sent.
        mLoading.setVisibility(View.VISIBLE);
        mQrcodeImage.setVisibility(View.GONE);
        qrCodeError.setVisibility(View.GONE);
        getPresenter().requestEhcQrCode();
    }

    private void updateQrCode() {
        // The view changes are posted to the view's queue. The payment row is shown again because
        // loadEhcQrCodeError hides it.
        mQrcodeImage.post(new Runnable() {
            @Override
            public void run() {
                mLoading.setVisibility(View.VISIBLE);
                mPaymentLayout.setVisibility(View.VISIBLE);
                mQrcodeImage.setVisibility(View.GONE);
                qrCodeError.setVisibility(View.GONE);
            }
        });
        getPresenter().requestEhcQrCode();
    }

    /**
     * 设置屏幕亮度为最亮
     */
    private void setAllLight() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 1.0f is the top of the 0..1 window brightness range and applies to this window only.
        lp.screenBrightness = 1.0f;
        getWindow().setAttributes(lp);
    }

    @Override
    protected int initStatusBarColor() {
        return getResources().getColor(R.color.ehc_green);
    }

    @Override
    protected boolean openScreenSecure() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both jobs stop while the activity is paused, but onResume rebuilds only the status loop.
        if (statusLoopSubscribe != null) {
            statusLoopSubscribe.dispose();
        }
        if (updateDisposable != null) {
            updateDisposable.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
        if (statusLoopSubscribe != null && statusLoopSubscribe.isDisposed()) {
            // This runs only after onPause has disposed the loop. The first onResume after
            // creation finds the loop still live and skips this. The rebuilt loop follows the same
            // schedule as the one started at creation: it reloads the code every 40 s and polls
            // the card record every 3 s in between.
            startStatusLoop();
        }
    }

    private void startStatusLoop() {
        // interval emits 0, 1, 2, ... once per second on RxJava's computation scheduler. The view
        // changes below are therefore posted to the image's queue, while the presenter requests
        // are sent from that thread.
        statusLoopSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {

                // Multiples of 40 take priority over multiples of 3. Tick 0 loads the first code,
                // tick 120 reloads the code and skips the poll, and tick 81 (81 % 40 = 1, 81 % 3 =
                // 0) polls.
                if (aLong % 40 == 0) {
                    mQrcodeImage.post(new Runnable() {
                        @Override
                        public void run() {
                            mLoading.setVisibility(View.VISIBLE);
                            // INVISIBLE rather than GONE keeps the image's space in the layout
                            // during a timed reload.
                            mQrcodeImage.setVisibility(View.INVISIBLE);
                        }
                    });
                    getPresenter().requestEhcQrCode();
                } else if (aLong % 3 == 0) {
                    getPresenter().requestCardRecord(mQrcode);
                }
            }
        });
    }

    @Override
    public void loadEhcQrCode(EhcEntity ehcEntity) {//二维码加载成功
        // The spinner and image are restored before the response code is checked, so a failed
        // response leaves the previous bitmap visible.
        mLoading.setVisibility(View.GONE);//进度条关闭
        mQrcodeImage.setVisibility(View.VISIBLE);//二维码图片显示

        mUpdateTip.setVisibility(View.VISIBLE);
        mPaymentLayout.setVisibility(View.VISIBLE);
        LogUtils2.verbose(ehcEntity.getRespCode());
        // A code other than "000000", a missing param or a null qrcode ends the method here
        // without touching mQrcode.
        if (!"000000".equals(ehcEntity.getRespCode())) {
            return;
        }
        EhcEntity.Param param = ehcEntity.getParam();
        if (param == null || param.getQrcode() == null) {
            return;
        }
        mQrcode = ehcEntity.getParam().getQrcode();

        // Encodes the string into a 512-pixel QR bitmap with the icon_ehc drawable passed as the
        // logo. A null result keeps the old image.
        Bitmap bitmap = EncodingUtils.createQRCode(mQrcode, 512, BitmapFactory.decodeResource(getResources(), R.drawable.icon_ehc));
        if (bitmap == null) {
            return;
        }

        mQrcodeImage.setImageBitmap(bitmap);
        // Only a tap on the image sets this tag, so timed and record-triggered reloads update
        // silently. The tag is reset first, so a later timed reload does not show the tip again.
        if ((Boolean) mQrcodeImage.getTag()) {
            mQrcodeImage.setTag(Boolean.FALSE);
            mUpdateTip.setText("已刷新");
            mUpdateTip.setTextColor(Color.parseColor("#A1C61A"));
            mUpdateTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ehc_update_tip_icon, 0, 0, 0);
            // One second later, on the main thread, the tip returns to its idle text, colour and
            // icon. The empty error consumer keeps a timer error from reaching RxJava's global
            // error handler.
            updateDisposable = Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            mUpdateTip.setText("点击刷新二维码");
                            mUpdateTip.setTextColor(Color.parseColor("#CCCCCC"));
                            mUpdateTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ehc_before_update_tip_icon, 0, 0, 0);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    @Override
    public void loadEhcQrCodeError(String msg) {
        // Replaces the spinner, tip and payment row with the error panel, whose reload button
        // calls reloadQrCode.
        mLoading.setVisibility(View.GONE);
        mUpdateTip.setVisibility(View.GONE);
        mPaymentLayout.setVisibility(View.GONE);
        mUpdateTip.setVisibility(View.GONE);
        qrCodeError.setVisibility(View.VISIBLE);
        ToastUtils2.show(msg);
    }

    @Override
    public void loadCardRecord(CardRecordEntity cardRecordEntity) {
        // A null response or param means there is nothing to do, so the screen stays as it is.
        if (cardRecordEntity == null || cardRecordEntity.getParam() == null) {
            return;
        }
        CardRecordEntity.Param param = cardRecordEntity.getParam();
        // A non-null record triggers a new code request and shows the spinner. Only alert type
        // "01" also shows the server message as a toast.
        if (param.getCardRecord() != null) {
            if ("01".equals(param.getAlertType())) {
                ToastUtils2.show(param.getMessage());
            }
            getPresenter().requestEhcQrCode();
            mLoading.setVisibility(View.VISIBLE);
            mQrcodeImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void loadFamilySummary(List<FamilyVO> familyVOList) {
        // Also closes the progress dialog opened by the myFamily click path.
        dismissDialog();
        enableSwitchFamily.clear();
        for (FamilyVO familyVO : familyVOList) {
            // Members holding the current card are left out. Appending at size() keeps the keys
            // contiguous: with three members and the second one current, keys 0 and 1 hold the
            // first and third.
            if (!SessionManager.getInstance().isCurrentCard(familyVO.getMedicalCardDTO())) {
                enableSwitchFamily.append(enableSwitchFamily.size(), familyVO);
            }
        }
        // Once the tag is switched to myFamily, this method never sets it back, even if a later
        // summary has no switchable members.
        if (enableSwitchFamily.size() > 0) {
            ((ImageView) findViewById(R.id.iv_ehc_edit_icon)).setImageResource(R.drawable.ehc_switch_family);
            editFamily.setText("我的家人");
            mEditFamilyLayout.setTag("myFamily");
        }
        // When the user asked to switch and the list is empty, they are sent to add a member
        // instead of being shown an empty chooser.
        if (isToSwitchFamily) {
            if (enableSwitchFamily.size() > 0) {
                showMyFamilyDialog();
            } else {
                ActivityNavigator.getInstance().startIntent(this, new Intent(EhcActivity.this, AddMemberActivity.class));
            }
            isToSwitchFamily = false;
        }
    }

    @Override
    public void switchFamilySuccess() {
        dismissDialog();
        // The user info and a fresh code are both reloaded, so the screen shows whichever card
        // SessionManager now holds.
        refreshUserInfo();
        mLoading.setVisibility(View.VISIBLE);
        mQrcodeImage.setVisibility(View.INVISIBLE);
        getPresenter().requestEhcQrCode();
    }

    private void showMyFamilyDialog() {

        List<String> itemStrings = new ArrayList<>();
        // Item i comes from key i, which matches the position onSelece receives.
        for (int i = 0; i < enableSwitchFamily.size(); i++) {
            itemStrings.add(enableSwitchFamily.get(i).getMedicalCardDTO().getName());
        }
        new WheelBottomDialog().setItems(itemStrings).setTitle("选择亲情账户").setListener(this).show(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ech_qrcode) {
            // 更新二维码
            updateQrCode();
            // The flag is set after the request is sent. loadEhcQrCode reads it to decide whether
            // to show the refreshed tip.
            mQrcodeImage.setTag(Boolean.TRUE);
        } else if (i == R.id.bt_reload_qrcode) {
            reloadQrCode();
        } else if (i == R.id.ll_ech_edit_family) {
            // String.valueOf turns a null tag into "null", which matches neither branch.
            String tag = String.valueOf(mEditFamilyLayout.getTag());
            if ("addFamily".equals(tag)) {
                ActivityNavigator.getInstance().startIntent(this, new Intent(EhcActivity.this, AddMemberActivity.class));
            } else if ("myFamily".equals(tag)) {
                isToSwitchFamily = true;
                showDialog();
                getPresenter().requestFamilySummary();
            }
        } else if (i == R.id.rl_payment) {
            // With no tag, the value is "null" and matches no branch, so the click does nothing.
            String tag = String.valueOf(mPaymentLayout.getTag());
            if ("bindCard".equals(tag)) {//去绑定
                showBindCardDialog();
            } else if ("cardError".equals(tag)) {//社保卡异常
                showCardErrorTipDialog();
            }
        } else if (i == R.id.llyt_electric_social_code) {
            // The progress dialog stays open until afterRequestElectricSocialCode or onError
            // dismisses it.
            showDialog();
            getPresenter().loadElectricSocialCode();
        }
    }

    private void showBindCardDialog() {
        new ConfirmDialog.Creater().setTitle("温馨提示").setMessage("您当前未绑定社保卡").setNegativeButton("取消", null)
                .setPositiveButton("绑卡", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress dialog stays open while the card list loads and, for a
                        // single card, through binding as well.
                        showDialog();
                        getPresenter().requestSicard();
                    }
                }).create().show(this);
    }

    private void showCardErrorTipDialog() {
        StringBuilder builder = new StringBuilder();
        builder.append("社保卡存在异常，可能原因如下：").append("\n").append("1.您未在合肥市医保中心参保").append("\n").append("2.您的社保卡尚未激活，可前往相关银行激活").append("\n").append("3.您的社保卡参保状态异常(如挂失、冻结、停保等)").append("\n");
        builder.append("如有其它疑问，请联系工作人员").append("\n").append("合肥市人力资源和社会保障局(政务区政务环路88号)").append("\n").append("合肥市社会保障卡服务大厅(庐江路130号)").append("\n").append("电话：0551-12333")
                .append("\n").append("网站：http://www.ahhfld.gov.cn");
        new ConfirmDialog.Creater().setTitle("温馨提示").setMessage(builder.toString()).hidenNegativeButton(true).setPositiveButton("我知道了", null).create().show(this);
    }


    @Override
    public void loadSicard(List<SiCardBean.Sscard> sscards) {
        // Zero cards ends with a toast. One card is bound at once without a chooser, leaving the
        // progress dialog for bindSicardSuccess or onError to close.
        if (sscards.size() == 0) {
            dismissDialog();
            ToastUtils2.show("暂无社保卡");
            return;
        }
        if (sscards.size() == 1) {
            getPresenter().bindSicard(sscards.get(0).getCardId());
            return;
        }
        dismissDialog();
        if (siCardNoInfos == null) {
            siCardNoInfos = new ArrayMap<>();
        }
        siCardNoInfos.clear();
        for (SiCardBean.Sscard sscard : sscards) {
            // The keys are masked numbers, so if two cards mask to the same text, only the later
            // card id is kept.
            String sliceCardNo = StringUtils2.maskCardNo(sscard.getCardNo());
            siCardNoInfos.put(sliceCardNo, sscard.getCardId());
        }
        // The chooser lists the map's keys, and onSelected maps the chosen text back to a card id.
        WheelChoiceDialog.newInstance(new ArrayList<>(siCardNoInfos.keySet()), "添加绑定").setOnSelectedListener(this).show(this);
    }

    @Override
    public void onSelece(int pos) {
        showDialog();
        // pos is the wheel index and also serves as the SparseArray key built in
        // loadFamilySummary.
        FamilyVO familyVO = enableSwitchFamily.get(pos);
        // A member holding the master card gets the master card id, and any other member gets the
        // current card id. The chosen id is sent together with the target card's id.
        String medicalCardNo = SessionManager.getInstance().isMasterCardDto(familyVO.getMedicalCardDTO()) ? SessionManager.getInstance().getMasterCardId() : SessionManager.getInstance().getCurrentCardId();
        getPresenter().switchFamily(medicalCardNo, String.valueOf(familyVO.getMedicalCardDTO().getId()));
    }

    @Override
    public void onSelected(String value) {
        showDialog();
        // The value is a masked number from the chooser, used as the key to look up the card id in
        // siCardNoInfos.
        getPresenter().bindSicard(siCardNoInfos.get(value));
    }

    @Override
    public void bindSicardSuccess() {
        ToastUtils2.show("社保卡绑定成功");
        dismissDialog();
        // The payment row now shows the insured mode and stops responding to clicks.
        payType.setText("医保");
        mPaymentLayout.setClickable(false);
    }

    @Override
    public void onError(String err) {
        // Clears both the progress dialog and the QR spinner, so a failed request of any kind
        // leaves no spinner running.
        dismissDialog();
        super.onError(err);
        mLoading.setVisibility(View.GONE);
        ToastUtils2.show(err);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusLoopSubscribe != null){
            statusLoopSubscribe = null;
        }
    }

    @Override
    public void afterRequestElectricSocialCode(String s) {
        dismissDialog();
        // Opens the SDK with the base URL plus the presenter's string appended as the query. The
        // result callback is left empty, so the outcome is ignored.
        EsscSDK.getInstance().startSdk(this, Biap.getInstance().getMainUrl() + "?" + s, new ESSCCallBack() {
            @Override
            public void onESSCResult(String s) {
            }
        });
    }
}
