/*
 * Lays out polymer search results as one card per section, each card holding its own nested
 * RecyclerView fed by a section-specific child adapter. Item type 1 maps to first-level
 * departments in a two-column grid; 2, 4 and 5 map to second-level departments, doctors and guides
 * in linear lists. Every child adapter is built with showAll false, so a card previews at most
 * three entries, and the look-over-more row appears only when the section has more than three.
 * Tapping that row opens PolymerLookoverMoreActivity with the keywords and the whole section list.
 * merchId and departNoList flow down to the department adapters and to that activity for the
 * restricted-merchant gate.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.activity.PolymerLookoverMoreActivity;
import com.module.appointment.entity.BasePloymerSearchEntity;
import com.module.appointment.entity.SearchDepartmentFirst;
import com.module.appointment.entity.SearchDepartmentSecond;
import com.module.appointment.entity.SearchDoctorSummary;
import com.module.appointment.entity.SearchFaqSummary;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class PolymerSearchResultAdapter extends BaseRecyclerAdapter<BasePloymerSearchEntity> implements View.OnClickListener {

    /**
     * Search keywords, kept only to pass on to the look-over-more screen.
     */
    private String keyWords;
    private String merchId;
    private ArrayList<String> departNoList;

    public PolymerSearchResultAdapter(Context context, String keyWords, List<BasePloymerSearchEntity> items, String merchId, ArrayList<String> departNoList) {
        // No layout id goes to the base class; onCreateViewHolder supplies the card layout itself.
        super(context, items);
        this.keyWords = keyWords;
        this.merchId = merchId;
        this.departNoList = departNoList;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same card layout; the type matters only for how holders are
        // recycled, see getItemViewType.
        return CommonViewHolder.createViewHolder(mContext, parent, R.layout.item_common_polymer_search_result);
    }

    @Override
    protected void convert(CommonViewHolder holder, BasePloymerSearchEntity basePloymerSearchEntity, int position) {
        int type = basePloymerSearchEntity.getItemType();
        View view = holder.getView(R.id.ll_common_polymer_look_over_more);
        // The tag carries this card's entity so the one shared click listener knows which section
        // was tapped; it is reset on each bind because holders are reused.
        view.setTag(basePloymerSearchEntity);
        view.setOnClickListener(this);
        // Five entries show the row and exactly three hide it, matching the three-row cap of the
        // child adapters.
        holder.setVisible(R.id.ll_common_polymer_look_over_more, basePloymerSearchEntity.getData().size() > 3);
        // Types other than 1, 2, 4 and 5 get only the tag and the more-row visibility set.
        if (type == 1) {
            holder.setText(R.id.tv_item_common_search_result_title, "相关一级科室");
            holder.setText(R.id.tv_item_common_search_result_more, "查看更多相关一级科室");
            SearchDepartmentFirst departmentFirst = (SearchDepartmentFirst) basePloymerSearchEntity;
            RecyclerView rvItem = (RecyclerView) holder.getView(R.id.rv_item_common_search_result);
            // A null layout manager marks a newly inflated card: the nested list is configured and
            // given a fresh adapter once, and a recycled card reuses both.
            if (rvItem.getLayoutManager() == null) {
                rvItem.setLayoutManager(new GridLayoutManager(mContext, 2));
                // Nested scrolling is off so the inner list does not scroll on its own inside the
                // outer one.
                rvItem.setNestedScrollingEnabled(false);
                DepartmentFirstAdapter adapter = new DepartmentFirstAdapter(mContext, R.layout.item_department_first_child, departmentFirst.getData(), false, merchId, departNoList);
                rvItem.setAdapter(adapter);
            } else {
                // The cast holds because getItemViewType makes RecyclerView give a type-1 card
                // back only to type-1 items.
                DepartmentFirstAdapter adapter = (DepartmentFirstAdapter) rvItem.getAdapter();
                // The nested adapter was built on the first bound item's list, so clear and addAll
                // replace that list in place, and are skipped when it is already the same list as
                // the new data.
                if (adapter.getData() != departmentFirst.getData()) {
                    adapter.getData().clear();
                    adapter.getData().addAll(departmentFirst.getData());
                }
                // Called even when the list is the same object, so the child rows always rebind.
                adapter.notifyDataSetChanged();
            }
        } else if (type == 2) {
            holder.setText(R.id.tv_item_common_search_result_title, "相关二级科室");
            holder.setText(R.id.tv_item_common_search_result_more, "查看更多相关二级科室");
            SearchDepartmentSecond departmentSecond = (SearchDepartmentSecond) basePloymerSearchEntity;
            RecyclerView rvItem = (RecyclerView) holder.getView(R.id.rv_item_common_search_result);
            // Same one-time setup as type 1, but as a single-column list of second-level
            // departments.
            if (rvItem.getLayoutManager() == null) {
                rvItem.setLayoutManager(new LinearLayoutManager(mContext));
                rvItem.setNestedScrollingEnabled(false);
                DepartmentSecondAdapter adapter = new DepartmentSecondAdapter(mContext, R.layout.item_department_second_child, departmentSecond.getData(), false, merchId, departNoList);
                rvItem.setAdapter(adapter);
            } else {
                DepartmentSecondAdapter adapter = (DepartmentSecondAdapter) rvItem.getAdapter();
                if (adapter.getData() != departmentSecond.getData()) {
                    adapter.getData().clear();
                    adapter.getData().addAll(departmentSecond.getData());
                }
                adapter.notifyDataSetChanged();
            }
        } else if (type == 4) {
            holder.setText(R.id.tv_item_common_search_result_title, "相关医生");
            holder.setText(R.id.tv_item_common_search_result_more, "查看更多相关医生");
            SearchDoctorSummary doctorSummary = (SearchDoctorSummary) basePloymerSearchEntity;
            RecyclerView rvItem = (RecyclerView) holder.getView(R.id.rv_item_common_search_result);
            // Doctor cards carry no merchant data; DoctorSummaryAdapter takes only the list and
            // the showAll flag.
            if (rvItem.getLayoutManager() == null) {
                rvItem.setLayoutManager(new LinearLayoutManager(mContext));
                rvItem.setNestedScrollingEnabled(false);
                DoctorSummaryAdapter adapter = new DoctorSummaryAdapter(mContext, R.layout.appointment_item_search_doctor_summary, doctorSummary.getData(), false);
                rvItem.setAdapter(adapter);
            } else {
                DoctorSummaryAdapter adapter = (DoctorSummaryAdapter) rvItem.getAdapter();
                if (adapter.getData() != doctorSummary.getData()) {
                    adapter.getData().clear();
                    adapter.getData().addAll(doctorSummary.getData());
                }
                adapter.notifyDataSetChanged();
            }
        } else if (type == 5) {
            holder.setText(R.id.tv_item_common_search_result_title, "相关指南");
            holder.setText(R.id.tv_item_common_search_result_more, "查看更多相关指南");
            SearchFaqSummary faqSummary = (SearchFaqSummary) basePloymerSearchEntity;
            RecyclerView rvItem = (RecyclerView) holder.getView(R.id.rv_item_common_search_result);
            // Guide cards follow the same pattern with a FaqSummaryAdapter over the section's
            // data.
            if (rvItem.getLayoutManager() == null) {
                rvItem.setLayoutManager(new LinearLayoutManager(mContext));
                rvItem.setNestedScrollingEnabled(false);
                FaqSummaryAdapter adapter = new FaqSummaryAdapter(mContext, R.layout.item_search_faq_summary_child, faqSummary.getData(), false);
                rvItem.setAdapter(adapter);
            } else {
                FaqSummaryAdapter adapter = (FaqSummaryAdapter) rvItem.getAdapter();
                if (adapter.getData() != faqSummary.getData()) {
                    adapter.getData().clear();
                    adapter.getData().addAll(faqSummary.getData());
                }
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_common_polymer_look_over_more) {
            BasePloymerSearchEntity basePloymerSearchEntity = (BasePloymerSearchEntity) v.getTag();
            // The section list is cast to ArrayList for the intent; the item type tells the next
            // screen which kind of section it is showing.
            ActivityNavigator.getInstance().startIntent((FragmentActivity) mContext, PolymerLookoverMoreActivity.createIntent(keyWords, basePloymerSearchEntity.getItemType(), (ArrayList) basePloymerSearchEntity.getData(), merchId, departNoList));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the item's own type makes RecyclerView pool holders per section, which the
        // child adapter casts in convert rely on.
        return getData().get(position).getItemType();
    }
}
