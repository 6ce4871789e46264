/*
 * Shows service packages as expandable rows. Each row shows the package name, and a selected item
 * also shows its remark text with the divider line hidden. A tap on a row is passed to an outside
 * listener as a position. The adapter never changes isSelected itself, so expanding or collapsing
 * happens only after the item's flag changes and the list is rebound.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.lorvivan.ehui.utils.StringUtils2;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;

import java.util.List;

public class ServiceIntroductionAdapter extends BaseRecyclerAdapter<DoctorInfoEntity.PkParam> {


    /**
     * Optional; when no listener is set, row taps do nothing.
     */
    OnItemClickListener itemClickListener;

    public ServiceIntroductionAdapter(Context context, int layoutId, List<DoctorInfoEntity.PkParam> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    protected void convert(CommonViewHolder holder, DoctorInfoEntity.PkParam data, final int position) {

        holder.setText(R.id.item_service_introduction_title, data.getPkName());

        // position is captured when the row is bound, so the listener receives the position the
        // row had at that bind.
        holder.setOnClickListener(R.id.item_service_introduction_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position);
                }
            }
        });

        TextView introductionTextView = holder.getView(R.id.item_service_introduction_message);

        View lineView = holder.getView(R.id.item_service_introduction_line);

        // An empty or null remark clears the text, so a recycled row never shows the remark of the
        // item it displayed before.
        if(!StringUtils2.isEmptyOrNull(data.getPkRemark())){

            introductionTextView.setText(data.getPkRemark());

        }else {
            introductionTextView.setText("");
        }

        // The remark and the divider swap places: a selected row shows the remark and hides the
        // line, and an unselected row does the reverse.
        if(data.isSelected()){
            introductionTextView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
        }else {
            introductionTextView.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
        }

    }


    public void setOnItemClickListener(OnItemClickListener l){
        this.itemClickListener = l;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

}
