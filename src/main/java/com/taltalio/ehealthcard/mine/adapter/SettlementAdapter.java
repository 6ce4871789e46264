/*
 * Renders a settlement detail as a mixed RecyclerView list whose rows are chosen by each item's
 * type code. getItemViewType returns that code. onCreateViewHolder maps it to one of four layouts:
 * 1 order status, 2 treatment info, 3 fee totals, 4 itemized fees. convert then casts the item to
 * the matching subclass and fills in its fields. Amounts that isEmptyAmount treats as blank or
 * zero keep their optional rows out of view. The other amounts are suffixed with the currency
 * unit.
 */
package com.taltalio.ehealthcard.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.SettlementItemBaseEntity;
import com.taltalio.ehealthcard.home.bean.SettlementItemFeeDetailEntity;
import com.taltalio.ehealthcard.home.bean.SettlementItemTotalFeeEntity;
import com.taltalio.ehealthcard.home.bean.SettlementItemTreatmentEntity;

import java.util.List;

public class SettlementAdapter extends BaseRecyclerAdapter<SettlementItemBaseEntity> {

    /**
     * Suffixes an amount with the yuan unit, so "12.50" becomes "12.50元".
     */
    private String amountFormat = "%s元";

    public SettlementAdapter(Context context, List<SettlementItemBaseEntity> dataList) {
        super(context, dataList);
    }

    /**
     * Any type code outside 1 to 4 yields no holder, so items must only carry codes 1 to 4.
     */
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ?
                CommonViewHolder.createViewHolder(mContext, parent, R.layout.settlement_order_status) :
                viewType == 2 ?
                        CommonViewHolder.createViewHolder(mContext, parent, R.layout.settlement_treatment) :
                        viewType == 3 ?
                                CommonViewHolder.createViewHolder(mContext, parent, R.layout.settlement_total_fee) :
                                viewType == 4 ?
                                        CommonViewHolder.createViewHolder(mContext, parent, R.layout.settlement_fee_detail) : null;
    }

    @Override
    protected void convert(CommonViewHolder holder, SettlementItemBaseEntity data, int position) {
        // Type 1 gets no branch, so the order status row shows only what its layout holds.
        if (2 == data.getItemType()) {
            // The cast relies on item type 2 being set only on SettlementItemTreatmentEntity
            // instances; the same pairing holds for types 3 and 4 below.
            SettlementItemTreatmentEntity treatmentEntity = (SettlementItemTreatmentEntity) data;
            holder.setText(R.id.tv_treatment_name, treatmentEntity.getUserName());
            holder.setText(R.id.tv_treatment_card_no, treatmentEntity.getCardNo());
            holder.setText(R.id.tv_treatment_hosp_name, treatmentEntity.getHospName());
            holder.setText(R.id.tv_treatment_dept_name, treatmentEntity.getDeptName());
            holder.setText(R.id.tv_treatment_trans_time, treatmentEntity.getTransTime());
            holder.setText(R.id.tv_treatment_voucher_no, treatmentEntity.getVoucherNo());
            // The optional balance rows are shown only when their amount is non-empty and
            // non-zero.
            if (!isEmptyAmount(treatmentEntity.getYbzhye())) {
                holder.setVisible(R.id.rl_ybzhye_layout, true);
                holder.setText(R.id.tv_ybzhye, treatmentEntity.getYbzhye());
            }
            if (!isEmptyAmount(treatmentEntity.getJkzhye())) {
                holder.setVisible(R.id.rl_jkzhye_layout, true);
                holder.setText(R.id.tv_jkzhye, treatmentEntity.getJkzhye());
            }
        } else if (3 == data.getItemType()) {
            SettlementItemTotalFeeEntity totalFeeEntity = (SettlementItemTotalFeeEntity) data;
            // The total is always shown, even when it is zero or empty.
            holder.setText(R.id.tv_total_fee, String.format(amountFormat, totalFeeEntity.getBcbxze()));
            // Each optional payment row below is made visible only when its amount passes
            // isEmptyAmount, which keeps zero components out of the breakdown.
            if (!isEmptyAmount(totalFeeEntity.getZhzfe0())) {
                holder.setVisible(R.id.rl_zhzfe_layout, true);
                holder.setText(R.id.tv_zhzfe, String.format(amountFormat, totalFeeEntity.getZhzfe0()));
            }
            if (!isEmptyAmount(totalFeeEntity.getGrzfe0())) {
                holder.setVisible(R.id.rl_grzfe_layout, true);
                holder.setText(R.id.tv_grzfe, String.format(amountFormat, totalFeeEntity.getGrzfe0()));
            }
            if (!isEmptyAmount(totalFeeEntity.getJjzfe0())) {
                holder.setVisible(R.id.rl_jjzfe_layout, true);
                holder.setText(R.id.tv_jjzfe, String.format(amountFormat, totalFeeEntity.getJjzfe0()));
            }
            if (!isEmptyAmount(totalFeeEntity.getBjjjzf())) {
                holder.setVisible(R.id.rl_bjjjzf_layout, true);
                holder.setText(R.id.tv_bjjjzf, String.format(amountFormat, totalFeeEntity.getBjjjzf()));
            }
            if (!isEmptyAmount(totalFeeEntity.getSybxzf())) {
                holder.setVisible(R.id.rl_sybxzf_layout, true);
                holder.setText(R.id.tv_sybxzf, String.format(amountFormat, totalFeeEntity.getSybxzf()));
            }
            if (!isEmptyAmount(totalFeeEntity.getJkzhzf())) {
                holder.setVisible(R.id.rl_jkzhzf_layout, true);
                holder.setText(R.id.tv_jkzhzf, String.format(amountFormat, totalFeeEntity.getJkzhzf()));
            }
            if (!isEmptyAmount(totalFeeEntity.getGjzhzf())) {
                holder.setVisible(R.id.rl_gjzhzf_layout, true);
                // This amount is written as it is, without the unit suffix the other rows get.
                holder.setText(R.id.tv_gjzhzf, totalFeeEntity.getGjzhzf());
            }
        } else if (4 == data.getItemType()) {
            SettlementItemFeeDetailEntity feeDetailEntity = (SettlementItemFeeDetailEntity) data;
            List<SettlementItemFeeDetailEntity.Detail> details = feeDetailEntity.getDetails();
            // When details is null, the child container is left as it is.
            if (null != details) {
                LinearLayout child = holder.getView(R.id.ll_content_child_layout);
                // The container is cleared first because the holder may be reused, and without
                // this a rebind would append a second set of fee rows.
                child.removeAllViews();

                // One child row is inflated per detail; the name reads name*count（note）, for
                // example an item "A" with count 2 and note "x" shows "A*2（x）".
                for (SettlementItemFeeDetailEntity.Detail detail : details) {
                    View detailView = View.inflate(mContext, R.layout.settlement_fee_detail_child, null);
                    ((TextView) detailView.findViewById(R.id.tv_fee_item_name)).setText(String.format("%1$s*%2$s（%3$s）", detail.getItemName(), detail.getNum(), detail.getNote()));
                    ((TextView) detailView.findViewById(R.id.tv_item_fee)).setText(String.format(amountFormat, detail.getFee()));
                    child.addView(detailView);
                }
            }
        }

    }

    /**
     * 判断金额是否为空或为零
     */
    private boolean isEmptyAmount(String s) {
        // Only the exact strings "0", "0.0" and "0.00" count as zero, so "0.000" or " 0" still
        // shows. Strings that StringUtils2.isEmpty reports as empty count as empty too.
        return StringUtils2.isEmpty(s) || "0".equals(s) || "0.0".equals(s) || "0.00".equals(s);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type code doubles as the view type, which ties row layout choice to the
        // entity class.
        return mDatas.get(position).getItemType();
    }

}
