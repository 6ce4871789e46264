/*
 * Renders a list of date groups. Each CheckPro item shows its date above a container filled in
 * code with one row per Check, separated by inset 1dp dividers. Each row is built entirely by
 * buildCheckView: an icon, a title and time column, and an amount and status column. A click on a
 * row hands its Check to the listener registered through setListener. The listener is read at
 * click time, so one set after binding still receives clicks.
 */
package com.taltalio.ehealthcard.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.Check;
import com.taltalio.ehealthcard.home.bean.CheckPro;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.lorvivan.ehui.utils.DensityUtils;

import java.util.List;

public class CheckListAdapter extends BaseRecyclerAdapter<CheckPro> {

    /**
     * May stay null, in which case row clicks do nothing.
     */
    private OnCheckClickListener listener;
    
    public interface OnCheckClickListener{
        void onCheckClick(Check check);
    }
    
    public CheckListAdapter(Context context, int layoutId, List<CheckPro> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, CheckPro checkPro, int position) {

        holder.setText(R.id.item_check_date, checkPro.getDate());

        LinearLayout checkBillContent = holder.getView(R.id.item_check_bill_content);
        
        // The container belongs to a recycled holder, so without clearing it rows from a
        // previously bound group would pile up.
        checkBillContent.removeAllViews();
        
        if(checkPro.getChecks() != null) {
            for (int i = 0; i < checkPro.getChecks().size(); i++) {
                // A new local is declared each iteration, so every click handler captures its own
                // Check.
                Check check = checkPro.getChecks().get(i);
                
                View cheV = buildCheckView(check);
                cheV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener !=null){
                            listener.onCheckClick(check);
                        }
                    }
                });
                checkBillContent.addView(cheV);
                
                
                // Dividers go only between rows. Three checks give three rows and two dividers.
                // The 66dp left inset equals the 15dp icon margin plus the 36dp icon plus the 15dp
                // text margin, so the line starts under the text column.
                if( i < checkPro.getChecks().size() -1) {
                    View line = new View(mContext);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(1));
                    lp.setMargins(DensityUtils.dp2px(66), 0, 0, 0);
                    line.setLayoutParams(lp);
                    line.setBackgroundColor(mContext.getResources().getColor(R.color.bg_content));
                    checkBillContent.addView(line);
                }
            }
        }

        
    }

    /**
     * Builds one 86dp-high horizontal row. The middle column has width 0 with weight 1, so it
     * takes all space the icon and the right-aligned amount column leave over.
     */
    private View buildCheckView(Check check) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams linearLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(86));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(linearLayoutLp);
        
        //图标
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams imageViewLp = new LinearLayout.LayoutParams(DensityUtils.dp2px(36), DensityUtils.dp2px(36));
        imageViewLp.setMargins( DensityUtils.dp2px(15),0,0,0);
        // 8dp padding on each side of a 36dp circle leaves 20dp for the charge icon itself.
        int padding = DensityUtils.dp2px(8);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setBackgroundResource(R.drawable.circle_green);
        imageView.setImageResource(R.drawable.icon_bill_charge_in);
        imageView.setLayoutParams(imageViewLp);

        //标题和时间
        LinearLayout titleTimeLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams titleTimeLayoutLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTimeLayoutLp.weight = 1;
        titleTimeLayoutLp.setMargins(DensityUtils.dp2px(15),0,0,0);
        titleTimeLayout.setOrientation(LinearLayout.VERTICAL);
        titleTimeLayout.setLayoutParams(titleTimeLayoutLp);
        
        //标题
        TextView titleText = new TextView(mContext);
        ViewGroup.LayoutParams titleTextLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleText.setLayoutParams(titleTextLp);
        // Order name wins when present. Otherwise charge type "01" or "02" picks a fixed
        // outpatient or inpatient label, and any other type leaves the title blank.
        if(!StringUtils2.isEmptyOrNull(check.getOrderName())){
            titleText.setText(check.getOrderName());
        }else if("01".equals(check.getChargeType())){ //充值类型-->01:门诊充值 02:住院充值
            titleText.setText("门诊充值");
        }else if("02".equals(check.getChargeType())){ //充值类型-->01:门诊充值 02:住院充值
            titleText.setText("住院充值");
        }else{
            titleText.setText("");
        }
        titleText.setTextSize(16);
        titleText.setTextColor(Color.parseColor("#606060"));

        //时间
        TextView timeText = new TextView(mContext);
        LinearLayout.LayoutParams timeTextLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        timeTextLp.topMargin = DensityUtils.dp2px(6);
        timeText.setLayoutParams(timeTextLp);
        timeText.setText(DateUtils.formatDateTime(check.getOrderTime()));
        timeText.setTextSize(10);
        timeText.setTextColor(Color.parseColor("#9D9D9D"));
        
        titleTimeLayout.addView(titleText);
        titleTimeLayout.addView(timeText);

        //金额和状态
        LinearLayout feeStateLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams feeStateLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        feeStateLayoutLp.rightMargin = DensityUtils.dp2px(15);
        feeStateLayout.setOrientation(LinearLayout.VERTICAL);
        feeStateLayout.setGravity(Gravity.RIGHT);
        feeStateLayout.setLayoutParams(feeStateLayoutLp);

        //金额
        TextView feeText = new TextView(mContext);
        ViewGroup.LayoutParams feeTextLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        feeText.setLayoutParams(feeTextLp);
        // Status "5" prefixes the money with a minus sign and every other status with a plus. The
        // money value is concatenated as returned.
        if("5".equals(check.getOrderStatus())) {
            feeText.setText("-" + check.getMoney());
        }else{
            feeText.setText("+" + check.getMoney());
        }
        feeText.setTextSize(16);
        
        //状态
        TextView stateText = new TextView(mContext);
        LinearLayout.LayoutParams stateTextLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        stateTextLp.topMargin = DensityUtils.dp2px(6);
        stateText.setLayoutParams(stateTextLp);
        // Each listed status sets both the amount color and the status label. An unlisted or null
        // status leaves the label empty and the amount in the TextView's default color.
        if (check.getOrderStatus() != null) {
            switch (check.getOrderStatus()) {
                case "0":
                    feeText.setTextColor(Color.parseColor("#606060"));
                    stateText.setText("未支付");
                    break;
                case "1":
                    feeText.setTextColor(Color.parseColor("#5FB41B"));
                    stateText.setText("成功");
                    break;
                case "5":
                    feeText.setTextColor(Color.parseColor("#FF7800"));
                    stateText.setText("退款");
                    break;
                case "2":
                    feeText.setTextColor(Color.parseColor("#606060"));
                    stateText.setText("失败");
                    break;
                case "3":
                    feeText.setTextColor(Color.parseColor("#606060"));
                    stateText.setText("支付成功");
                    break;
                case "4":
                    feeText.setTextColor(Color.parseColor("#606060"));
                    stateText.setText("关闭");
                    break;
            }
        }
        stateText.setTextSize(10);
        stateText.setTextColor(Color.parseColor("#9D9D9D"));
        
        feeStateLayout.addView(feeText);
        feeStateLayout.addView(stateText);
        
        
        linearLayout.addView(imageView);
        linearLayout.addView(titleTimeLayout);
        linearLayout.addView(feeStateLayout);
        
        return linearLayout;
    }

    public void setListener(OnCheckClickListener listener) {
        this.listener = listener;
    }
}
