/*
 * Lets the user pick a department at a dental hospital from two linked lists: top-level areas on
 * one side, and on the other the departments found two levels below the selected area, narrowed by
 * a search box. Data comes from DepartmentDialogPresenter through showDepartment. The shared
 * fields departments and selectedIndex decide what filterDepartments puts in the right-hand list;
 * that method runs on an area tap, on each text change and on every new result. Tapping a
 * department opens the booking or registration doctor screen according to Constants.funcType.
 * Switching hospitals uses request code 101, clears the search and always reloads.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.module.appointment.R;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.mvp_presenter.DepartmentDialogPresenter;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import app.appointment.view.DepartmentView;
import config.Constants;
import io.reactivex.functions.Consumer;

/**
 * 口腔医院科室选择页面
 *
 */

public class DepartmentChoiceTeethActivity extends BaseActivity<DepartmentDialogPresenter> implements DepartmentView {

    /**
     * toolbar
     */
    private FrameLayout toolbarLeft;
    private TextView toolbarTitle;
    private LinearLayout hospitalSelector;
    /**
     * 选中的医院名称
     */
    private TextView hospitalNameView;
    /**
     * 搜索输入框
     */
    private EditText searchEdit;

    /**
     * 科室大区列表
     */
    private RecyclerView areaRecycler;
    private BaseQuickAdapter<DepartmentEntity.Param, BaseViewHolder> areaAdapter;

    /**
     * 科室列表
     */
    private RecyclerView departmentRecycler;
    private BaseQuickAdapter<DepartmentEntity.Param, BaseViewHolder> departmentAdapter;

    /**
     * 当前医院的商户号
     */
    private String merchId;
    /**
     * 当前医院的商户名称
     */
    private String merchName;

    /**
     * Holds the last top-level area list; the same list is handed to areaAdapter, so selectedIndex
     * indexes both.
     */
    private List<DepartmentEntity.Param> departments = new ArrayList<>();
    private int selectedIndex = 0;

    /**
     * 过滤科室
     */
    private void filterDepartments() {
        String searchText = searchEdit.getText().toString().trim();
        List<DepartmentEntity.Param> filterDepartments = new ArrayList<>();
        for (int i = 0; i < departments.size(); i++) {
            // Every other area is skipped; when departments is empty nothing is collected and the
            // list is cleared.
            if(i != selectedIndex)
                continue;

            DepartmentEntity.Param param = departments.get(i);
            if(param.getChildList() == null
                    || param.getChildList().size() <= 0)
                continue;

            for (int j = 0; j < param.getChildList().size(); j++) {
                DepartmentEntity.Param departmentParam = param.getChildList().get(j);
                if(departmentParam.getChildList() == null
                        || departmentParam.getChildList().size() <= 0)
                    continue;
                if(StringUtils2.isEmptyOrNull(searchText)){//为空，获取所有科室
                    filterDepartments.addAll(departmentParam.getChildList());
                    continue;
                }

                for (int k = 0; k < departmentParam.getChildList().size(); k++) {
                    DepartmentEntity.Param secondItem = departmentParam.getChildList().get(k);
                    if(!StringUtils2.isEmptyOrNull(secondItem.getDepartName())){
                        if(secondItem.getDepartName().contains(searchText)){
                            filterDepartments.add(secondItem);
                        }
                    }else {
                        filterDepartments.add(secondItem);
                    }
                }
            }
        }
        // The whole list is replaced; convert reads the search text again to highlight each row.
        this.departmentAdapter.setNewData(filterDepartments);
    }

    public static Intent getIntent(String merchId, String merchName){
        Intent intent = new Intent(AppUtils2.getContext(), DepartmentChoiceTeethActivity.class);
        intent.putExtra(Constants.MERCH_ID, merchId);
        intent.putExtra(Constants.MERCH_NAME, merchName);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.appointment_activity_department_choice_teeth;
    }

    private void initRecyclerView(){
        areaRecycler = findViewById(R.id.rv_hospital_area);
        (areaAdapter = new BaseQuickAdapter<DepartmentEntity.Param, BaseViewHolder>(R.layout.appointment_item_hospital_area) {
            @Override
            protected void convert(BaseViewHolder helper, DepartmentEntity.Param item) {
                helper.setText(R.id.tv_hospital_area, item.getDepartName());
                if(item.isChecked()){
                    helper.getView(R.id.view_blue).setVisibility(View.VISIBLE);
                    helper.setBackgroundColor(R.id.rlyt_hospital_area, getResources().getColor(android.R.color.white));
                    helper.setTextColor(R.id.tv_hospital_area, getResources().getColor(R.color.appointment_colorFF4475D6));
                }else {
                    helper.getView(R.id.view_blue).setVisibility(View.GONE);
                    helper.setBackgroundColor(R.id.rlyt_hospital_area, getResources().getColor(R.color.color_f5f5f5));
                    helper.setTextColor(R.id.tv_hospital_area, getResources().getColor(R.color.appointment_color_666666));
                }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the area that is already selected does nothing.
                if(position == selectedIndex)
                    return;

                areaAdapter.getData().get(position).setChecked(true);
                // selectedIndex still holds the old index here, so it must be updated only after
                // the old row is unchecked.
                areaAdapter.getData().get(selectedIndex).setChecked(false);
                areaAdapter.notifyDataSetChanged();

                selectedIndex = position;
                // Rebuilds the department list for the new area, keeping the current search text.
                filterDepartments();
            }
        });
        areaRecycler.setAdapter(areaAdapter);

        departmentRecycler = findViewById(R.id.rv_hospital_department);
        (departmentAdapter = new BaseQuickAdapter<DepartmentEntity.Param, BaseViewHolder>(R.layout.appointment_item_hospital_department) {
            @Override
            protected void convert(BaseViewHolder helper, DepartmentEntity.Param item) {
                // Colours the first occurrence of the search text. Example: name "xabc" and search
                // "ab" give start 1 and end 3, so characters 1 and 2 are coloured; a start of -1
                // means no match and the plain name is shown.
                String departmentName = item.getDepartName();
                String searchText = searchEdit.getText().toString().trim();
                if(!StringUtils2.isEmptyOrNull(searchText)){
                    if(!StringUtils2.isEmptyOrNull(departmentName)){
                        int start = departmentName.indexOf(searchText);
                        int end = start + searchText.length();
                        if(start != -1
                                && end != -1){
                            Spannable span = new SpannableString(departmentName) ;
                            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)),
                                    start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            helper.setText(R.id.tv_department_name, span);
                        }else {
                            helper.setText(R.id.tv_department_name, departmentName);
                        }
                    }
                }else {
                    helper.setText(R.id.tv_department_name, departmentName);
                }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's current data, which is the filtered list, at
                // the tapped position.
                if(TextUtils.equals(Constants.HIS_DISABLED, departmentAdapter.getData().get(position).getHisEnabled())){//暂不排班
                    ToastUtils2.show("当前科室暂无排班");
                    return;
                }
                // Booking passes the whole entity; registration passes only its number and name.
                if(Constants.FUNC_TYPE_BOOK.equals(Constants.funcType)){
                    ActivityNavigator.getInstance().startIntent(DepartmentChoiceTeethActivity.this,
                            DoctorChoiceByBookActivity.createIntent(merchId, merchName, departmentAdapter.getData().get(position)));
                }else {
                    ActivityNavigator.getInstance().startIntent(DepartmentChoiceTeethActivity.this,
                            DoctorChoiceByRegisterActivity.createIntent(merchId, merchName, departmentAdapter.getData().get(position).getDepartNo(), departmentAdapter.getData().get(position).getDepartName()));
                }
            }
        });
        departmentRecycler.setAdapter(departmentAdapter);
    }

    private void initView(){
        toolbarLeft = findViewById(R.id.llyt_tool_bar_left);
        toolbarLeft.setVisibility(View.VISIBLE);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTitle = findViewById(R.id.tv_tool_bar_title);
        toolbarTitle.setText("选择科室");
        hospitalSelector = findViewById(R.id.llyt_select_hospital);
        hospitalNameView = findViewById(R.id.tv_hospital_name);
        this.hospitalNameView.setText(merchName);
        hospitalSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换医院
                if(ActivityUtils.isActivityExistsInStack(HospitalChoiceActivity.class)){
                    finish();
                }else {
                    // The result returns through onActivityResult with request code 101.
                    startActivityForResult(HospitalChoiceActivity.getIntent(DepartmentChoiceTeethActivity.this, 101), 101);
                }
            }
        });

        searchEdit = (EditText) findViewById(R.id.et_search_content);
        // RxBinding's textChanges emits the current text as soon as it is subscribed, so
        // filterDepartments runs at once. That is why departmentAdapter must already exist, and
        // why initRecyclerView is called first.
        RxTextView.textChanges(searchEdit).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence message) throws Exception {
                filterDepartments();
            }
        });
    }

    @Override
    public void showDepartment(DepartmentEntity departmentEntity) {
        // Null or empty results clear both lists.
        if(departmentEntity != null
                && departmentEntity.getParam() != null
                && departmentEntity.getParam().size() > 0){
            //科室分区
            selectedIndex = 0;
            // selectedIndex is reset and the first area marked checked before the list reaches the
            // adapter, so the first area appears selected and an old index cannot point past a
            // shorter list.
            departmentEntity.getParam().get(selectedIndex).setChecked(true);
            departments = departmentEntity.getParam();
            areaAdapter.setNewData(departments);
            //科室设置
            filterDepartments();
        }else {
            // A null or empty result clears both lists through the same path.
            selectedIndex = 0;
            departments = new ArrayList<>();
            areaAdapter.setNewData(departments);
            filterDepartments();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK.
        if(requestCode == 101
                && resultCode == -1
                && data != null){
            // The search is cleared before the reload, so the new hospital's departments appear
            // unfiltered.
            searchEdit.setText("");
            merchId = data.getStringExtra(Constants.MERCH_ID);
            merchName = data.getStringExtra(Constants.MERCH_NAME);
            hospitalNameView.setText(merchName);
            // Unlike the grid-based screen, this always reloads, even when the same hospital is
            // chosen again.
            getPresenter().loadDepartmentsWithDialog(merchId);
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The keyboard starts hidden even though the screen contains a search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        merchId = getIntent().getStringExtra(Constants.MERCH_ID);
        merchName = getIntent().getStringExtra(Constants.MERCH_NAME);
        // Must come before initView, whose text subscription calls filterDepartments straight
        // away.
        initRecyclerView();
        initView();
        getPresenter().loadDepartmentsWithDialog(merchId);
    }

    @Override
    public void onError(String msg) {
        // Closes any loading dialog and shows the message; both lists keep their current data.
        dismissDialog();
        ToastUtils2.show(msg);
    }

}
