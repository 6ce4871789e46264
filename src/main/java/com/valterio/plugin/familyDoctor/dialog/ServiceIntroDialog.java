/*
 * Shows a service package in a dialog that can be cancelled, as a list of items under a header
 * with the package name and price. newInstance stores the package in the arguments. initView
 * builds a ServiceIntroductionAdapter over the package's item list and wraps it in a
 * HeaderWrapperAdapter that carries the header. Each tap on an item toggles its selected flag.
 */
package com.valterio.plugin.familyDoctor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.ui.adapter.wrapper.HeaderWrapperAdapter;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.ServiceIntroductionAdapter;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;

import java.util.List;

/**
 * 服务列表
 *
 */
public class ServiceIntroDialog extends BaseDialog {

    private static final String SERVICE_PARAM_KEY = "mServiceParam";

    private DoctorInfoEntity.ServiceParam serviceParam;
    private RecyclerView recyclerView;
    private ServiceIntroductionAdapter serviceAdapter;
    public static ServiceIntroDialog newInstance(DoctorInfoEntity.ServiceParam param) {
        ServiceIntroDialog dialog = new ServiceIntroDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SERVICE_PARAM_KEY, param);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected Builder configBuilder(Builder builder) {
        return builder
                .setLayoutId(R.layout.family_doctor_dialog_service_introduction)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        serviceParam = (DoctorInfoEntity.ServiceParam) getArguments().getSerializable(SERVICE_PARAM_KEY);
        // Without a package or an item list, the recycler view gets no adapter and the dialog
        // stays empty.
        if (serviceParam != null && serviceParam.getPkList() != null) {
            recyclerView = rootView.findViewById(R.id.rv_service_introduction);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            serviceAdapter = new ServiceIntroductionAdapter(getContext(),
                    R.layout.family_doctor_dialog_item_service_introduction, serviceParam.getPkList());

            // The wrapper, not serviceAdapter, is set on the recycler view, so its positions count
            // the header as row 0.
            HeaderWrapperAdapter wrapperAdapter = new HeaderWrapperAdapter(serviceAdapter);
            View header = LayoutInflater.from(getContext()).inflate(R.layout.family_doctor_header_service_introduction, null);
            TextView mTitle = header.findViewById(R.id.tv_service_introducation_title);
            TextView mPrice = header.findViewById(R.id.tv_service_introducation_price);

            mTitle.setText(serviceParam.getServeName());
            // The fee is concatenated without formatting, so a null fee shows as the text null.
            mPrice.setText("服务包价格：" + serviceParam.getFee() + "元");

            wrapperAdapter.addHeaderView(header);
            serviceAdapter.setOnItemClickListener(new ServiceIntroductionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position 含头部，列表下标需减一
                    List<DoctorInfoEntity.PkParam> list = serviceParam.getPkList();
                    // For example, the first item arrives as position 1 and flips the flag at list
                    // index 0. The change goes into the same PkParam objects that the adapter
                    // displays.
                    if (list.get(position -1).isSelected()) {
                        serviceParam.getPkList().get(position -1).setSelected(false);
                    } else {
                        serviceParam.getPkList().get(position -1).setSelected(true);
                    }
                    // Refreshes the wrapper row at the position that includes the header, which is
                    // the row just toggled.
                    wrapperAdapter.notifyItemChanged(position);

                }
            });
            recyclerView.setAdapter(wrapperAdapter);
        }
    }
}
