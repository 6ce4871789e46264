/*
 * Shows the detail of one settlement bill. The bill serial number and hospital name arrive as
 * intent extras written by getIntent. onInitialization reads them, shows a progress dialog and
 * asks the presenter for the bill, which answers through loadSettlementDetail or onError.
 * inflateParams turns the response into an ordered list of row entities that SettlementAdapter
 * renders: status, treatment info, total fees, and an itemised fee list when one is present. The
 * load-state service switches the list area between content and an empty view.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ehealth.view.SettlementDetailView;

import com.lorvivan.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.SettlementDetailEntity;
import com.taltalio.ehealthcard.home.bean.SettlementItemBaseEntity;
import com.taltalio.ehealthcard.home.bean.SettlementItemFeeDetailEntity;
import com.taltalio.ehealthcard.home.bean.SettlementItemStatusEntity;
import com.taltalio.ehealthcard.home.bean.SettlementItemTotalFeeEntity;
import com.taltalio.ehealthcard.home.bean.SettlementItemTreatmentEntity;
import com.taltalio.ehealthcard.home.mvp_presenter.SettlementDetailPresenter;
import com.taltalio.ehealthcard.mine.adapter.SettlementAdapter;

import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.List;

public class SettlementDetailActivity extends BaseActivity<SettlementDetailPresenter> implements SettlementDetailView {
    /**
     * Keys for the intent extras written in getIntent and read back in onInitialization.
     */
    private static final String BILL_SN = "billSn";
    private static final String HOSP_NAME = "hospName";
    private RecyclerView mRv;
    private SettlementAdapter mSettlementDetailAdapter;
    /**
     * The hospital name comes from the intent, not from the server response, and inflateParams
     * copies it into the treatment row.
     */
    private String hospName;

    public static Intent getIntent(String billSn, String hospName) {
        // Callers get an intent with both extras stored under the matching keys, so they never
        // handle the key strings themselves.
        Intent intent = new Intent(AppUtils2.getContext(), SettlementDetailActivity.class);
        intent.putExtra(BILL_SN, billSn);
        intent.putExtra(HOSP_NAME, hospName);
        return intent;
    }

    /**
     * The order of the add calls sets the row order. Status is always first, then treatment, then
     * total fees, then the optional item list. For example, a response with three waiting-pay
     * items yields four entries, the last holding three details, while a null or empty item list
     * yields three entries.
     */
    private List<SettlementItemBaseEntity> inflateParams(SettlementDetailEntity data) {
        List<SettlementItemBaseEntity> params = new ArrayList<>();
        // Every later row reads from this param object, so the response is expected to carry one.
        SettlementDetailEntity.Param param = data.getParam();
        //设置显示 状态图标
        SettlementItemStatusEntity status = new SettlementItemStatusEntity();
        params.add(status);
        //设置显示 就诊信息
        SettlementItemTreatmentEntity entity = new SettlementItemTreatmentEntity();
        entity.setCardNo(param.getCardNo());
        entity.setUserName(param.getUserName());
        entity.setHospName(hospName);
        entity.setDeptName(param.getDeptName());
        entity.setTransTime(param.getTransTime());
        entity.setVoucherNo(param.getVoucherNo());
        entity.setYbzhye(param.getYbzhye());
        entity.setJkzhye(param.getJkzhye());
        params.add(entity);

        SettlementItemTotalFeeEntity feeEntity = new SettlementItemTotalFeeEntity();
        feeEntity.setBcbxze(param.getBcbxze());
        feeEntity.setZhzfe0(param.getZhzfe0());
        feeEntity.setGrzfe0(param.getGrzfe0());
        feeEntity.setJjzfe0(param.getJjzfe0());
        feeEntity.setBjjjzf(param.getBjjjzf());
        feeEntity.setSybxzf(param.getSybxzf());
        feeEntity.setJkzhzf(param.getJkzhzf());
        feeEntity.setGjzhzf(param.getGjzhzf());
        params.add(feeEntity);

        //设置结算列表信息
        if (param.getWaitPayDetailVOs() != null && param.getWaitPayDetailVOs().size() > 0) {
            SettlementItemFeeDetailEntity feeDetailEntity = new SettlementItemFeeDetailEntity();
            List<SettlementItemFeeDetailEntity.Detail> details = new ArrayList<>();
            SettlementItemFeeDetailEntity.Detail detail;
            // Each server item is copied field by field into an adapter Detail, keeping the
            // server's order.
            for (SettlementDetailEntity.SettleResultDetailVO vo : param.getWaitPayDetailVOs()) {
                detail = new SettlementItemFeeDetailEntity.Detail();
                detail.setFee(vo.getFee());
                detail.setItemName(vo.getItemName());
                detail.setItemSpec(vo.getItemSpec());
                detail.setItemForm(vo.getItemForm());
                detail.setItemDose(vo.getItemDose());
                detail.setItemUnit(vo.getItemUnit());
                detail.setItemUsage(vo.getItemUsage());
                detail.setNote(vo.getNote());
                detail.setNum(vo.getNum());
                details.add(detail);
            }
            feeDetailEntity.setDetails(details);
            params.add(feeDetailEntity);
        }
        return params;
    }

    @Override
    public void loadSettlementDetail(SettlementDetailEntity data) {
        // Hides the dialog shown in onInitialization and switches the load state to content. A new
        // adapter is built for each response instead of updating an old one.
        dismissDialog();
        mLoadService.showSuccess();
        mSettlementDetailAdapter = new SettlementAdapter(this, inflateParams(data));
        mRv.setAdapter(mSettlementDetailAdapter);
    }

    @Override
    public void onError(String msg) {
        ToastUtils2.show(msg);
        dismissDialog();
        // On failure the list area shows the empty-data view, and the message also appears as a
        // toast.
        mLoadService.showCallback(EmptyDataCallback.class);
    }

    @Override
    protected Object registerTarget() {
        // Names the RecyclerView as the view whose area the load-state handling covers.
        return mRv;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_settlement_detail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("结算详情", R.color.topbar_text_color_black))
                .setAlwaysShowRight()
                .build();
        String billSn = getIntent().getStringExtra(BILL_SN);
        hospName = getIntent().getStringExtra(HOSP_NAME);
        mRv = (RecyclerView) findViewById(R.id.rv_settlement_detail);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        //获取对应账单的详细信息, 并显示
        showDialog();
        // The result arrives later through loadSettlementDetail or onError, and both of them
        // dismiss the dialog shown above.
        getPresenter().requestSettlementDetail(billSn);
    }

}
