/*
 * Shows the charges for one visit as a single list. The launching intent carries a
 * TreatSummaryResponseEntity.Param, and its patient type picks either outpatient or inpatient
 * requests. Two presenter calls run together: a bill summary and a fee detail list. Their results
 * come back through the TreatmentBillView callbacks in either order and are merged into one shared
 * adapter. The summary rows go at the front, then a header row and the detail rows. Two flags
 * record which result was empty, and the empty page appears only when both are set.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorvivan.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.adapter.TreatmentBillAdapter;
import com.taltalio.ehealthcard.guide.bean.BaseBillDetailEntity;
import com.taltalio.ehealthcard.guide.bean.TreatSummaryResponseEntity;
import com.taltalio.ehealthcard.guide.bean.TreatmentBillDetailHeadEntity;
import com.taltalio.ehealthcard.guide.bean.TreatmentBillDetailResponseEntity;
import com.taltalio.ehealthcard.guide.bean.TreatmentBillResponseEntity;
import com.taltalio.ehealthcard.guide.mvp_p.TreatmentBillPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import view.TreatmentBillView;
import ui.TextStyleUtils;

public class ChargeDetailActivity extends BaseActivity<TreatmentBillPresenter> implements TreatmentBillView {

    @BindView(R.id.rv_charge_detail)
    RecyclerView mBillContent;

    /**
     * The intent extra key, shared by getIntent and onInitialization so the writer and the reader
     * agree.
     */
    private static final String EXTRA_PARAM = "param";

    private TreatSummaryResponseEntity.Param treatSummaryParam;

    private TreatmentBillAdapter mChargeDetailAdapter;

    /**
     * These start false, and within this class they are only ever set to true, so once a result is
     * empty it stays empty for this screen.
     */
    private boolean isTreatBillSummaryNull = false;
    private boolean isTreatBillDetailSummaryNull = false;

    /**
     * Builds the launch intent from the application context, so a caller that starts it from a
     * non-activity context may need extra flags.
     */
    public static Intent getIntent(TreatSummaryResponseEntity.Param param){
        Intent intent = new Intent(AppUtils2.getContext(), ChargeDetailActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        return intent;
    }

    /**
     * Supplies the bill RecyclerView to the base class as its registered target.
     */
    @Override
    protected Object registerTarget() {
        return mBillContent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_charge_detail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
         // There is no null check here: onInitialization needs the extra that getIntent puts in
         // place.
         treatSummaryParam = (TreatSummaryResponseEntity.Param) getIntent().getSerializableExtra(EXTRA_PARAM);
         // The constant comes first in the comparison, so a null patient type means no exception
         // and takes the inpatient branch. Only the exact string "1" counts as outpatient.
         boolean isOutPatient = "1".equals(treatSummaryParam.getPatientType());
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView( isOutPatient ? "门诊记录详情": "住院记录详情", R.color.topbar_text_color_black))
                .build();
        mBillContent.setLayoutManager(new LinearLayoutManager(this));
        // A single dialog covers both requests, and the first callback to arrive dismisses it
        // while the other request may still be pending.
        showDialog();
        if (isOutPatient) {
            requestOutpatientBill();
            requestOutpatientBillDetail();
        } else {
            requestInHospitalBill();
            requestInHospitalBillDetail();
        }
    }


    /**
     *  住院病人的费用清单查询
     */
    private void requestInHospitalBill(){
        Map<String, String> params = new ArrayMap<>();
        params.put("merchId",treatSummaryParam.getMerchId());
        params.put("medicalCardId",treatSummaryParam.getMedicalCardId());
        params.put("inTreatNo",treatSummaryParam.getInTreatNo());
        // One treatment time fills the fee time, the start and the end, so the query spans just
        // that moment or day.
        params.put("feeTime",treatSummaryParam.getTreatTime());
        params.put("startTime",treatSummaryParam.getTreatTime());
        params.put("endTime",treatSummaryParam.getTreatTime());
        params.put("feeOrderNo",treatSummaryParam.getVoucherNo());
        params.put("billType", "inHospital");
        // The voucher number goes both as the first argument and inside the map as feeOrderNo.
        getPresenter().loadBillList(treatSummaryParam.getVoucherNo(), params);
    }

    /**
     *  住院病人的费用明细查询
     */
    private void requestInHospitalBillDetail(){
        Map<String, String> params = new ArrayMap<>();
        params.put("inTreatNo",treatSummaryParam.getInTreatNo());
        params.put("patientName",treatSummaryParam.getPatientName());
        params.put("merchId",treatSummaryParam.getMerchId());
        params.put("startTime",treatSummaryParam.getTreatTime());
        params.put("endTime",treatSummaryParam.getTreatTime());
        params.put("billType", "inHospital");
        getPresenter().loadBillDetail(params);
    }

    /**
     *  门诊病人的费用清单查询
     */
    private void requestOutpatientBill(){
        // The outpatient summary is keyed by card number and patient name, while the outpatient
        // detail is keyed by voucher and medical card id.
        Map<String, String> params = new ArrayMap<>();
        params.put("cardNo",treatSummaryParam.getCardNo());
        params.put("merchId",treatSummaryParam.getMerchId());
        params.put("patientName",treatSummaryParam.getPatientName());
        params.put("startTime",treatSummaryParam.getTreatTime());
        params.put("endTime",treatSummaryParam.getTreatTime());
        params.put("billType", "outpatient");
        getPresenter().loadBillList(treatSummaryParam.getVoucherNo(), params);
    }

    /**
     *  门诊病人的费用明细查询
     */
    private void requestOutpatientBillDetail(){
        Map<String, String> params = new ArrayMap<>();
        params.put("feeOrderNo",treatSummaryParam.getVoucherNo());
        params.put("medicalCardId",treatSummaryParam.getMedicalCardId());
        params.put("patientName",treatSummaryParam.getPatientName());
        params.put("merchId",treatSummaryParam.getMerchId());
        params.put("billType", "outpatient");
        getPresenter().loadBillDetail(params);
    }


    /**
     *  显示错误信息
     */
    @Override
    public void onError(String msg) {
        // An error sets neither empty flag, so after a failure the success state still shows
        // unless both flags were already set by earlier empty results.
        dismissDialog();
        if (!StringUtils2.isEmptyOrNull(msg)){
            ToastUtils2.show(msg);
        }
        showEmptyOrSuccessView();
    }

    /**
     *  设置就诊流水账单为空
     */
    @Override
    public void setTreatBillSummaryNull(boolean isTreatBillSummaryNull) {
        this.isTreatBillSummaryNull = isTreatBillSummaryNull;
    }

    /**
     *  设置就诊费用清单为空
     */
    @Override
    public void setTreatBillDetailSummaryNull(boolean isTreatBillDetailSummaryNull) {
        this.isTreatBillDetailSummaryNull = isTreatBillDetailSummaryNull;
    }

    /**
     *  显示就诊流水账单
     */
    @Override
    public void loadTreatBillSummary(List<TreatmentBillResponseEntity.Param> data) {
        dismissDialog();

        // A null or empty summary marks the summary side empty, but the adapter is still created
        // or refreshed below.
        if (data == null || data.size() <= 0){ // 就诊流水账单无数据
            setTreatBillSummaryNull(true);
        }

        /**
         * 判断就诊流水账单/就诊费用清单是否有数据，都没有数据显示空页面
         */
        if (mChargeDetailAdapter == null) {
            List<BaseBillDetailEntity> entityList = new ArrayList<>();
            if (data != null) {
                entityList.addAll(data);
            }
            mChargeDetailAdapter = new TreatmentBillAdapter(this, entityList, treatSummaryParam);
            mBillContent.setAdapter(mChargeDetailAdapter);
        } else {
            if (data != null) {
                // Summary rows are always put at the front, ahead of any detail block. For
                // example, if the detail result arrived first as [H, d1, d2], one summary row S
                // gives [S, H, d1, d2].
                mChargeDetailAdapter.getData().addAll(0, data);
            }
            mChargeDetailAdapter.notifyDataSetChanged();
        }
        showEmptyOrSuccessView();
    }

    /**
     *  显示就诊费用清单
     */
    @Override
    public void loadTreatBillDetailSummary(List<TreatmentBillDetailResponseEntity.Param> data) {
        dismissDialog();
        List<BaseBillDetailEntity> entityList = new ArrayList<>();
        // The header entity goes in only when there are detail rows, so an empty result adds
        // nothing to the list.
        if (data.size() > 0) {
            entityList.add(new TreatmentBillDetailHeadEntity()); // 添加费用清单的标题
            entityList.addAll(data);
        } else {
            setTreatBillDetailSummaryNull(true);
        }

        /**
         * 判断就诊流水账单/就诊费用清单是否有数据，都没有数据显示空页面
         */
        if (mChargeDetailAdapter == null) {
            // When detail arrives first, its header and rows become the whole starting list, and a
            // later summary is put in front of them.
            mChargeDetailAdapter = new TreatmentBillAdapter(this, entityList, treatSummaryParam);
            mBillContent.setAdapter(mChargeDetailAdapter);
        } else {
            // Index 1 assumes exactly one summary row is already present; with none the block
            // is inserted at the front of the empty list.
            mChargeDetailAdapter.getData().addAll(Math.min(1, mChargeDetailAdapter.getData().size()), entityList);
            mChargeDetailAdapter.notifyDataSetChanged();
        }

        showEmptyOrSuccessView();
    }

    /**
     *  判断是否显示空错误信息
     */
    public void showEmptyOrSuccessView() {
        // The empty page needs both sides empty; one side with data, or a still-pending side whose
        // flag is false, shows the list.
        if (isTreatBillSummaryNull && isTreatBillDetailSummaryNull) {
            mLoadService.showCallback(EmptyDataCallback.class);
        } else {
            mLoadService.showSuccess();
        }
    }
}
