/*
 * Shows a settlement record's patient, card, department, date and amounts, plus its detail lines,
 * and launches MisCountActivity to pay it. The record arrives as the "mis" extra built by
 * getInstance and is passed unchanged to MisCountActivity with request code 101. When that returns
 * RESULT_OK, this screen also returns RESULT_OK and closes, so the chain unwinds to its own
 * caller.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.adapter.MisBillAdapter;
import com.taltalio.ehealthcard.guide.bean.MisEntity;
import ui.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class MisDetailActivity extends BaseActivity {

    TitleBar mCommonFlexibleSpaceTitleManager;
    MisBillAdapter mAdapter;

    Button mSubmit;

    /**
     * Record taken from the intent; it fills every text view and is forwarded as-is to the payment
     * screen.
     */
    MisEntity.Mis mis;

    RecyclerView mRecycler;
    /**
     * Detail rows copied from the record once in onInitialization; the adapter reads this list.
     */
    List<MisEntity.DetailDto> mData = new ArrayList<>();

    TextView mName;
    TextView mCard;
    TextView mDepart;
    TextView mDate;
    TextView mFee;
    TextView mInsurance;
    TextView mSelf;
    TextView mHosp;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Needs the extra from getInstance; a missing record makes the title line below throw.
        mis = (MisEntity.Mis) getIntent().getSerializableExtra("mis");
        mCommonFlexibleSpaceTitleManager = new TitleBar.Builder(getRootView())
                .setTitleBarLeftIcon(R.drawable.arrow_white_left)
                .setBackgroundRes(R.drawable.bg_content)
                .setTitleBarBgColor(R.color.theme)
                .setToolbarBgColor(R.color.theme)
                .setTitleWithColor("01".equals(mis.getAccountType()) ? "门诊结算详情" : "住院结算详情", R.color.white)
                .setCustomView(ViewInflater.inflate(R.layout.activity_mis_detail_child))
                .build();

        mSubmit = (Button) findViewById(R.id.submit);
        mRecycler = (RecyclerView) mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.mis_detail_list);
        mName = mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.mis_detail_name);
        mCard = mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.mis_detail_card);
        mDepart = mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.mis_detail_depart);
        mDate = mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.mis_detail_date);
        mFee = mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.mis_detail_fei);
        mInsurance = mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.mis_detail_insurance);
        mSelf = mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.mis_detail_self);
        mHosp = mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.mis_detail_hosp);
        // Null text fields fall back to an empty string, while amounts are shown as returned with
        // a 元 suffix.
        mName.setText(mis.getUserName() == null ? "" : mis.getUserName());
        mCard.setText(mis.getCardNo() == null ? "" : mis.getCardNo());
        mDepart.setText(mis.getDepaName() == null ? "" : mis.getDepaName());
        mDate.setText(mis.getRecipeTime() != null ? mis.getRecipeTime() : "");
        mFee.setText(mis.getFee() + "元");
        mInsurance.setText(mis.getInsurancePayAmt() + "元");
        mSelf.setText(mis.getPersonalPayAmt() + "元");
        mHosp.setText(mis.getHosBalancePayAmt() + "元");
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 is the value matched in onActivityResult.
                ActivityNavigator.getInstance().startActivityForResult(MisDetailActivity.this,
                        MisCountActivity.getInstance(MisDetailActivity.this, mis), 101);
            }
        });
        // A null detail list leaves the list empty rather than failing.
        if (mis.getDetailDTOList() != null) {
            mData.addAll(mis.getDetailDTOList());
        }
        mAdapter = new MisBillAdapter(this, mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Intent factory that puts the record under the "mis" key that onInitialization reads back.
     */
    public static Intent getInstance(Activity activity, MisEntity.Mis mis) {
        Intent intent = new Intent(activity, MisDetailActivity.class);
        intent.putExtra("mis", mis);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mis_detail;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.theme;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of payment, keeps this screen open so the
        // record can be paid again.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            doBack();
        }
    }
}
