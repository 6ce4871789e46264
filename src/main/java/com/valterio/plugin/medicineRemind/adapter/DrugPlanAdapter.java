/*
 * Renders a drug plan as card-like groups, where each group row is followed by its drug rows. Item
 * types come from the entities themselves: 1 is a group header (PlanDetailGroup) and 2 is a drug
 * (PlanDetailChild). onCreateViewHolder picks a layout per type. convert then fills the text and
 * sets the margins and backgrounds, so that a group header and its drugs join into one rounded
 * white block with a 12dp gap below it.
 */
package com.valterio.plugin.medicineRemind.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.lorvivan.ehui.utils.DensityUtils;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.DrugPlanBaseEntity;

import java.util.List;

import helper.DateFormatter;

public class DrugPlanAdapter extends BaseRecyclerAdapter<DrugPlanBaseEntity> {

    public DrugPlanAdapter(Context context, List<DrugPlanBaseEntity> dataList) {
        super(context, dataList);
    }

    /**
     * The type is read straight from the entity, so each item in the list must report 1 or 2 to
     * get a plan layout; any other value reaches the base adapter's default holder.
     */
    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getItemType();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder;
        // 1: malady group, 2: drug child
        if (viewType == 1) {
            holder = CommonViewHolder.createViewHolder(mContext, parent, R.layout.medicine_item_malady);
        } else if (viewType == 2) {
            holder = CommonViewHolder.createViewHolder(mContext, parent, R.layout.medicine_item_drug);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        // Runs for every type once the layout is chosen, including the fallback holder.
        initItemView(holder, viewType);
        return holder;
    }

    @Override
    public void convert(CommonViewHolder holder, DrugPlanBaseEntity data, int position) {
        int viewType = data.getItemType();
        if (viewType == 1) {
            DrugDetailEntity.PlanDetailGroup group = (DrugDetailEntity.PlanDetailGroup) data;
            holder.setText(R.id.tv_malady_name, group.getName());
            holder.setText(R.id.tv_remind_date, DateFormatter.formatDate(group.getStartDate()));

            ToggleButton tb_remind_status = holder.getView(R.id.tb_remind_status);
            // Status "3" takes priority over the ring flag, so an expired plan always shows
            // unchecked whatever its ring flag is.
            if ("3".equals(group.getStatus())) {
                tb_remind_status.setTextOff("已过期");
                tb_remind_status.setChecked(false);
            } else {
                if ("1".equals(group.getRingFlag())) {
                    tb_remind_status.setTextOn("已开启");
                    tb_remind_status.setChecked(true);
                } else {
                    tb_remind_status.setTextOff("已关闭");
                    tb_remind_status.setChecked(false);
                }
            }
            tb_remind_status.setTextOff("");

            // Layout params are edited in place on a recycled view, so every branch sets the
            // bottom margin explicitly rather than relying on a previous bind.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            // A group with no drugs closes its own card, with a fully rounded background, a 12dp
            // bottom gap and no split line. Otherwise only its top corners are rounded, and the
            // drug rows below continue the block.
            if (group.getChilds().size() == 0) {
                holder.setVisible(R.id.v_malady_split_line, false);
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, DensityUtils.dp2px(12.0F));
                holder.getConvertView().setBackgroundResource(R.drawable.fast_droid_shape_white_round_9);
            } else {
                holder.setVisible(R.id.v_malady_split_line, true);
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
                holder.getConvertView().setBackgroundResource(R.drawable.medicine_shape_white_top_round_9);
            }
        } else if (data.getItemType() == 2) {
            DrugDetailEntity.PlanDetailChild child = (DrugDetailEntity.PlanDetailChild) data;
            holder.setText(R.id.tv_drug_name, child.getMedicineName());
            holder.setImageUrl(R.id.iv_drug_imp, child.getFileUrl(),true, R.drawable.medicine_remind_bottle);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            // Only the last drug of a group closes the card: it gets a 12dp bottom margin and
            // bottom-rounded corners. Middle drugs stay flat white with no margin, so they butt
            // against the next row.
            int bottomMargin = child.isLastItem() ? DensityUtils.dp2px(12.0F) : 0;
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
            holder.getConvertView().setBackgroundResource(child.isLastItem() ? R.drawable.medicine_shape_white_bottom_round_9 : R.color.white);
        }

    }
}
