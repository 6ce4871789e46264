/*
 * Drives a three-level symptom browser: tabs of top-level body parts, a list of deeper parts under
 * the chosen tab, and a paged list of symptoms for the chosen deeper part. A UserInfoEvent starts
 * the chain: a sex change asks for top-level parts, which fill the tabs. Choosing a tab asks for
 * deeper parts, whose arrival selects the first one and reloads symptoms, and each symptom page
 * then lands in onSymptomsLoaded. The presenter answers through the BodyPartView callbacks, while
 * sex, ageRange, selectedDeepIndex, pageNum and refreshing carry state between these steps.
 */
package com.taltalio.smartguidance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sherlockshi.widget.CenterSelectionTabLayout;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.mvp.view.BaseFragment;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.smartguidance.R;
import com.taltalio.smartguidance.activity.OtherSymptomActivity;
import com.taltalio.smartguidance.entity.DeepBodyPart;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;
import com.taltalio.smartguidance.mvp_p.BodyPartPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.UserInfoEvent;
import view.BodyPartView;

public class SymptomTableFragment extends BaseFragment<BodyPartPresenter> implements BodyPartView {
    /**
     * 根据性别查询到的一级区位
     */
    private List<TopBodyPartEntity.TopBodyPart> topBodyParts = new ArrayList<>();
    /**
     * 标签
     */
    private CenterSelectionTabLayout tabLayout;

    /**
     * 深层次部位
     */
    private RecyclerView deepBodyPartRecycler;
    /**
     * Each item carries its own selected flag for highlighting; selectedDeepIndex must point at
     * the flagged item, because requestSymptoms reads the part id at that index.
     */
    private BaseQuickAdapter<DeepBodyPart, BaseViewHolder> deepBodyPartAdapter;
    /**
     * 相关症状
     */
    private RecyclerView symptomRecycler;
    private BaseQuickAdapter<SymptomEntity.Symptom, BaseViewHolder> symptomAdapter;
    private View emptyView;

    /**
     * 当前显示的分页编号
     */
    private int pageNum = 0;
    /**
     * 当前是否正在刷新
     * true：刷新  false：加载更多
     */
    private boolean refreshing = true;
    /**
     * 性别
     */
    private String sex;
    /**
     * 年龄区间
     */
    private String ageRange;
    /**
     * 选中的一级区位
     */
    private TopBodyPartEntity.TopBodyPart selectedTopBodyPart;
    /**
     * 选中的深层次区位条目的序号
     */
    private int selectedDeepIndex = 0;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // The callbacks write into these views and adapters, and the tab listener clears both
        // lists, so all three must be built here before any request is made.
        initTopBodyPartTabs();
        initDeepBodyPartList();
        initSymptomList();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.guidance_fragment_symptom_table;
    }

    /**
     * 性别变化时重新查询一级区位，否则年龄区间变化时重新加载症状
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoEvent userInfoEvent) {
        // A field counts as changed only when the event carries a non-empty value that differs
        // from the stored one. The value is still copied in below, so an event with sex "" leaves
        // sexChanged false yet clears the stored sex.
        boolean sexChanged = !TextUtils.isEmpty(userInfoEvent.sex) && !TextUtils.equals(sex, userInfoEvent.sex);
        boolean ageRangeChanged = !TextUtils.isEmpty(userInfoEvent.ageRange) && !TextUtils.equals(ageRange, userInfoEvent.ageRange);
        sex = userInfoEvent.sex;
        ageRange = userInfoEvent.ageRange;
        // A sex change wins: when both fields change, only the top-level request goes out here,
        // and the new ageRange is already stored for later symptom requests.
        if (sexChanged) requestDeepBodyParts();
        else if (ageRangeChanged) reloadSymptoms();
    }

    //#################后台任务相关#################

    /**
     * 查询某一体表部位下的相关症状
     */
    private void requestSymptoms() {
        // No request is made without an age range or a loaded deeper-part list, since the part id
        // is taken from that list at selectedDeepIndex.
        if (TextUtils.isEmpty(ageRange) || deepBodyPartAdapter == null || deepBodyPartAdapter.getData() == null || deepBodyPartAdapter.getData().size() == 0)
            return;
        Map map = new HashMap();
        map.put("partId", deepBodyPartAdapter.getData().get(selectedDeepIndex).getId());
        map.put("peopleSex", sex);
        map.put("ageRange", ageRange);
        // pageNum is zero-based and sent as a string. It advances only in onSymptomsLoaded after a
        // non-empty page, so the first request sends "0" and the next load-more sends "1".
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "20");
        if (refreshing) showDialog();
        getPresenter().loadSymptoms(map);
    }

    /**
     * 按性别查询一级区位列表
     */
    private void requestDeepBodyParts() {
        Map map = new HashMap();
        map.put("peopleSex", sex);
        getPresenter().loadTopBodyParts(map);
    }

    //################相关症状表格函数###################

    /**
     * 初始化相关症状展示列表
     */
    private void initSymptomList() {
        emptyView = rootView.findViewById(R.id.tv_empty_view);
        symptomRecycler = rootView.findViewById(R.id.rv_symptom);
        symptomAdapter = new BaseQuickAdapter<SymptomEntity.Symptom, BaseViewHolder>(R.layout.guidance_item_symptom_table) {

            @Override
            protected void convert(BaseViewHolder helper, final SymptomEntity.Symptom item) {
                helper.setText(R.id.tv_symptom_name, item.getSymptomName());
                helper.addOnClickListener(R.id.llyt_symptom);
            }
        };
        // A tap on a row's llyt_symptom view opens OtherSymptomActivity with that symptom's name
        // and id plus the current ageRange and sex.
        symptomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = OtherSymptomActivity.newIntent(symptomAdapter.getData().get(i).getSymptomName(), symptomAdapter.getData().get(i).getSymptomId(), ageRange, sex);
                ActivityNavigator.getInstance().startIntent(getActivity(), intent);
            }
        });
        // The listener is bound to symptomRecycler. loadMoreSymptoms switches to append mode
        // before asking for the current pageNum.
        symptomAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreSymptoms();
            }
        }, symptomRecycler);
        symptomRecycler.setAdapter(symptomAdapter);
    }

    private void loadMoreSymptoms() {
        refreshing = false;
        requestSymptoms();
    }

    /**
     * 重新加载症状表格
     */
    private void reloadSymptoms() {
        refreshing = true;
        pageNum = 0;
        // Load-more stays off while the list is cleared and the first page is pending;
        // onSymptomsLoaded turns it back on after a refresh.
        symptomAdapter.setEnableLoadMore(false);
        symptomAdapter.setNewData(new ArrayList<SymptomEntity.Symptom>());
        emptyView.setVisibility(View.GONE);
        requestSymptoms();
    }

    /**
     * 异步更新症状列表
     */
    @Override
    public void onSymptomsLoaded(List<SymptomEntity.Symptom> symptoms) {
        // An empty or null reply returns here before pageNum++, so the size == 0 branch below is
        // never reached. On load more, the footer is ended and the rows already there stay shown.
        if (symptoms == null || symptoms.size() == 0) {
            if (!refreshing) {
                // A null page is treated as a failed load-more and an empty one as the end of
                // data. pageNum is left as it was, so a retried load-more asks for the same page.
                if (symptoms == null) symptomAdapter.loadMoreFail();
                else symptomAdapter.loadMoreEnd(false);
                return;
            }
            // On a refresh, null and empty replies get the same failure toast and the empty label.
            ToastUtils2.show(R.string.guidance_get_symptom_list_fail);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // Example: a first page of 20 rows moves pageNum from 0 to 1, so the next load-more
        // requests page "1".
        pageNum++;
        int size = symptoms.size();
        if (refreshing) {
            if (size == 0) {
                symptomAdapter.setNewData(new ArrayList<SymptomEntity.Symptom>());
                emptyView.setVisibility(View.VISIBLE);
            } else symptomAdapter.setNewData(symptoms);
        } else {
            if (size > 0) symptomAdapter.addData(symptoms);
        }
        // Getting fewer than the requested 20 rows means there is no further page. With 7 rows,
        // load-more is ended, with a toast when appending; with 20 rows, loadMoreComplete lets
        // another page be requested. loadMoreEnd receives refreshing, so it gets true for a short
        // first page and false for a short later page.
        if (size < 20) {
            symptomAdapter.loadMoreEnd(refreshing);
            if (!refreshing) ToastUtils.showShort(R.string.guidance_no_more_data);
        } else symptomAdapter.loadMoreComplete();
        if (refreshing) symptomAdapter.setEnableLoadMore(true);
    }

    /**
     * 无内容时，显示无数据标签
     */
    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    //#################深层次检查部位表格相关函数####################

    private void initDeepBodyPartList() {
        deepBodyPartRecycler = rootView.findViewById(R.id.rv_deep_body_part);
        deepBodyPartAdapter = new BaseQuickAdapter<DeepBodyPart, BaseViewHolder>(R.layout.guidance_item_deep_body_part) {

            @Override
            protected void convert(BaseViewHolder helper, DeepBodyPart item) {
                helper.setText(R.id.tv_deep_body_part, item.getPartName());
                if (item.isSelected()) {
                    helper.setBackgroundRes(R.id.tv_deep_body_part, R.drawable.guidance_bg_symptom_table_pressed);
                    helper.setTextColor(R.id.tv_deep_body_part, getResources().getColor(R.color.guidanceColorTextGreen));
                } else {
                    helper.setBackgroundRes(R.id.tv_deep_body_part, R.drawable.guidance_bg_symptom_table_normal);
                    helper.setTextColor(R.id.tv_deep_body_part, getResources().getColor(R.color.guidanceColorTextGreyDark));
                }
                helper.addOnClickListener(R.id.tv_deep_body_part);
            }
        };
        deepBodyPartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Tapping the already-selected item skips the flag swap but still reloads symptoms
                // from page 0.
                if (i != selectedDeepIndex) {
                    // Example: with item 0 selected, a tap on item 2 sets item 2, clears item 0,
                    // redraws the list and only then sets selectedDeepIndex to 2. The old index
                    // has to be read before it is overwritten.
                    deepBodyPartAdapter.getData().get(i).setSelected(true);
                    deepBodyPartAdapter.getData().get(selectedDeepIndex).setSelected(false);
                    deepBodyPartAdapter.notifyDataSetChanged();
                    selectedDeepIndex = i;
                }
                reloadSymptoms();
            }
        });
        deepBodyPartRecycler.setAdapter(deepBodyPartAdapter);
    }

    /**
     * 异步切换至新的深层次区位表格
     */
    @Override
    public void onDeepBodyPartsLoaded(List<DeepBodyPart> deepBodyParts) {
        // A null list shows a toast and nothing else, so the deeper list and symptoms are left as
        // they are.
        if (deepBodyParts == null) {
            showToast(getResources().getString(R.string.guidance_get_deep_body_part_list_fail));
            return;
        }
        // With no deeper parts, a single preselected entry built from selectedTopBodyPart's id and
        // name stands in, so symptoms are queried with the top-level part's id as partId. This
        // relies on a tab selection having set selectedTopBodyPart.
        if (deepBodyParts.size() == 0) {
            List<DeepBodyPart> list = new ArrayList<>();
            list.add(new DeepBodyPart(selectedTopBodyPart.getId(), selectedTopBodyPart.getPartName(), true));
            deepBodyPartAdapter.setNewData(list);
        } else {
            // Only item 0 is flagged, matching the selectedDeepIndex of 0 that tab selection sets.
            for (int i = 0; i < deepBodyParts.size(); i++) {
                if (i == 0) deepBodyParts.get(i).setSelected(true);
                else deepBodyParts.get(i).setSelected(false);
            }
            deepBodyPartAdapter.setNewData(deepBodyParts);
        }
        reloadSymptoms();
    }

    //#########################初始化一级区位表格############################

    /**
     * 初始化一级区位标签列表
     */
    private void initTopBodyPartTabs() {
        tabLayout = rootView.findViewById(R.id.center_selection_tab_layout);
        tabLayout.setOnItemSelectListener(new CenterSelectionTabLayout.onItemSelectListener() {
            @Override
            public void onItemSelect(int index) {
                // Resets the deeper selection to 0 and clears both lists and the empty label, then
                // asks for the tab's deeper parts by its id; the reply arrives in
                // onDeepBodyPartsLoaded.
                selectedDeepIndex = 0;
                selectedTopBodyPart = topBodyParts.get(index);
                deepBodyPartAdapter.setNewData(new ArrayList<DeepBodyPart>());
                symptomAdapter.setNewData(new ArrayList<SymptomEntity.Symptom>());
                emptyView.setVisibility(View.GONE);
                Map map = new HashMap();
                map.put("id", topBodyParts.get(index).getId());
                getPresenter().loadDeepBodyParts(map);
            }
        });
        tabLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 异步更新一级区位标签
     */
    @Override
    public void onTopBodyPartsLoaded(List<TopBodyPartEntity.TopBodyPart> topBodyParts) {
        // A null or empty reply only shows a toast, leaving the previous tabs and topBodyParts in
        // place.
        if (topBodyParts == null || topBodyParts.size() == 0) {
            showToast(getResources().getString(R.string.guidance_query_top_body_part_list_fail));
            return;
        }
        // The entries are copied into the field list because the tab listener maps a tab index
        // back to an entry here; tab i shows the partName of entry i.
        this.topBodyParts.clear();
        this.topBodyParts.addAll(topBodyParts);
        List<String> tabStrs = new ArrayList<>();
        for (int i = 0; i < this.topBodyParts.size(); i++) {
            tabStrs.add(this.topBodyParts.get(i).getPartName());
        }
        tabLayout.setData(tabStrs);
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }
}
