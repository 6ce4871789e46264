/*
 * Binds department search hits into grid cells showing an icon and a highlighted name, and turns a
 * tap into navigation to a doctor-choice screen. Unless showAll is set, the list is cut to its
 * first three entries in both the count and the binding, which is how a search result card
 * previews this section. A tap opens the Book activity when the global Constants.funcType equals
 * the book business type, and otherwise the Register activity. For restricted merchants, the
 * Register path is gated by the department numbers passed in.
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
import com.module.appointment.utils.UrlUtils;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;

import config.Constants;

import java.util.ArrayList;
import java.util.List;

public class DepartmentFirstAdapter extends BaseRecyclerAdapter<PolymerSearchResponseEntity.DeptInfo> implements BaseRecyclerAdapter.OnItemClickListener<PolymerSearchResponseEntity.DeptInfo> {

    /**
     * When true every entry is counted and bound; when false at most the first three are.
     */
    private boolean showAll;
    /**
     * Merchant passed to MerchantUtils.isRestrictedMerchant on each tap; this adapter's value
     * decides the gate, not the merchId of the tapped item.
     */
    private String merchId;
    /**
     * Department numbers that may be opened for a restricted merchant; consulted only when that
     * check is true.
     */
    private ArrayList<String> departNoList;

    public DepartmentFirstAdapter(Context context, int itemLayoutId, List<PolymerSearchResponseEntity.DeptInfo> list, boolean showAll, String merchId, ArrayList<String> departNoList) {
        super(context, itemLayoutId, list);
        this.showAll = showAll;
        this.merchId = merchId;
        this.departNoList = departNoList;
    }

    @Override
    public int getItemCount() {
        if (showAll) return super.getItemCount();
        // Caps the visible rows at three: with 7 entries this returns 3, with 2 it returns 2.
        return super.getItemCount() > 3 ? 3 : super.getItemCount();
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, PolymerSearchResponseEntity.DeptInfo data, int position) {
        if (showAll) {
            // The stored icon path is expanded to a full URL, with the square default image passed
            // as the placeholder resource.
            viewHolder.setImageUrl(R.id.tv_department_first_child_icon, UrlUtils.buildPortalUrl(data.getDeptIcon()), false, R.drawable.appointment_default_img_square);
            viewHolder.setText(R.id.tv_department_first_child_title, data.getDepartName2Span());
            setOnItemClickListener(this);
        } else if (position < 3) {
            viewHolder.setImageUrl(R.id.tv_department_first_child_icon, UrlUtils.buildPortalUrl(data.getDeptIcon()), false, R.drawable.appointment_default_img_square);
            viewHolder.setText(R.id.tv_department_first_child_title, data.getDepartName2Span());
            setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(View view, PolymerSearchResponseEntity.DeptInfo item, int position) {
        // The param carries the department name and number but is used only on the booking path
        // below.
        DepartmentEntity.Param param = new DepartmentEntity.Param();
        param.setDepartName(item.getDepartName());
        param.setDepartNo(item.getDepartNo());
        if (Constants.funcType.equals(Constants.bookBusinessType)) {
            //预约
            ActivityNavigator.getInstance().startIntent((FragmentActivity) mContext, DoctorChoiceByBookActivity.createIntent(item.getMerchId(), item.getFullName(), param));
        } else {
            // For a restricted merchant, a department whose number is not in departNoList makes
            // the tap do nothing.
            if (MerchantUtils.isRestrictedMerchant(merchId)) {
                if (departNoList.contains(item.getDepartNo()))
                    navigateToRegister(item);
            } else {
                // Merchants that are not restricted can open the Register activity for any
                // department.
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
