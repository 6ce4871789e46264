/*
 * Shows the e-health card details passed in through the intent and lets the user tap a receive
 * button that, after a one-second delay, switches the header to a success state and opens the main
 * screen. The card bean is read once in onInitialization, and the name, sex, card number and icon
 * are filled from it there. All views live in the custom view handed to the TitleBar, so they are
 * found through it rather than through the activity's own layout. Back navigation always returns
 * to an existing MainActivity instead of simply finishing.
 */
package com.taltalio.ehealthcard.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.IdCertificationVONew;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import ui.ViewInflater;

public class ReceiveEhCardActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout mReceive;
    private TextView mCardName, mCardSex,mCardNo;
    private ImageView userIcon;
    private ImageView tipLeftIcon;
    private TextView receiveStatus;
    /**
     * Extra key spelled as it stands; getIntent and onInitialization must use this same constant
     * or the bean comes back null.
     */
    private static final String KEY_ID_CERTIFICATION = "ceritification";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_receive_eh_card;
    }

    /**
     * The bean is read back with getSerializableExtra, so it must travel as a Serializable. Uses
     * the application context, so callers need no activity to build the intent.
     */
    public static Intent getIntent(IdCertificationVONew icvon) {
        Intent intent = new Intent(AppUtils2.getContext(), ReceiveEhCardActivity.class);
        intent.putExtra(KEY_ID_CERTIFICATION, icvon);
        return intent;
    }

    /**
     * Only "2" and "女" count as female; any other value, including null or an empty string, is
     * treated as male, e.g. "1" → true and null → true.
     */
    private boolean isMan(String gender) {
        return !"2".equals(gender) && !"女".equals(gender);
    }

    @Override
    public void onClick(View v) {
        // The progress dialog is shown before the view id is checked.
        showDialog();
        int i = v.getId();
        if (i == R.id.rl_receive) {
            // Posting on userIcon delays the success UI by 1000 ms on the main thread; no request
            // is made in between.
            userIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                    // Disabling clicks stops a second tap from scheduling another delayed
                    // navigation.
                    mReceive.setClickable(false);       //设置不可点击。
                    tipLeftIcon.setVisibility(View.VISIBLE);
                    receiveStatus.setText("领取成功");
                    mReceive.setBackgroundResource(R.drawable.shape_top_tip_success);
                    //然后跳转页面
                    ActivityNavigator.getInstance().startActivityForResult(ReceiveEhCardActivity.this,new Intent(ReceiveEhCardActivity.this,MainActivity.class),1400);
                }
            }, 1000);
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Assumes the extra is present and that getMedicalCardDTO and getEhcInfo are non-null; a
        // missing value fails with a NullPointerException below.
        IdCertificationVONew ceritification = (IdCertificationVONew) intent.getSerializableExtra(KEY_ID_CERTIFICATION);
        TitleBar titleBar = new TitleBar.Builder(getRootView())
                .setTitleBarLeftIcon(R.drawable.arrow_white_left)
                .setToolbarBgColor(R.color.theme)
                .setCustomView(ViewInflater.inflate(R.layout.activity_receive_eh_card_child))
                .setTitleWithColor("领取电子健康卡", R.color.white)
                .setTitleBarClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        doBack();
                    }
                })
                .build();
        mReceive=(RelativeLayout) titleBar.findCustomViewById(R.id.rl_receive);
        mReceive.setOnClickListener(this);
        mCardName=(TextView) titleBar.findCustomViewById(R.id.tv_eh_card_name);
        mCardSex=(TextView) titleBar.findCustomViewById(R.id.tv_eh_card_sex);
        mCardNo=(TextView) titleBar.findCustomViewById(R.id.tv_eh_card_no);
        userIcon=(ImageView) titleBar.findCustomViewById(R.id.iv_eh_card_icon);
        tipLeftIcon=(ImageView) titleBar.findCustomViewById(R.id.iv_tip_left_icon);
        receiveStatus=(TextView) titleBar.findCustomViewById(R.id.tv_receive_status);
        // Sex comes from the medical-card DTO, while name and card number come from ehcInfo.
        boolean isMan = isMan(ceritification.getMedicalCardDTO().getSex());
        mCardName.setText(String.format("姓名：%s", ceritification.getEhcInfo().getUserName()));
        mCardSex.setText(String.format("性别：%s", isMan ? "男":"女"));
        mCardNo.setText(ceritification.getEhcInfo().getCardNo());
        userIcon.setImageResource(isMan ? R.drawable.ehc_image_man : R.drawable.ehc_image_woman);
    }

    @Override
    protected void doBack() {
        // CLEAR_TOP with SINGLE_TOP finishes everything above an existing MainActivity and reuses
        // that instance rather than stacking a new one.
        ActivityNavigator.getInstance().startActivityWithFlags(this,MainActivity.class,Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
