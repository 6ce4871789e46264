/*
 * Lists settlement records by month and opens the detail screen for a tapped record.
 * onInitialization sets up the top bar, whose calendar icon opens a month picker, and makes a
 * first request with a null date. Picking a month then requests that month. The presenter replies
 * through loadSettlementRecordSummary or onError, and a tapped child item is forwarded to
 * SettlementDetailActivity with its bill number and hospital name.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ehealth.view.SettlementRecordView;

import com.lorvivan.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.SettlementRecordEntity;
import com.taltalio.ehealthcard.home.mvp_presenter.SettlementRecordPresenter;
import com.taltalio.ehealthcard.mine.adapter.SettlementRecordAdapter;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.dialog.MonthPickerDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import ui.TextStyleUtils;

import java.util.Date;

public class SettlementRecordActivity extends BaseActivity<SettlementRecordPresenter> implements SettlementRecordView,
        SettlementRecordAdapter.ChildItemClickListener {
    private RecyclerView mRv;
    /**
     * Created once in onInitialization and reused for every pick; the click listener checks for
     * null because the top bar is built before this field is assigned.
     */
    private MonthPickerDialog mMonthSelect;

    @Override
    public void loadSettlementRecordSummary(SettlementRecordEntity entity) {
        dismissDialog();
        // An empty reply shows the empty-data view and returns without setting a new adapter.
        if (entity.getParam().size() == 0) {
            mLoadService.showCallback(EmptyDataCallback.class);
            return;
        }
        mLoadService.showSuccess();
        // A new adapter is built for each reply, with this activity registered as its child click
        // listener so taps reach onChildItemClickListener.
        SettlementRecordAdapter settlementRecordAdapter = new
                SettlementRecordAdapter(this,
                R.layout.item_settlement_record_summary,
                entity.getParam());
        settlementRecordAdapter.setChildItemClickListener(this);
        mRv.setAdapter(settlementRecordAdapter);
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        mLoadService.showCallback(EmptyDataCallback.class);
        ToastUtils2.show(msg);
    }

    @Override
    protected Object registerTarget() {
        return mRv;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_settlement_record;
    }
    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("结算记录", R.color.topbar_text_color_black))
                .setAlwaysShowRight()
                .setRightIconRes(R.drawable.date_select_blue)
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The isShowing check keeps a second tap from showing the picker again
                        // while it is already open.
                        if (mMonthSelect != null && !mMonthSelect.isShowing()) {
                            mMonthSelect.show();
                        }
                    }
                })
                .build();
        mRv = findViewById(R.id.rv_settlement_summary);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mMonthSelect = new MonthPickerDialog(this);
        mMonthSelect.setListener(new MonthPickerDialog.MonthSelectListener() {
            @Override
            public void onSelece(Date date) {
                // Each pick shows the progress dialog, which either reply dismisses.
                showDialog();
                getPresenter().loadSettlementRecord(date);
            }
        });
        showDialog();
        // The first load passes null rather than a picked month's date.
        getPresenter().loadSettlementRecord(null);
    }

    @Override
    public void onChildItemClickListener(SettlementRecordEntity.Settlement data) {
        // Passes the record's bill number and hospital name; the detail screen uses the first for
        // its request and shows the second in its treatment row.
        ActivityNavigator.getInstance().startIntent(this, SettlementDetailActivity.getIntent(data.getBillSn(), data.getHospitalName()));
    }
}
