/*
 * Shows the result of a successful real-name verification. The user's name and a sex-based avatar
 * come from the MedicalCardDTO passed in the intent, and a breathing animation runs while the
 * screen is visible. Back goes to MainActivity.
 */
package com.taltalio.ehealthcard.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import com.taltalio.ehealthcard.weight.BreatheView;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

public class RealNameVerifySuccessActivity extends BaseActivity {

    /**
     * The key that getIntent writes and onInitialization reads, so the two always agree.
     */
    private static String EXTRA_KEY = "param";

    @BindView(R.id.iv_real_name_success_icon)
    ImageView mUserIcon;
    @BindView(R.id.tv_real_name_success_name)
    TextView mUserName;
    @BindView(R.id.breathe_view)
    BreatheView breatheView;

    private MedicalCardDTO mMedicalCardDTO;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_real_name_verify_success;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_back)
                .setBackgroundColor(R.color.theme)
                .setLeftClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doBack();
                    }
                })
                .build();

        // The screen expects a MedicalCardDTO under this key, because the next two lines read its
        // sex and name directly.
        mMedicalCardDTO = (MedicalCardDTO) getIntent().getSerializableExtra(EXTRA_KEY);

        // This ActivityNavigator is the app's own utils class and decides the avatar: female gets
        // the girl image, any other value gets the boy image.
        mUserIcon.setImageResource(ActivityNavigator.isFemale(mMedicalCardDTO.getSex()) ? R.drawable.user_girl_no_shadow : R.drawable.user_boy_no_shadow);
        mUserName.setText(mMedicalCardDTO.getName());

        // Configures the pulse: an interval of 2000, a radius from 2 to 140, and a colour fading
        // from #196FFA to transparent.
        breatheView.setInterval(2000).setMinRadius(2).setMaxRadius(140).setStartColor(Color.parseColor("#196FFA")).setEndColor(Color.TRANSPARENT);
    }

    public static Intent getIntent(MedicalCardDTO param) {
        Intent intent = new Intent(AppUtils2.getContext(), RealNameVerifySuccessActivity.class);
        intent.putExtra(EXTRA_KEY, param);
        return intent;
    }

    @Override
    protected void doBack() {
        // Fully qualified because the imported ActivityNavigator is a different class. Unlike
        // ReadEhCardActivity, MainActivity is started here without clear-top flags.
        com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivity(this, MainActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started in onResume and stopped in onStop, so the animation runs only while the screen
        // is visible.
        if (breatheView != null) {
            breatheView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (breatheView != null) {
            breatheView.stop();
        }
    }
}
