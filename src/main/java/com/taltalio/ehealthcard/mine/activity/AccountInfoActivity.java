/*
 * Shows the signed-in user's account details from the SessionManager singleton. It also offers
 * logout, account cancellation, phone and card edits, real-name verification and si card binding.
 * onInitialization wires the listeners and calls inflateInfos, which copies masked session values
 * into the views; an event with code 116 or a successful bind reloads the singleton and redraws.
 * Binding is a chain: tapping the si card row with no card fetches candidates, and the picked
 * masked number is mapped through siCardNoInfos to a card id. bindSicard posts that id, and
 * autoLogin refreshes the session before the redraw. The loading dialog from showDialog stays up
 * across the chain and is dismissed in the network and login callbacks.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.dialog.ConfirmDialog;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.activity.RealNameVerifyActivity;
import com.taltalio.ehealthcard.mine.bean.SiCardBean;
import com.taltalio.ehealthcard.mine.mpresenter.CancelAccountPresenter;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.bitmap.ImageLoader2;
import com.taltalio.ehealthcard.weight.dialog.WheelChoiceDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import ehealth.security.MaskUtils;

import app.ui.listeners.SelectionListener;

import contract.AccountView;

import ui.TextStyleUtils;

import event.MessageEvent2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountInfoActivity extends BaseActivity<CancelAccountPresenter> implements AccountView , SelectionListener {
    @BindView(R.id.user_level_img)
    ImageView mUserLevelImg;

    @BindView(R.id.account_info_photo)
    ImageView mAccountPhoto;

    @BindView(R.id.tv_account_info_si_card)
    TextView mSiCardNo;

    @BindView(R.id.ll_account_info_si_card)
    LinearLayout mSiCardLayout;

    @BindView(R.id.user_level)
    TextView mUserLevel;

    @BindView(R.id.login_out)
    Button mLogout;

    @BindView(R.id.clear_account)
    Button mClearAccount;

    @BindView(R.id.account_info_name)
    TextView mAccountName;

    @BindView(R.id.account_info_sex)
    TextView mAccountSex;

    @BindView(R.id.account_info_birthday)
    TextView mAccountBirthday;

    @BindView(R.id.account_info_phone)
    TextView mAccountPhone;

    @BindView(R.id.account_info_idno)
    TextView mAccountIdno;

    @BindView(R.id.ll_id_no)
    LinearLayout mIdNoLayout;

    @BindView(R.id.tv_id_type_name)
    TextView mIdTypeName;

    @BindView(R.id.account_info_sbcard)
    TextView mAccountSbcard;

    @BindView(R.id.account_info_phone_layout)
    LinearLayout mAccountPhoneLayout;

    @BindView(R.id.account_info_sbcard_layout)
    LinearLayout mAccountSbCardLayout;

    @BindView(R.id.account_info_identify)
    LinearLayout mIdentifyLayout;

    /**
     * Assigned from the singleton in onInitialization and reassigned after events and binds;
     * inflateInfos reads all session values through this field.
     */
    SessionManager mSessionManager;

    /**
     * Keys are the masked card numbers shown in the wheel dialog, and values are the card ids sent
     * to bindSicard; rebuilt on each successful lookup.
     */
    Map<String,String> siCardNoInfos;//[cardNo，cardId]
    /**
     * Masked number of the bound card, set by inflateInfos. When it is empty, tapping the si card
     * row starts a lookup instead of opening the confirmation screen.
     */
    String siCardNo;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_account_info;
    }

    /**
     * AccountView callback that ends the session and opens LoginActivity, the same steps the
     * logout confirmation takes.
     */
    @Override
    public void clearAccount() {
        mSessionManager.logout();
        ActivityNavigator.getInstance().startActivity(AccountInfoActivity.this, LoginActivity.class);
    }

    @Override
    protected void onInitialization(Bundle saveInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setCenterView(TextStyleUtils.createTextView("账号详情", R.color.topbar_text_color_black))
                .setBackgroundColor(R.color.white)
                .build();
        // If getInstance returns null, mSessionManager stays null and the unguarded calls below will
        // throw.
        if (null != SessionManager.getInstance()){
            mSessionManager = SessionManager.getInstance();
        }
        // Logout asks first. Only the positive button ends the session, and the negative button
        // has no listener.
        mLogout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ConfirmDialog confirmDialog = new ConfirmDialog.Creater()
                        .setTitle("温馨提示")
                        .setMessage("是否退出当前账户")
                        .setPositiveButton("退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mSessionManager.logout();
                                ActivityNavigator.getInstance().startActivity(AccountInfoActivity.this, LoginActivity.class);
                            }
                        })
                        .setNegativeButton("取消",null)
                        .create();
                confirmDialog.show(AccountInfoActivity.this);
            }
        });

        // Cancellation is handed to the presenter with a null argument; the session is not changed
        // here.
        mClearAccount.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ConfirmDialog confirmDialog = new ConfirmDialog.Creater()
                        .setTitle("温馨提示")
                        .setMessage("尊敬的用户，当您确认注销时，系统会撤回并删除您的全部个人信息及相关数据，请谨慎操作。")
                        .setPositiveButton("确认注销", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //请求注销账号
                                getPresenter().cancelAccount(null);
                            }
                        })
                        .setNegativeButton("返回",null)
                        .create();
                confirmDialog.show(AccountInfoActivity.this);
            }
        });

        mAccountPhoneLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // ConfirmationInfoActivity is opened in mode 1 from the phone row, 4 from the
                // sbcard row and 2 from the si card row.
                Intent intent = ConfirmationInfoActivity.getIntent(AccountInfoActivity.this,1);
                ActivityNavigator.getInstance().startIntent(AccountInfoActivity.this, intent);
            }
        });

        // The sbcard row gets its click listener only if an ehc card number exists at creation;
        // inflateInfos later toggles the row's visibility on every refresh.
        if(!StringUtils2.isEmptyOrNull(mSessionManager.getEhcCardNo())) {
            mAccountSbCardLayout.setVisibility(View.VISIBLE);
            mAccountSbCardLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = ConfirmationInfoActivity.getIntent(AccountInfoActivity.this,4);
                    ActivityNavigator.getInstance().startIntent(AccountInfoActivity.this, intent);
                }
            });
        }

        // Must run after mSessionManager is assigned, since every value it shows is read through
        // that field.
        inflateInfos();

        mSiCardLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // When checkLogin returns false, the tap does nothing more here.
                if(!mSessionManager.checkLogin(AccountInfoActivity.this)){
                    return;
                }

                // An empty siCardNo means no bound card, so it shows the loading dialog and
                // fetches candidate cards; otherwise it opens the confirmation screen in mode 2.
                if(StringUtils2.isEmptyOrNull(siCardNo)){
                    showDialog();
                    getSicardByIdNoAndName();
                }
                else{
                    Intent intent = ConfirmationInfoActivity.getIntent(AccountInfoActivity.this,2);
                    ActivityNavigator.getInstance().startIntent(AccountInfoActivity.this, intent);
                }

            }
        });

        //实名认证
        if(mSessionManager.isMasterCard()) {
            // The verification row is made visible only when isMasterCard is true; otherwise it
            // keeps the visibility given in the layout.
            mIdentifyLayout.setVisibility(View.VISIBLE);
            mIdentifyLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(!mSessionManager.checkLogin(AccountInfoActivity.this)){
                        return;
                    }
                    //实名认证
                    ActivityNavigator.getInstance().startActivity(AccountInfoActivity.this, RealNameVerifyActivity.class);
                }
            });
        }

    }

    /**
     * value is the masked number picked in the wheel dialog, and siCardNoInfos turns it back into
     * a card id. If two cards mask to the same text, the later put wins, so both labels bind that
     * one card.
     */
    @Override
    public void onSelected(String value) {
        //选中卡号后执行绑定操作
        showDialog();
        bindSicard(siCardNoInfos.get(value));
    }

    //用户信息变更及退出事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent2 event){
        // EventBus delivers this on the main thread. Code 116 reloads the session singleton and
        // redraws, 102 leaves through doBack, and other codes are ignored.
        switch(event.code){
            case 116:
                mSessionManager = SessionManager.getInstance();
                inflateInfos();
                break;

            case 102:
                doBack();
                break;

            default:
                break;
        }
    }

    /**
     * Posts with null params, so no id number or name is sent from this screen.
     */
    private void getSicardByIdNoAndName(){
        //查询可绑定的社保卡
        HttpRequestHelper.postFormDefault("portal.app.getSicardByIdNoAndName",
                null,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Once the activity is destroyed, the callback neither dismisses the loading
                // dialog nor shows a toast.
                if (AccountInfoActivity.this.isDestroyed()) {
                    return;
                }

                AccountInfoActivity.this.dismissDialog();
                e.printStackTrace();
                AccountInfoActivity.this.showToast("添加失败，请重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id){
                // A finishing activity returns before dismissing the loading dialog or showing
                // anything.
                if(AccountInfoActivity.this.isFinishing()) return;
                if(AccountInfoActivity.this.isFinishing()) return;
                AccountInfoActivity.this.dismissDialog();
                // "000000" is the success code; any other code shows the server's respMsg.
                if("000000".equals(response.getRespCode())){
                    SiCardBean siCardBean = ResponseParser.parseObject(response, SiCardBean.class);
                    // With a null bean or an empty card list, the dialog is already dismissed and
                    // nothing else is shown.
                    if(null != siCardBean && siCardBean.getSscard().size() > 0){
                        List<String> choiceList = new ArrayList<>();
                        if(null == siCardNoInfos){
                            siCardNoInfos = new ArrayMap<>();
                        }
                        // Clearing drops ids from an earlier lookup, so only cards from this
                        // response can be selected.
                        siCardNoInfos.clear();

                        for (SiCardBean.Sscard sscard : siCardBean.getSscard()){
                            // The masked string is both the wheel label and the map key.
                            String cardNo = com.taltalio.ehealthcard.net.utils.StringUtils2.maskCardNo(sscard.getCardNo());
                            choiceList.add(cardNo);
                            siCardNoInfos.put(cardNo,sscard.getCardId());
                        }
                        // The chosen label comes back to onSelected, which calls bindSicard.
                        WheelChoiceDialog.newInstance(choiceList,"添加绑定").setOnSelectedListener(AccountInfoActivity.this).show(AccountInfoActivity.this);
                    }

                }else{  // 错误原因
                    AccountInfoActivity.this.showToast(response.getRespMsg());
                }
            }
        });

    }

    /**
     * The loading dialog opened in onSelected stays up until a response or autoLogin callback
     * dismisses it.
     */
    private void bindSicard(String cardId){
        Map<String, String> params = new ArrayMap<>();

        params.put("cardId",cardId);

        //绑定社保卡请求
        HttpRequestHelper.postFormDefault("portal.app.bindSicard",
                params,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (AccountInfoActivity.this.isDestroyed()) {
                            return;
                        }

                        AccountInfoActivity.this.dismissDialog();
                        AccountInfoActivity.this.showToast("绑定失败，请重试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id){
                        // Nothing is dismissed before the success check, because on success the
                        // dialog stays up through autoLogin.
                        if(AccountInfoActivity.this.isFinishing()) return;
                        if(AccountInfoActivity.this.isFinishing()) return;
                        if("000000".equals(response.getRespCode())){
                            // autoLogin refreshes the session so the new card can appear. Only its
                            // success path reloads the singleton and redraws; failure just
                            // dismisses and toasts.
                            LoginHelper.autoLogin(new LoginHelper.LoginCallback() {
                                @Override
                                public void loginSuccess() {
                                    AccountInfoActivity.this.dismissDialog();
                                    AccountInfoActivity.this.showToast("社保卡绑定成功");
                                    mSessionManager = SessionManager.getInstance();
                                    AccountInfoActivity.this.inflateInfos();
                                }

                                @Override
                                public void loginFail() {
                                    AccountInfoActivity.this.dismissDialog();
                                    AccountInfoActivity.this.showToast("绑定失败，请重试");

                                }
                            });
                        }else{  // 错误原因
                            // On a server rejection, the dialog is dismissed and respMsg is shown.
                            AccountInfoActivity.this.dismissDialog();
                            AccountInfoActivity.this.showToast(response.getRespMsg());

                        }
                    }
                });
    }

    /**
     * Redraws every field from mSessionManager; callers must refresh mSessionManager first for new
     * session data to show.
     */
    private void inflateInfos(){
        mUserLevelImg.setImageResource(ImageLoader2.getRealNameIcon());
        mAccountPhoto.setImageResource(ImageLoader2.getUserAvatar(false));

        // Stored masked, so siCardNo serves both as the row label and as the bound-or-not flag
        // read by the si card click handler.
        siCardNo = com.taltalio.ehealthcard.net.utils.StringUtils2.maskCardNo(mSessionManager.getCurrentCardNo());
        mSiCardNo.setText(StringUtils2.isEmptyOrNull(siCardNo)?"添加绑定":siCardNo);

        mAccountName.setText(mSessionManager.getDisplayName());

        mAccountSex.setText(mSessionManager.getSexName());

        mAccountBirthday.setText(mSessionManager.getBirthday());

        mAccountPhone.setText(com.taltalio.ehealthcard.net.utils.StringUtils2.maskPhone(mSessionManager.getPhone()));

        // The id number is shown only masked, and an empty result leaves the field blank.
        String idno = MaskUtils.maskSensitive(mSessionManager.getIdNo());

        mAccountIdno.setText(StringUtils2.isEmptyOrNull(idno)?"":idno);

        mIdTypeName.setText(mSessionManager.getIdTypeName());

        // Repeats the visibility check from onInitialization, so a card number gained or lost
        // after an event shows or hides the row. Unlike the other values, this number is shown
        // unmasked.
        if(StringUtils2.isEmptyOrNull(mSessionManager.getEhcCardNo())){
            mAccountSbCardLayout.setVisibility(View.GONE);
        }
        else{
            mAccountSbCardLayout.setVisibility(View.VISIBLE);
            mAccountSbcard.setText(mSessionManager.getEhcCardNo());
        }

        mUserLevel.setText(mSessionManager.getCertLevelName());

    }

}
