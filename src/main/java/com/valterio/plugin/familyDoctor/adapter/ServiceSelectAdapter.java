/*
 * Single-choice list of services. selectedPosition holds the one checked row, or -1 for none, and
 * convert checks only the row whose position matches it. Taps on the box or on the name are
 * reported to a listener with the row position. The selection changes only through
 * setSelectedPosition, which redraws every row.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;

import java.util.List;

public class ServiceSelectAdapter extends BaseRecyclerAdapter<DoctorInfoEntity.ServiceParam> {


    /**
     * -1 matches no row, so all boxes start unchecked. The field is public, but writing it
     * directly skips the redraw that setSelectedPosition performs.
     */
    public int selectedPosition = -1;

    OnServiceSelectListener serviceSelectListener;

    public ServiceSelectAdapter(Context context, int layoutId, List<DoctorInfoEntity.ServiceParam> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    protected void convert(CommonViewHolder holder, DoctorInfoEntity.ServiceParam data, final int position) {

        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_service_pk_check);

        holder.setText(R.id.tv_service_pk_name, data.getServeName());

        // Both branches set the state, so a recycled row never keeps a check from the position it
        // showed before.
        if (selectedPosition == position) {

            checkBox.setChecked(true);

        } else {

            checkBox.setChecked(false);

        }

        // A tap lets the CheckBox toggle itself on screen; the next rebind resets it from
        // selectedPosition.
        holder.setOnClickListener(R.id.cb_service_pk_check, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (serviceSelectListener != null) {
                    serviceSelectListener.onCheckClick(position);
                }
            }
        });

        holder.setOnClickListener(R.id.tv_service_pk_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceSelectListener != null) {
                    serviceSelectListener.onItemClick(position);
                }
            }
        });


    }

    /**
     * notifyDataSetChanged rebinds every row, so both the old and the new selection redraw; for
     * example, moving from 2 to 5 unchecks row 2 and checks row 5.
     */
    public void setSelectedPosition(int position) {

        this.selectedPosition = position;

        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnServiceSelectListener(OnServiceSelectListener l) {
        this.serviceSelectListener = l;
    }

    /**
     * Keeps taps on the check box apart from taps on the service name.
     */
    public interface OnServiceSelectListener {
        void onCheckClick(int pos);

        void onItemClick(int pos);
    }

}
