/*
 * Shows one bound account item chosen by the "channel" intent extra and offers to change it or,
 * for two channel values, to unbind it. onInitialization fills the top bar, labels and buttons
 * from getChannelInfos. Button taps either open IdentifyPwdActivity or show a loading dialog and
 * call the SiCardPresenter. The presenter answers through the SiCardView callbacks: loadSiCard
 * opens a wheel of masked card numbers, onSelected binds the chosen card, and each success
 * callback ends in stepNext. siCardNoInfos is shared between loadSiCard and onSelected so that a
 * masked label can be turned back into a card id.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.listeners.SelectionListener;
import view.SiCardView;
import event.MessageEvent2;
import ui.TextStyleUtils;

import com.lorvivan.ehui.ui.dialog.ConfirmDialog;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.bean.SiCardBean;
import com.taltalio.ehealthcard.mine.mpresenter.SiCardPresenter;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.dialog.WheelChoiceDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfirmationInfoActivity extends BaseActivity<SiCardPresenter> implements SelectionListener, SiCardView {

    /**
     * Indexes into the two-element array from getChannelInfos: NAME holds the item's label and NUM
     * holds the number shown for it.
     */
    private static final int NAME = 0;
    private static final int NUM = 1;
    @BindView(R.id.tv_info_channel)
    TextView mInfoChannel;
    @BindView(R.id.tv_info_num)
    TextView mInfoNum;
    @BindView(R.id.bt_do_modify)
    Button mDoModify;
    @BindView(R.id.bt_unbind_si_card)
    Button mUnBindCard;
    private int mChannel;
    /**
     * Maps each masked card label shown in the wheel dialog to that card's id; loadSiCard fills it
     * and onSelected reads it.
     */
    private Map<String, String> siCardNoInfos;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_confirmation_infos;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // A missing extra gives 0, which getChannelInfos treats as its default case, so the screen
        // shows placeholder text and neither unbind branch runs.
        this.mChannel = getIntent().getIntExtra("channel", 0);
        String[] infos = getChannelInfos(mChannel);
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView(infos[NAME] + "信息", R.color.topbar_text_color_black))
                .build();
        // Only channels 2 and 4 show the unbind button; channel 4 also hides the change button,
        // leaving unbinding as the only action.
        if (mChannel == 2) {
            mUnBindCard.setVisibility(View.VISIBLE);
            mUnBindCard.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    String contenInfo = String.format("解除与社保卡%s绑定关系之后将无法在线医保结算，是否确定解绑？", StringUtils2.maskCardNo(SessionManager.getInstance().getCurrentCardNo()));
                    new ConfirmDialog.Creater()
                            .setTitle("温馨提示")
                            .setTitleColor(R.color.theme)
                            .setMessage(contenInfo)
                            .setNegativeButton("解除",new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    // The loading dialog opened here is closed by stepNext on
                                    // success or by onError on failure.
                                    showDialog();
                                    getPresenter().unBindSiCard();
                                }
                            })
                            .setPositiveButton("取消",null)
                            .create()
                            .show(ConfirmationInfoActivity.this);
                }
            });
        }else if (mChannel == 4){              //电子健康卡
            mUnBindCard.setVisibility(View.VISIBLE);
            mUnBindCard.setText("解绑电子健康卡");
            mDoModify.setVisibility(View.GONE);
            mUnBindCard.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    new ConfirmDialog.Creater()
                            .setTitle("温馨提示")
                            .setTitleColor(R.color.theme)
                            .setMessage("解除与电子健康卡（" + SessionManager.getInstance().getEhcCardNo() + "）绑定关系之后将返回未实名状态，是否确定解绑？")
                            .setNegativeButton("解除",new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    showDialog();
                                    getPresenter().unBindEhc();
                                }
                            })
                            .setPositiveButton("取消",null)
                            .create()
                            .show(ConfirmationInfoActivity.this);
                }
            });
        }
        mDoModify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                doModify();
            }
        });
        // All three texts come from the same infos array; for example, channel 1 gives "您已绑定手机号",
        // a masked phone number, and a button reading "更换手机号".
        mInfoChannel.setText("您已绑定" + infos[NAME]);
        mInfoNum.setText(infos[NUM]);
        mDoModify.setText("更换" + infos[NAME]);
    }

    /**
     * Builds the label and displayed number for a channel: 1 is the phone number, 2 the social
     * security card, 3 the ID card and 4 the electronic health card. Channels 1 to 3 are masked
     * through StringUtils2, while channel 4 shows the stored number unchanged. Any other value
     * puts "暂无信息" in both slots.
     */
    private String[] getChannelInfos(int channel) {
        String[] infos = new String[2];
        switch (channel) {
            case 1:
                infos[NAME] = "手机号";
                infos[NUM] = StringUtils2.maskPhone(SessionManager.getInstance().getPhone());
                break;
            case 2:
                infos[NAME] = "社保卡";
                infos[NUM] = StringUtils2.maskCardNo(SessionManager.getInstance().getCurrentCardNo());
                break;
            case 3:
                infos[NAME] = "身份证";
                infos[NUM] = StringUtils2.maskIdNo(SessionManager.getInstance().getIdNo());
                break;
            case 4:
                infos[NAME] = "电子健康卡";
                infos[NUM] = SessionManager.getInstance().getEhcCardNo();
                break;
            default:
                infos[NAME] = "暂无信息";
                infos[NUM] = "暂无信息";
                break;
        }
        return infos;
    }

    /**
     * Channel 2 changes the card on this screen by fetching the card list, which arrives in
     * loadSiCard. Every other channel, including 0, opens IdentifyPwdActivity with the same
     * channel.
     */
    private void doModify() {
        if (mChannel == 2) {
            showDialog();
            getPresenter().requestSiCard();
        } else
            ActivityNavigator.getInstance().startIntent(this, IdentifyPwdActivity.getIntent(this, mChannel));
    }

    /**
     * The channel set here is the only value onInitialization reads from the intent.
     */
    public static Intent getIntent(Context context, int channel) {
        Intent intent = new Intent(context, ConfirmationInfoActivity.class);
        intent.putExtra("channel", channel);
        return intent;
    }

    @Override
    public void loadSiCard(SiCardBean siCardBean) {
        dismissDialog();
        List<String> items = new ArrayList<>();
        // The map is created on first use and cleared on each load, so labels from an earlier list
        // cannot resolve to old ids. If two cards mask to the same label, put keeps the later
        // card's id, while both labels still appear in the wheel.
        if (siCardNoInfos == null) siCardNoInfos = new ArrayMap<>();
        siCardNoInfos.clear();
        for (SiCardBean.Sscard sscard : siCardBean.getSscard()) {
            String card = StringUtils2.maskCardNo(sscard.getCardNo());
            items.add(card);
            siCardNoInfos.put(card, sscard.getCardId());
        }
        WheelChoiceDialog.newInstance(items, "更换卡号").setOnSelectedListener(this).show(this);
    }

    @Override
    public void onError(String message) {
        dismissDialog();
        ToastUtils2.show(message);
    }

    @Override
    public void bindSiCardSuccess() {
        stepNext("社保卡绑定成功");
    }

    /**
     * card is the masked label picked in the wheel and is looked up in siCardNoInfos, so this
     * works only after loadSiCard has filled the map.
     */
    @Override
    public void onSelected(String card) {
        showDialog();
        getPresenter().bindSiCard(siCardNoInfos.get(card));
    }

    @Override
    public void unBindSiCardSuccess() {
        stepNext("解绑成功");
    }

    @Override
    public void unBindEhcSuccess() {
        stepNext("电子健康卡解绑成功");

    }

    /**
     * Shared ending for every success callback: it closes the loading dialog, shows the message,
     * posts a MessageEvent2 on the default EventBus for its subscribers, and then opens
     * AccountInfoActivity.
     */
    private void stepNext(String content) {
        dismissDialog();
        showToast(content);
        EventBus.getDefault().post(new MessageEvent2(116));
        ActivityNavigator.getInstance().startActivity(this, AccountInfoActivity.class);
    }
}
