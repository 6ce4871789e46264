/*
 * Lists the hospital stays of one medical card at one hospital within a date window and opens the
 * fee screens for a stay the user picks. The card starts as the session's current card and can be
 * changed through the user dialog. The window starts as the last three months and can be changed
 * through the time dialog or by a result that carries start and end values. Every such change, a
 * pull-to-refresh, the page-state retry and the first setup all call getRecordList, which posts
 * the query and refills mDatas in place. Tapping a row stamps the window on the stay as yyyyMMdd
 * and opens either the bill list or the bill detail screen.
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
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.guide.adapter.InPatientRecordAdapter;
import com.taltalio.ehealthcard.guide.bean.InRecord;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.mine.utils.FamilyCardHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.dialog.ChangeUserDialog;
import com.taltalio.ehealthcard.weight.dialog.ChangeUserDialog2;
import com.taltalio.ehealthcard.weight.layout.PageStateView;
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

public class InPatientRecordActivity extends BaseActivity {

    @BindView(R.id.in_patient_record_list)
    RecyclerViewWithRefresh mRecyclerViewWithRefresh;
    @BindView(R.id.in_patient_record_user)
    LinearLayout mRecordUser;
    @BindView(R.id.in_patient_record_user_name)
    TextView mRecordUserName;
    @BindView(R.id.page_state)
    PageStateView mPageState;

    /**
     * The adapter is given this same list, so every update clears it and refills it in place, then
     * notifies the adapter.
     */
    List<InRecord> mDatas = new ArrayList<>();

    InPatientRecordAdapter mAdapter;
    /**
     * mStart and mEnd bound the query and must be non-null before getRecordList runs.
     * onInitialization sets both before its first call.
     */
    private Calendar mStart;
    private Calendar mEnd;
    ChangeUserDialog2 dialog;
    ChangeUserDialog mTimeChangeDialog;

    MedicalCardDTO medicalCardDTO;
    MedicalGuideDTO medicalGuideDTO;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_in_patient_record;
    }

    /**
     * A null card shows a no-data message with a return hint and sends nothing. Otherwise it posts
     * the hospital, card, a status of "0" and the window formatted by DateUtils, then rebuilds the
     * list from the reply.
     */
    public void getRecordList() {
        if (medicalCardDTO == null) {
            if (mPageState != null) {
                mPageState.setState(PageStateView.State.STATE_NO_DATA);
                mPageState.setMessage("没有用户信息，请返回首页重新查询");
            }
            return;
        }
        showDialog();
        Map parameters = new HashMap();
        parameters.put("merchId", medicalGuideDTO.getMerchId());
        parameters.put("medicalCardId", String.valueOf(medicalCardDTO.getId()));
        parameters.put("inTreatStatus", "0");
        parameters.put("startTime", DateUtils.getDateFormat().format(mStart.getTime()));
        parameters.put("endTime", DateUtils.getDateFormat().format(mEnd.getTime()));
        HttpRequestHelper.postForm("portal.app.getInTreatList", parameters, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dismissDialog();
                if (mPageState != null) {
                    mPageState.setState(PageStateView.State.STATE_NO_DATA);
                    mPageState.setMessage("没有找到您的住院记录，请刷新试试");
                }
                // Stops any pull-to-refresh animation and empties the list, so records from an
                // earlier card or window are not left on screen.
                mRecyclerViewWithRefresh.finishRefresh();
                mDatas.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if (isFinishing()) {
                    return;
                }
                mRecyclerViewWithRefresh.finishRefresh();
                // The list is cleared before parsing, so a reply whose code is not "000000" leaves
                // it empty.
                mDatas.clear();
                if (response != null && "000000".equals(response.getRespCode())) {
                    ArrayList<InRecord> datas = (ArrayList<InRecord>) ResponseParser.parseList(response, InRecord.class);
                    if (datas != null) {
                        mDatas.addAll(datas);
                    }
                    // A successful reply with no records gets a message suggesting a different
                    // time range, which differs from the error message.
                    if (mDatas.size() <= 0) {
                        if (mPageState != null) {
                            mPageState.setState(PageStateView.State.STATE_NO_DATA);
                            mPageState.setMessage("没有找到您的住院记录，请调整查询时间试试");
                        }
                    } else {
                        if (mPageState != null) {
                            mPageState.setState(PageStateView.State.STATE_NORMAL);
                        }
                    }
                } else {
                    if (mPageState != null) {
                        mPageState.setState(PageStateView.State.STATE_NO_DATA);
                        mPageState.setMessage("没有找到您的住院记录，请刷新试试");
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result reloads the list, whatever the request code. A missing start or end
        // keeps the current bound.
        if (data != null) {
            if (data.getSerializableExtra("start") != null) {
                mStart = (Calendar) data.getSerializableExtra("start");
            }
            if (data.getSerializableExtra("end") != null) {
                mEnd = (Calendar) data.getSerializableExtra("end");
            }
            getRecordList();
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitle("选择时间")
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        showTimeDialog();
                    }
                })
                .setCenterView(TextStyleUtils.createTextView("住院记录", R.color.topbar_text_color_black))
                .build();
        mAdapter = new InPatientRecordAdapter(this, mDatas);
        mRecyclerViewWithRefresh.setAdapter(mAdapter);
        // The default window starts three months back, the same range as position 1 of the time
        // dialog.
        mStart = Calendar.getInstance();
        mStart.add(Calendar.MONTH, -1 * 3);
        mEnd = Calendar.getInstance();
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int postion) {
                // The click position indexes mDatas, which is the list the adapter shows.
                InRecord record = mDatas.get(postion);
                if (record != null){
                    if (record.isNeedGetFeeList()) {
                        Intent intent = new Intent(InPatientRecordActivity.this, InPatientBillActivity.class);
                        // Stamping the window on the record, an object held in mDatas, makes
                        // checkStartTime and checkEndTime non-null. The detail screen needs that
                        // before it sends startTime or endTime.
                        record.setCheckStartTime(DateUtils.formatDate(mStart.getTime(), "yyyyMMdd"));
                        record.setCheckEndTime(DateUtils.formatDate(mEnd.getTime(), "yyyyMMdd"));
                        intent.putExtra("record", record);
                        intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                        intent.putExtra("medicalCardDTO", medicalCardDTO);
                        ActivityNavigator.getInstance().startIntent(InPatientRecordActivity.this, intent);
                    } else {
                        // No bill extra goes to the detail screen on this path, so its request
                        // leaves out feeOrderNo and feeTime.
                        Intent intent = new Intent(InPatientRecordActivity.this, InPatientBillDetailActivity.class);
                        record.setCheckStartTime(DateUtils.formatDate(mStart.getTime(), "yyyyMMdd"));
                        record.setCheckEndTime(DateUtils.formatDate(mEnd.getTime(), "yyyyMMdd"));
                        intent.putExtra("record", record);
                        intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                        intent.putExtra("medicalCardDTO", medicalCardDTO);
                        ActivityNavigator.getInstance().startIntent(InPatientRecordActivity.this, intent);
                    }
                }
            }
        });
        mRecyclerViewWithRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getRecordList();
            }
        });
        // The card is set after the listeners are attached but before setUserInfo and the first
        // getRecordList, both of which read it.
        medicalCardDTO = SessionManager.getInstance().getLoginInfo().getCurrentMedicalCardDTO();
        setUserInfo();
        dialog = new ChangeUserDialog2(this);
        dialog.setListener(new ChangeUserDialog2.OnFamilySelectListener() {
            @Override
            public void onSelece(FamilyVO entity) {
                // A null pick falls back to the logged-in user's own card. Changing the user
                // updates the label and reloads the list for that card.
                if (entity == null) {
                    medicalCardDTO = SessionManager.getInstance().getLoginInfo().getCurrentMedicalCardDTO();
                } else {
                    medicalCardDTO = entity.getMedicalCardDTO();
                }
                setUserInfo();
                getRecordList();
            }
        });
        mRecordUser.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The user list is rebuilt before each show, so the dialog reflects the current
                // family cards.
                dialog.initUsers();
                dialog.show();
            }
        });
        mPageState.setOnRefreshListener(new PageStateView.OnRefreshListener() {
            @Override
            public void onRefreshClick() {
                getRecordList();
            }
        });
        getRecordList();
    }

    /**
     * Shows the card's name together with the masked card number, formatted by StringUtils2. A
     * null card leaves the label as it was.
     */
    public void setUserInfo() {
        if (medicalCardDTO != null) {
            String name = FamilyCardHelper.getInstance().cardName(medicalCardDTO);
            String maskedCardNo = FamilyCardHelper.getInstance().maskedCardNo(medicalCardDTO);
            String nameNo = StringUtils2.formatName(name, maskedCardNo);
            mRecordUserName.setText(nameNo);
        }
    }

    /**
     * The dialog is created once, on the first call, and reused after that. Its listener sets the
     * window and then reloads the list.
     */
    public void showTimeDialog() {
        if (mTimeChangeDialog == null) {
            mTimeChangeDialog = new ChangeUserDialog(this);
            mTimeChangeDialog.setOnSelectListener(new ChangeUserDialog.OnSelectListener() {
                @Override
                public void onSelece(int position, String name) {
                    // Positions 0 to 5 set the start 1, 3 or 6 months back, or 1, 2 or 5 years
                    // back, with the end at now. For example, position 3 moves the start one year
                    // back. Any other position leaves the window unchanged.
                    switch (position) {
                        case 0:
                            mStart = Calendar.getInstance();
                            mStart.add(Calendar.MONTH, -1 * 1);
                            mEnd = Calendar.getInstance();
                            break;
                        case 1:
                            mStart = Calendar.getInstance();
                            mStart.add(Calendar.MONTH, -1 * 3);
                            mEnd = Calendar.getInstance();
                            break;
                        case 2:
                            mStart = Calendar.getInstance();
                            mStart.add(Calendar.MONTH, -1 * 6);
                            mEnd = Calendar.getInstance();
                            break;
                        case 3:
                            mStart = Calendar.getInstance();
                            mStart.add(Calendar.YEAR, -1 * 1);
                            mEnd = Calendar.getInstance();
                            break;
                        case 4:
                            mStart = Calendar.getInstance();
                            mStart.add(Calendar.YEAR, -1 * 2);
                            mEnd = Calendar.getInstance();
                            break;
                        case 5:
                            mStart = Calendar.getInstance();
                            mStart.add(Calendar.YEAR, -1 * 5);
                            mEnd = Calendar.getInstance();
                            break;
                    }
                    // The list is reloaded for every selection, including one that left the window
                    // unchanged.
                    getRecordList();
                }
            });
        }
        mTimeChangeDialog.show();
    }
}
