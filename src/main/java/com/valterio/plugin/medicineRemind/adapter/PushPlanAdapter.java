/*
 * Lists pushed reminder messages. Each message shows the first plan group in its plan list, the
 * ring time reformatted for display, and one inflated row per drug in that group. Drug rows come
 * from createPlanChildView, which hides the split line under the last row.
 */
package com.valterio.plugin.medicineRemind.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.lorvivan.ehui.utils.DateUtils;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.DrugPushEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import ui.ViewInflater;

public class PushPlanAdapter extends BaseRecyclerAdapter<DrugPushEntity.PushMsg> {

    /**
     * Ring times arrive as a 12-digit year-month-day-hour-minute stamp and are shown as month, day
     * and hour:minute. Both formatters are kept per adapter and reused on every bind.
     */
    private SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA);
    private SimpleDateFormat outputFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);

    public PushPlanAdapter(Context context, int itemLayoutId, List<DrugPushEntity.PushMsg> dataList) {
        super(context, itemLayoutId, dataList);
    }

    private View createPlanChildView(DrugDetailEntity.PlanDetailChild child, int position, int total) {
        View convertView = ViewInflater.inflate(R.layout.medicine_item_push_plan_child);
        ImageLoader2.getInstance().load((ImageView) convertView.findViewById(R.id.iv_push_plan_drug_pic), child.getFileUrl(), true, R.drawable.medicine_remind_bottle);
        ((TextView) convertView.findViewById(R.id.tv_push_plan_drug_name)).setText(child.getMedicineName());
        ((TextView) convertView.findViewById(R.id.tv_push_plan_remark)).setText(String.format("每次%s; %s", child.getDosage(), child.getRemark()));
        // Hiding the divider on the last row avoids a trailing line at the card's bottom edge.
        if (position == total - 1) convertView.findViewById(R.id.v_push_plan_split_line).setVisibility(View.GONE);
        return convertView;
    }

    @Override
    protected void convert(CommonViewHolder holder, DrugPushEntity.PushMsg data, int position) {
        List<DrugDetailEntity.PlanDetailGroup> planList = data.getPlanDTOList();
        // Only the first group is shown, so the plan list must hold at least one group.
        DrugDetailEntity.PlanDetailGroup planDetailGroup = planList.get(0);
        holder.setText(R.id.tv_push_plan_name, planDetailGroup.getName());
        String remindTime = DateUtils.format(DateUtils.parse(data.getRingTime(), inputFormat), outputFormat);
        holder.setText(R.id.tv_push_ring_time, remindTime);
        LinearLayout ll_push_plan_layout = holder.getView(R.id.ll_push_plan_drug_info_layout);
        // Recycled holders keep earlier drug rows, so the container is emptied before the current
        // group's drugs are added.
        ll_push_plan_layout.removeAllViews();
        for (int i = 0, j = planDetailGroup.getChilds().size(); i < j; i++) {
            ll_push_plan_layout.addView(createPlanChildView(planDetailGroup.getChilds().get(i), i, j));
        }
    }
}
