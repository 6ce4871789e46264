/*
 * Lists the fee bills of one inpatient stay. The hospital, the stay record and the medical card
 * are read from Intent extras, and they are sent as one form post whose reply replaces the
 * contents of mDatas. The same list is given to the adapter, so both callbacks clear and refill it
 * in place, then notify the adapter. Tapping a row opens InPatientBillDetailActivity with the same
 * three extras plus the tapped bill.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.adapter.InPatientBillAdapter;
import com.taltalio.ehealthcard.guide.bean.InPatientBill;
import com.taltalio.ehealthcard.guide.bean.InRecord;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import ui.TextStyleUtils;

public class InPatientBillActivity extends BaseActivity {
    @BindView(R.id.in_patient_patient_bill_list)
    RecyclerViewWithRefresh mRecyclerView;

    /**
     * Created once and never reassigned; updates clear and refill this instance instead of
     * replacing it.
     */
    List<InPatientBill> mDatas = new ArrayList<>();
    InPatientBillAdapter mAdapter;

    MedicalGuideDTO medicalGuideDTO;//医院信息

    InRecord inRecord;

    MedicalCardDTO medicalCardDTO;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_in_patient_bill;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // 标题
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("费用清单", R.color.topbar_text_color_black))
                .build();

        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        inRecord = (InRecord) getIntent().getSerializableExtra("record");
        medicalCardDTO = (MedicalCardDTO) getIntent().getSerializableExtra("medicalCardDTO");
        mAdapter = new InPatientBillAdapter(this, mDatas);
        mAdapter.setItemClickListener(new InPatientBillAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a position that is out of range for the current list, for example
                // after a failed request has cleared it.
                if (position >= 0 && position < mDatas.size()) {
                    Intent intent = new Intent(InPatientBillActivity.this, InPatientBillDetailActivity.class);
                    intent.putExtra("record", InPatientBillActivity.this.inRecord);
                    intent.putExtra("bill", mDatas.get(position));
                    intent.putExtra("medicalCardDTO", medicalCardDTO);
                    intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                    ActivityNavigator.getInstance().startIntent(InPatientBillActivity.this, intent);
                }
            }
        });

        // Refresh and load-more are turned off, so the list is loaded only once, from
        // onInitialization.
        mRecyclerView.setEnableRefresh(false);
        mRecyclerView.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);

        getBillList();
    }

    public void getBillList() {
        // Each missing extra stops the request with its own toast; the card is checked first, then
        // the hospital, then the record.
        if (medicalCardDTO == null) {
            showToast("没有找到要查询的用户");
            return;
        }
        if (medicalGuideDTO == null) {
            showToast("没有找到该医院");
            return;
        }
        if (inRecord == null) {
            showToast("没有找到记录");
            return;
        }
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("merchId", medicalGuideDTO.getMerchId());
        map.put("medicalCardId", medicalCardDTO.getId() + "");
        // The record id is sent under two keys, "inTreatId" and "id".
        map.put("inTreatId", inRecord.getId());
        map.put("id", inRecord.getId());
        map.put("inTreatNo", inRecord.getInTreatNo());
        // Only the first 8 characters are sent: a 14-character value sends its first 8, and a null
        // value or one shorter than 8 leaves the key out.
        if (inRecord.getFeeTime() != null && inRecord.getFeeTime().length() >= 8) {
            map.put("feeTime", inRecord.getFeeTime().substring(0, 8));
        }
        if (inRecord.getCheckStartTime() != null && inRecord.getCheckStartTime().length() >= 8) {
            map.put("startTime", inRecord.getCheckStartTime().substring(0, 8));
        }
        if (inRecord.getCheckEndTime() != null && inRecord.getCheckEndTime().length() >= 8) {
            map.put("endTime", inRecord.getCheckEndTime().substring(0, 8));
        }
        // The key is always sent, with an empty value.
        map.put("settleStatus", "");
        HttpRequestHelper.postForm("portal.app.getInTreatFeeList", map, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dismissDialog();
                ToastUtils2.show("获取费用明细失败");
                // Clearing the list on error means rows from an earlier load are not left on
                // screen.
                mDatas.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // The dialog is dismissed before the finishing check, so it is closed even when
                // the screen is going away.
                dismissDialog();
                if (isFinishing()) {
                    return;
                }
                mDatas.clear();
                // A null reply or any code other than "000000" shows the failure toast and leaves
                // the list empty.
                if (response == null || !"000000".equals(response.getRespCode())) {
                    ToastUtils2.show("获取费用明细失败");
                } else {
                    ArrayList<InPatientBill> retList = ResponseParser.parseList(response, InPatientBill.class);
                    // A null parse result leaves the list empty without a toast.
                    if (retList != null) {
                        mDatas.addAll(retList);
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
