/*
 * Lists the fee bills of one outpatient record for one hospital and medical card, and opens a
 * detail screen for a tapped bill. onInitialization reads the three serializable extras, wires the
 * adapter over mDatas, turns off refresh and load-more, and calls getBillList once. getBillList
 * checks its inputs, posts the query, and in either callback rebuilds mDatas in place and notifies
 * the adapter. A tapped bill is passed on together with the same three extras.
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
import com.taltalio.ehealthcard.guide.adapter.OutPatientBillAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.OutPatientBill;
import com.taltalio.ehealthcard.guide.bean.OutRecord;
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

public class OutPatientBillActivity extends BaseActivity {


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_out_patient_bill;
    }

    /**
     * Filled by OutPatientBillActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.out_patient_patient_bill_list)
    RecyclerViewWithRefresh mRecyclerView;
    OutPatientBillAdapter mAdapter;
    /**
     * The adapter keeps this list, so it is cleared and refilled, never replaced.
     */
    List<OutPatientBill> mDatas = new ArrayList<>();
    OutRecord outRecord;
    MedicalGuideDTO medicalGuideDTO;
    MedicalCardDTO medicalCardDTO;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("费用清单", R.color.topbar_text_color_black))
                .build();

        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        outRecord = (OutRecord) getIntent().getSerializableExtra("record");
        medicalCardDTO = (MedicalCardDTO) getIntent().getSerializableExtra("medicalCardDTO");

        mAdapter = new OutPatientBillAdapter(this, mDatas);
        mAdapter.setListener(new OutPatientBillAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores positions outside mDatas, for instance after a failed reload has emptied
                // it.
                if (position < 0 || position >= mDatas.size()) {
                    return;
                }
                Intent intent = new Intent(OutPatientBillActivity.this, OutPatientBillDetailActivity.class);
                intent.putExtra("record", outRecord);
                intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                intent.putExtra("medicalCardDTO", medicalCardDTO);
                intent.putExtra("bill", mDatas.get(position));
                ActivityNavigator.getInstance().startIntent(OutPatientBillActivity.this,intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are both off, so this one call is the screen's only load.
        mRecyclerView.setEnableRefresh(false);
        mRecyclerView.setEnableLoadMore(false);
        getBillList();
    }

    public void getBillList() {
        // Checked in the order card, hospital, record; the first missing one shows its toast, no
        // request is sent, and the list stays empty.
        if (medicalCardDTO == null) {
            showToast("没有找到要查询的用户");
            return;
        }
        if (medicalGuideDTO == null) {
            showToast("没有找到该医院");
            return;
        }
        if (outRecord == null) {
            showToast("没有找到记录");
            return;
        }
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("merchId", medicalGuideDTO.getMerchId());
        // The card id is sent as a string.
        params.put("medicalCardId", "" + medicalCardDTO.getId());
        params.put("regNo", outRecord.getRegNo());
        // Status and patient name are sent as empty strings rather than left out.
        params.put("settleStatus", "");
        params.put("patientName", "");
        // Only when regTime has at least 8 characters are the three time fields sent, each set to
        // its first 8 characters; a 12-character regTime sends those first 8, while a shorter or
        // null regTime sends none of them.
        if (outRecord.getRegTime() != null && outRecord.getRegTime().length() >= 8) {
            params.put("startTime", outRecord.getRegTime().substring(0, 8));
            params.put("endTime", outRecord.getRegTime().substring(0, 8));
            params.put("settleTime", outRecord.getRegTime().substring(0, 8));
        }
        HttpRequestHelper.postForm("portal.app.getOutTreatFeeList", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An answer that arrives after the activity is destroyed is dropped, so the dialog
                // and adapter are not touched.
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();
                dismissDialog();
                ToastUtils2.show("获取费用清单失败");
                // Earlier rows are cleared on failure so they do not stay on screen under an error
                // toast.
                mDatas.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                mDatas.clear();
                // A null answer or a code other than "000000" shows the failure toast with an
                // empty list; a success whose parse returns null gives an empty list without a
                // toast.
                if (response == null || !"000000".equals(response.getRespCode())) {
                    ToastUtils2.show("获取费用清单失败");
                } else {
                    List<OutPatientBill> list = ResponseParser.parseList(response, OutPatientBill.class);
                    if (list != null) {
                        mDatas.addAll(list);
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });


    }
}
