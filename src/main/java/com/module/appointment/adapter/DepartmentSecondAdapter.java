/*
 * Binds second-level department search hits into a single-column list of highlighted names
 * separated by divider lines, and turns a tap into navigation to a doctor-choice screen. With
 * showAll false only the first three entries are counted and bound. A tap opens the Book activity
 * when Constants.funcType equals the book business type, and otherwise the Register activity. For
 * restricted merchants, the Register path is allowed only for department numbers in departNoList.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.module.appointment.R;
import com.module.appointment.activity.DoctorChoiceByBookActivity;
import com.module.appointment.activity.DoctorChoiceByRegisterActivity;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.PolymerSearchResponseEntity;
import com.module.appointment.utils.MerchantUtils;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;

import config.Constants;

import java.util.ArrayList;
import java.util.List;

public class DepartmentSecondAdapter extends BaseRecyclerAdapter<PolymerSearchResponseEntity.DeptInfo> implements BaseRecyclerAdapter.OnItemClickListener<PolymerSearchResponseEntity.DeptInfo> {

    /**
     * When false the adapter previews at most three entries; when true it shows them all.
     */
    private boolean showAll;
    /**
     * Merchant checked for restriction on every tap, independent of the tapped item's own merchId.
     */
    private String merchId;
    /**
     * Allowed department numbers, read only when the merchant is restricted.
     */
    private ArrayList<String> departNoList;

    public DepartmentSecondAdapter(Context context, int itemLayoutId, List<PolymerSearchResponseEntity.DeptInfo> list, boolean showAll, String merchId, ArrayList<String> departNoList) {
        super(context, itemLayoutId, list);
        this.showAll = showAll;
        this.merchId = merchId;
        this.departNoList = departNoList;
    }

    @Override
    public int getItemCount() {
        if (showAll) return super.getItemCount();
        // Returns min(size, 3): 5 entries give 3, 1 entry gives 1.
        return super.getItemCount() > 3 ? 3 : super.getItemCount();
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, PolymerSearchResponseEntity.DeptInfo data, int position) {
        if (showAll) {
            viewHolder.setText(R.id.tv_department_second_child_title, data.getDepartName2Span());
            // Hides the divider under the last visible row; with 5 entries and showAll false
            // getItemCount is 3, so only position 2 loses its line.
            viewHolder.setVisible(R.id.view_item_department_second_bottom_split_line, position != getItemCount() - 1);
            setOnItemClickListener(this);
        } else if (position < 3) {
            viewHolder.setText(R.id.tv_department_second_child_title, data.getDepartName2Span());
            viewHolder.setVisible(R.id.view_item_department_second_bottom_split_line, position != getItemCount() - 1);
            setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(View view, PolymerSearchResponseEntity.DeptInfo item, int position) {
        // Name and number go into the param, which only the booking branch passes on.
        DepartmentEntity.Param param = new DepartmentEntity.Param();
        param.setDepartName(item.getDepartName());
        param.setDepartNo(item.getDepartNo());
        if (Constants.funcType.equals(Constants.bookBusinessType)) {
            //预约
            ActivityNavigator.getInstance().startIntent((FragmentActivity) mContext, DoctorChoiceByBookActivity.createIntent(item.getMerchId(), item.getFullName(), param));
        } else {
            // A restricted merchant whose department is missing from departNoList gets no
            // navigation at all from this tap.
            if (MerchantUtils.isRestrictedMerchant(merchId)) {
                if (departNoList.contains(item.getDepartNo()))
                    navigateToRegister(item);
            } else {
                navigateToRegister(item);
            }
        }
    }

    private void navigateToRegister(PolymerSearchResponseEntity.DeptInfo item) {
        //挂号
        ActivityNavigator.getInstance().startIntent((FragmentActivity) mContext,
                DoctorChoiceByRegisterActivity.createIntent(item.getMerchId(), item.getFullName(), item.getDepartNo(), item.getDepartName()));
    }
}
