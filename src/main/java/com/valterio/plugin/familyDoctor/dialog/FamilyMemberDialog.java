/*
 * Lets the user pick one family member from a wheel anchored to the bottom of the screen, over a
 * dimmed backdrop. newInstance puts the members into the arguments, and initView turns each member
 * into a display string in list order. The confirm button closes the dialog and then hands the
 * wheel's current index to the registered OnItemSelectListener, which maps it back to the member
 * list the caller passed in.
 */
package com.valterio.plugin.familyDoctor.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.utils.StringUtils2;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.FamilyMembersEntity;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 家人选择
 */
public class FamilyMemberDialog extends BaseDialog implements View.OnClickListener, OnItemSelectedListener {

    private static String FAMILY_MEMBERS_KEY = "familyMembersParam";
    private TextView titleView;
    private WheelView wheelView;
    private ArrayList<FamilyMembersEntity.FamilyMember> members;
    private OnItemSelectListener itemSelectListener;

    public static FamilyMemberDialog newInstance(List<FamilyMembersEntity.FamilyMember> members) {
        FamilyMemberDialog dateDialog = new FamilyMemberDialog();
        Bundle bundle = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putParcelableArrayList(FAMILY_MEMBERS_KEY, (ArrayList<FamilyMembersEntity.FamilyMember>) members);
        dateDialog.setArguments(bundle);
        return dateDialog;
    }

    @Override
    protected Builder configBuilder(Builder builder) {
        return builder
                .setDimAmount(0.75f)
                .setGravity(Gravity.BOTTOM)
                .setLayoutId(R.layout.family_doctor_dialog_common_summary);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        members = getArguments().getParcelableArrayList(FAMILY_MEMBERS_KEY);
        titleView = rootView.findViewById(R.id.tv_summary_title);// 标题
        wheelView = rootView.findViewById(R.id.wl_summary_choice);//滚轮
        //不循环滚动
        wheelView.setCyclic(false);
        //设置标题信息
        titleView.setText("家人列表");
        rootView.findViewById(R.id.iv_summary_cannel).setOnClickListener(this);
        rootView.findViewById(R.id.btn_ummary_confirm).setOnClickListener(this);

        // With a null or empty list the wheel gets no adapter and shows nothing, but both buttons
        // are still wired above.
        if (members != null && members.size() > 0) {
            List<String> list = new ArrayList<>();
            for (FamilyMembersEntity.FamilyMember member : members) {
                // Each label comes from StringUtils2.fillTemplate applied to the medical card id
                // and the member id, so getMedicalCard() must not be null for any member.
                String info = StringUtils2.fillTemplate(member.getMedicalCard().getCardId(), member.getMemberId());
                list.add(info);
            }
            wheelView.setAdapter(new ArrayWheelAdapter<String>(list));
        }
        wheelView.setOnItemSelectedListener(this);
    }

    /**
     * Left empty because the selection is read only once, through getCurrentItem, when confirm is
     * tapped.
     */
    @Override
    public void onItemSelected(int index) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dismissing first means both cancel and confirm close the dialog, and only confirm goes
        // on to notify.
        dismiss();
        if (id == R.id.btn_ummary_confirm) {
            // The listener is a plain field set after creation, so a dialog recreated from its
            // arguments has none, and confirm then only closes it.
            if (itemSelectListener != null && wheelView != null) {
                //获取到选中的index
                itemSelectListener.onItemSelect(wheelView.getCurrentItem());
            }
        }
    }

    /**
     * 设置item选择监听
     *
     * @param itemSelectListener 监听器
     * @return this
     */
    public FamilyMemberDialog setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        // Returns this so the call can be chained onto newInstance before the dialog is shown.
        this.itemSelectListener = itemSelectListener;
        return this;
    }

    /**
     * 选择item监听
     */
    public interface OnItemSelectListener {

        /**
         * 选择item
         *
         * @param currentItem 当前的index
         */
        void onItemSelect(int currentItem);
    }
}
