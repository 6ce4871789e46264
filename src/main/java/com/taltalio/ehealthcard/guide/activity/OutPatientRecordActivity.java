/*
 * Lists one card holder's outpatient visits at a hospital within a date range, and opens a visit's
 * bills or fee details when it is tapped. mStart and mEnd hold the range, defaulting to the last
 * three months, and medicalCardDTO holds the card being queried. The time dialog, the user-switch
 * dialog, a returned activity result, pull-to-refresh and the base class's reload hook each update
 * this state and call getRecordList. getRecordList posts the form and refills the shared mDatas
 * list, which the adapter was given at creation.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.guide.adapter.OutPatientRecordAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.OutRecord;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.taltalio.ehealthcard.weight.dialog.ChangeUserDialog;
import com.taltalio.ehealthcard.weight.dialog.ChangeUserDialog2;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import ui.TextStyleUtils;

/**
 * 门诊记录
 */
public class OutPatientRecordActivity extends BaseActivity {

    /**
     * Passed to the adapter when it is built; it is always cleared and refilled in place, followed
     * by notifyDataSetChanged.
     */
    List<OutRecord> mDatas = new ArrayList<>();

    @BindView(R.id.out_patient_record_username)
    TextView mRecordUserName;

    /**
     * Tapping this row opens the user-switch dialog.
     */
    @BindView(R.id.out_patient_record_user)
    LinearLayout mRecordUser;

    @BindView(R.id.out_patient_record_list)
    RecyclerViewWithRefresh mRecyclerViewWithRefresh;

    OutPatientRecordAdapter mAdapter;
    MedicalGuideDTO medicalGuideDTO;
    MedicalCardDTO medicalCardDTO;

    /**
     * mStart and mEnd bound the query and are sent as startTime and endTime in DateUtils' date
     * format.
     */
    private Calendar mStart;
    private Calendar mEnd;

    /**
     * 用户切换dialog
     */
    ChangeUserDialog2 dialog;

    /**
     * Reads the merchant id from medicalGuideDTO, which onInitialization sets from the intent
     * extra, together with the current card id and the date range.
     */
    public void getRecordList() {

        // The request below sends this card's id, so a family member picked in the dialog is the
        // one queried.
        if(medicalCardDTO == null) {
            mLoadService.showCallback(EmptyDataCallback.class, "没有用户信息，请返回首页重新查询");
            return;
        }

        showDialog();

        Map<String, String> form = new HashMap<>();
        form.put("merchId", medicalGuideDTO.getMerchId());
        form.put("medicalCardId", String.valueOf(medicalCardDTO.getId()));
        form.put("startTime", DateUtils.getDateFormat().format(mStart.getTime()));
        form.put("endTime", DateUtils.getDateFormat().format(mEnd.getTime()));

        HttpRequestHelper.postForm("portal.app.getOutTreatList", form, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
                dismissDialog();
                if(null != mRecyclerViewWithRefresh) {
                    mRecyclerViewWithRefresh.finishLoading();
                }
                mLoadService.showCallback(EmptyDataCallback.class, "没有找到您的门诊记录，请刷新试试");

                mDatas.clear();
                if(null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(XBaseResponse xBaseResponse, int i) {
                dismissDialog();
                // The dialog is closed before this check, so it never outlives a closing activity.
                if(isFinishing()) return;
                mLoadService.showSuccess();

                if(null != mRecyclerViewWithRefresh) {
                    mRecyclerViewWithRefresh.finishLoading();
                }

                // Cleared before parsing, so each response replaces the list rather than appending
                // to it.
                mDatas.clear();

                // Only a response whose code is "000000" is parsed. A null parse result adds
                // nothing, and an empty result shows the hint to adjust the time range. A null
                // response or any other code shows the refresh hint instead.
                if(xBaseResponse != null && "000000".equals(xBaseResponse.getRespCode())) {
                    ArrayList<OutRecord> mHisRecords = ResponseParser.parseList(xBaseResponse, OutRecord.class);
                    if(mHisRecords != null) {
                        mDatas.addAll(mHisRecords);
                    }
                    if(mDatas.size() <= 0) {
                        mLoadService.showCallback(EmptyDataCallback.class, "没有找到您的门诊记录，请调整查询时间试试");
                    }
                } else {
                    mLoadService.showCallback(EmptyDataCallback.class, "没有找到您的门诊记录，请刷新试试");
                }

                // Runs on every path, so the list always matches mDatas, including after it was
                // cleared.
                if(null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Any returned intent triggers a reload whatever the request or result code. A Calendar under
     * "start" or "end" replaces that bound, and a missing one keeps the current value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null) {
            if(data.getSerializableExtra("start") != null) {
                mStart = (Calendar)data.getSerializableExtra("start");
            }

            if(data.getSerializableExtra("end") != null) {
                mEnd = (Calendar)data.getSerializableExtra("end");
            }

            getRecordList();
        }
    }

    /**
     * Order matters here: the date range, adapter and card must all be set before the first
     * getRecordList call, because it reads all three.
     */
    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("门诊记录", R.color.topbar_text_color_black))
                .setRightClickListener(new OnMultiClickListener() {
                     @Override
                     public void onMultiClick(View v) {
                         showTimeDialog();
                     }
                 })
                .setTitle("选择时间")
                .build();

        // Default range: from three months before now up to now.
        mStart = Calendar.getInstance();
        mStart.add(Calendar.MONTH, -3);
        mEnd = Calendar.getInstance();

        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");

        mAdapter = new OutPatientRecordAdapter(OutPatientRecordActivity.this, mDatas);
        if(null != mRecyclerViewWithRefresh) {
            mRecyclerViewWithRefresh.setAdapter(mAdapter);
        }

        // A record that needs its fee list opens OutPatientBillActivity; any other opens the
        // detail screen directly. Both receive the same three extras and no "bill", so the detail
        // request carries no feeOrderNo.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object entity, int position) {
                OutRecord record = (OutRecord)entity;
                if(record.isNeedGetFeeList()) {
                    Intent intent = new Intent(OutPatientRecordActivity.this, OutPatientBillActivity.class);
                    intent.putExtra("record", record);
                    intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                    intent.putExtra("medicalCardDTO", medicalCardDTO);
                    ActivityNavigator.getInstance().startIntent(OutPatientRecordActivity.this, intent);
                } else {
                    Intent intent = new Intent(OutPatientRecordActivity.this, OutPatientBillDetailActivity.class);
                    intent.putExtra("record", record);
                    intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                    intent.putExtra("medicalCardDTO", medicalCardDTO);
                    ActivityNavigator.getInstance().startIntent(OutPatientRecordActivity.this, intent);
                }
            }
        });

        if(null != mRecyclerViewWithRefresh) {
            mRecyclerViewWithRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    getRecordList();
                }
            });
        }

        // The queried card starts as the session's current medical card.
        medicalCardDTO = SessionManager.getInstance().getLoginInfo().getCurrentMedicalCardDTO();

        getRecordList();

        dialog = new ChangeUserDialog2(this);
        // Choosing no family member (null) falls back to the session's current card; either way
        // the list is reloaded for the new card.
        dialog.setListener(new ChangeUserDialog2.OnFamilySelectListener() {
            @Override
            public void onSelece(FamilyVO familyVO) {
                if(familyVO == null) {
                    medicalCardDTO = SessionManager.getInstance().getLoginInfo().getCurrentMedicalCardDTO();
                } else {
                    medicalCardDTO = familyVO.getMedicalCardDTO();
                }

                getRecordList();
            }
        });

        mRecordUser.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The user list is rebuilt before each showing of the dialog.
                dialog.initUsers();
                dialog.show();
            }
        });

        getRecordList();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_out_patient_record;
    }

    /**
     * Reload hook called by the base class; it repeats the query with the current card and range.
     */
    @Override
    protected void onLoadRefresh() {
        getRecordList();
    }

    @Override
    protected Object registerTarget() {
        // The refreshable list is the target handed to the base class.
        return mRecyclerViewWithRefresh;
    }

    /**
     * Created on first use and reused on every later opening.
     */
    ChangeUserDialog mTimeChangeDialog;
    public void showTimeDialog() {
        if(mTimeChangeDialog == null) {
            mTimeChangeDialog = new ChangeUserDialog(OutPatientRecordActivity.this);
            mTimeChangeDialog.setOnSelectListener(new ChangeUserDialog.OnSelectListener() {
                @Override
                public void onSelece(int position, String text) {
                    // Positions 0 to 5 set the start 1, 3 or 6 months, or 1, 2 or 5 years, before
                    // now, and the end to now; for example, position 3 moves mStart back one year.
                    // Any other position keeps the old range but still reloads.
                    switch (position) {
                        case 0:
                            mStart = Calendar.getInstance();
                            mStart.add(Calendar.MONTH, -1);
                            mEnd = Calendar.getInstance();
                            break;
                        case 1:
                            mStart = Calendar.getInstance();
                            mStart.add(Calendar.MONTH, -3);
                            mEnd = Calendar.getInstance();
                            break;
                        case 2:
                            mStart =  Calendar.getInstance();
                            mStart.add(Calendar.MONTH, -6);
                            mEnd = Calendar.getInstance();
                            break;
                        case 3:
                            mStart =  Calendar.getInstance();
                            mStart.add(Calendar.YEAR, -1);
                            mEnd = Calendar.getInstance();
                            break;
                        case 4:
                            mStart =  Calendar.getInstance();
                            mStart.add(Calendar.YEAR, -2);
                            mEnd = Calendar.getInstance();
                            break;
                        case 5:
                            mStart =  Calendar.getInstance();
                            mStart.add(Calendar.YEAR, -5);
                            mEnd = Calendar.getInstance();
                            break;
                    }

                    getRecordList();
                }
            });
        }
        mTimeChangeDialog.show();
    }
}
