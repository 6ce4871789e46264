/*
 * Builds a bottom sheet that lists hospital guides, lets the user narrow them with a search box
 * and reports the tapped item to a listener. A caller fills a Creater with the list, the selected
 * merchant id and a listener, then calls create(), which hands the Creater to a new dialog.
 * initView reads those values, sizes the list, binds the adapter and rebuilds the shown data on
 * every text change. Closing the view drops the Creater.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.lorvivan.ehui.utils.ScreenUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChangeHosDialog extends BaseDialog {

    /**
     * Set only through Creater.create() and cleared in onDestroyView; initView reads the list, the
     * selected id and the click listener from it.
     */
    private Creater creater;

    private TextView cancelText;
    private EditText searchInput;
    private RecyclerView recyclerView;

    /**
     * Full list from the Creater; filterData is either this same list or a new list of matches for
     * the current search text.
     */
    List<MedicalGuideDTO> hosGuides;

    List<MedicalGuideDTO> filterData;
    private String merchId;

    @Override
    protected Builder configBuilder(Builder builder) {
        // Full screen width, anchored to the bottom edge.
        builder.setWidthScale(1.0f);
        builder.setGravity(Gravity.BOTTOM);
        return builder.setLayoutId(R.layout.dialog_change_hos_list);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Without a Creater (recreated after rotation or process restore, as it isn't saved) the
        // dialog closes itself rather than stay bare with no list and a dead cancel button.
        if (creater == null) {
            dismissSafely();
            return;
        }
        hosGuides = creater.medicalGuideDTOS;
        merchId = creater.medicalHosId;
        // 1.init ui
        recyclerView = view.findViewById(R.id.dialog_change_hos_list);
        cancelText = view.findViewById(R.id.tv_cancel);
        searchInput = view.findViewById(R.id.et_search_content);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Makes the list as tall as the screen below the status bar, for example 2340 - 80 = 2260
        // px, so long lists scroll inside it.
        layoutParams.height = ScreenUtils2.getScreenHeight() - ScreenUtils2.getStatusBarHeight();
        recyclerView.setLayoutParams(layoutParams);
        // 2.set UI
        if (hosGuides != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            filterData = hosGuides;
            final HosListAdapter adapter = new HosListAdapter(filterData, merchId);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Closes first, then reports the item and position from the adapter's current
                    // data; after a search that is the filtered list, so the position counts
                    // within the matches, not the full list.
                    ChangeHosDialog.this.dismissSafely();
                    if (ChangeHosDialog.this.creater.mListener != null) {
                        creater.mListener.onItemClick(adapter.getData().get(position), position);
                    }
                }
            });
            adapter.bindToRecyclerView(recyclerView);
            adapter.setEmptyView(R.layout.include_no_data2);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty query restores the full list; otherwise String.contains keeps
                    // entries whose merchant name includes the text as typed, case-sensitive,
                    // skipping null names: "City" keeps "West City Hospital", "city" does not.
                    if (s.toString().isEmpty()) {
                        filterData = hosGuides;
                    } else {
                        List<MedicalGuideDTO> chat = new ArrayList<>();
                        for (MedicalGuideDTO dto : hosGuides) {
                            if (dto.getMerchName() != null && dto.getMerchName().contains(s.toString())) {
                                chat.add(dto);
                            }
                        }
                        filterData = chat;
                    }
                    // Swaps the shown rows; when nothing matches, the empty view set above is
                    // displayed.
                    adapter.setNewData(filterData);
                }
            });
        }
        // 3.set listener
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });
    }

    /**
     * Rows show each guide's full name and highlight the one whose merchant id equals the dialog's
     * merchId field.
     */
    private class HosListAdapter extends BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder> {

        public HosListAdapter(List<MedicalGuideDTO> data, String merchId) {
            super(R.layout.item_dialog_change_hos, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedicalGuideDTO item) {
            if (item != null) {
                // Resets the check mark and colour first because rows are recycled; without this a
                // reused row could keep the highlight of an earlier item.
                helper.setGone(R.id.iv_choosed, false);
                helper.setTextColor(R.id.tv_hos_name, getActivity().getResources().getColor(R.color.text_assist));
                // The full name is written only when the merchant name is non-empty; otherwise the
                // row keeps whatever text it had.
                if (!TextUtils.isEmpty(item.getMerchName())) {
                    helper.setText(R.id.tv_hos_name, item.getFullName());
                }
                if (!TextUtils.isEmpty(merchId) && merchId.equals(item.getMerchId()) ) {
                    helper.setTextColor(R.id.tv_hos_name, getActivity().getResources().getColor(R.color.theme));
                    helper.setGone(R.id.iv_choosed, true);
                }
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A tap outside the sheet closes it without calling the listener.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (creater != null) {
            // Releases the list and listener with the view; if this instance builds its view
            // again, initView finds no Creater and dismisses.
            creater = null;
        }
    }

    private void setCreater(Creater creater) {
        this.creater = creater;
    }

    public static class Creater implements Serializable {

        List<MedicalGuideDTO> medicalGuideDTOS;

        String medicalHosId;

        BaseRecyclerAdapter.OnItemClickListener mListener;

        /**
         * Typical order: setMedicalGuideDTOs and setListener, then create() and show the returned
         * dialog.
         */
        public ChangeHosDialog create() {
            ChangeHosDialog dialog = new ChangeHosDialog();
            dialog.setCreater(this);
            return dialog;
        }

        public Creater setMedicalGuideDTOs(List<MedicalGuideDTO> medicalGuideDTOs,String merchId) {
            this.medicalGuideDTOS = medicalGuideDTOs;
            this.medicalHosId = merchId;
            return this;
        }

        public Creater setListener(BaseRecyclerAdapter.OnItemClickListener listener) {
            this.mListener = listener;
            return this;
        }

    }

}
