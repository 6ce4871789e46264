/*
 * Hosts the add-member steps as fragments in one container, starting with AddMemberMainFragment
 * given the intent's ehcId. EventBus events delivered on the main thread switch to later steps.
 * Each step is pushed onto the back stack, so back walks through them one at a time before leaving
 * the activity.
 */
package com.taltalio.ehealthcard.family.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.ui.mvp.view.BaseFragment;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.family.bean.FamilyRelation;
import com.taltalio.ehealthcard.family.fragment.AddMemberMainFragment;
import com.taltalio.ehealthcard.family.fragment.CreateFamilyAccountFragment;
import com.taltalio.ehealthcard.family.fragment.FamilyAddInputPhoneFragment;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import event.MessageEvent2;
import ui.TextStyleUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加成员
 *
 */
public class AddMemberMainActivity extends BaseActivity {

    private FragmentManager mSupportFragmentManager;
    private String ehcId;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_family_members;
    }

    @Override
    protected void onInitialization(Bundle bundle) {
        mSupportFragmentManager = getSupportFragmentManager();
        ehcId = getIntent().getStringExtra("ehcId");
            /**
             * 标题设置
             */
            new TopBarManager.Builder(getRootView())
                    .setLeftIconRes(R.drawable.arrow_gray_back)
                    .setBackgroundColor(R.color.white)
                    .setCenterView(TextStyleUtils.createTextView("添加成员",R.color.topbar_text_color_black))
                    .setLeftClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View view) {
                            doBack();
                        }
                    })
                    .build();
            // A missing ehcId is passed as an empty string.
            replaceFragment(AddMemberMainFragment.newInstance(ehcId == null ? "" : ehcId));

    }

    @Override
    public void doBack() {
        // The first fragment is also on the back stack, so a count of 1 means only the start
        // screen remains. Back then leaves through super.doBack instead of popping to an empty
        // container.
        if (mSupportFragmentManager.getBackStackEntryCount() > 1) {
            mSupportFragmentManager.popBackStack();
        } else {
            super.doBack();
        }
    }

    private void replaceFragment(BaseFragment fragment) {
        FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();
        transaction.replace(R.id.fl_main_content, fragment);
        // The entry is named after the fragment's class.
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent2 event) {
        // Code 117 opens the phone-input step and 118 the create-account step, each built from the
        // FamilyRelation carried in tagObj. Code 119 opens the family list without finishing this
        // activity.
        if (event.code == 117) {
            FamilyRelation relation = (FamilyRelation) event.tagObj;
            replaceFragment(FamilyAddInputPhoneFragment.newInstance(relation));
        } else if (event.code == 118) {
            FamilyRelation relation = (FamilyRelation) event.tagObj;
            replaceFragment(CreateFamilyAccountFragment.newInstance(relation));
        } else if (event.code == 119) {
            ActivityNavigator.getInstance().startIntent(this, FamilyListActivity.getIntent(true));
        }
    }

}
