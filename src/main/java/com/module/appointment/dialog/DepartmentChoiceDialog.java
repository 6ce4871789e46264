/*
 * Lets the user pick a hospital department from a list passed in through the arguments, filtering
 * it as they type and then opening a doctor-choice screen. Each keystroke rebuilds
 * filteredDepartments, the list the grid adapter holds, so the grid shows the current matches and
 * stays empty until something is typed. Tapping a department with children opens a side drawer
 * listing them. Tapping one without children, or a child in the drawer, starts the booking or
 * registration activity chosen by Constants.funcType, using the merchant id and full name from the
 * medical guide argument.
 */
package com.module.appointment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.activity.DoctorChoiceByBookActivity;
import com.module.appointment.activity.DoctorChoiceByRegisterActivity;
import com.module.appointment.adapter.DepartmentAdapter;
import com.module.appointment.adapter.SubDepartmentAdapter;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.MedicalGuideEntity;
import com.module.appointment.widget.GridSpacingItemDecoration;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.utils.ScreenUtils2;
import com.lorvivan.ehui.utils.StringUtils2;
import config.Constants;

import java.util.ArrayList;
import java.util.List;

public class DepartmentChoiceDialog extends BaseDialog implements TextWatcher, View.OnClickListener {

    private static final String DEPARTMENT_LIST_KEY = "DepartmentEntity";
    private static final String MEDICAL_GUIDE_KEY = "medicalGuideParam";

    private EditText searchInput;
    private RecyclerView searchResultView;
    private DepartmentAdapter departmentAdapter;
    /**
     * Full list from the arguments. It is never null after initView, which swaps a missing list
     * for an empty one.
     */
    private List<DepartmentEntity.Param> departments;
    /**
     * Backing list shared with departmentAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<DepartmentEntity.Param> filteredDepartments;

    private RecyclerView drawerContentView;//抽屉布局的内容
    private SubDepartmentAdapter subDepartmentAdapter;
    private TextView subDepartmentTitle;

    private MedicalGuideEntity.Param medicalGuide;

    private DrawerLayout drawerLayout;
    private View drawerView;

    /**
     * Holds the department whose children are in the drawer, or the one opened directly. The
     * drawer's child click renames this entity to the chosen child's name.
     */
    private DepartmentEntity.Param selectedDepartment;

    /**
     * Both values travel in the arguments bundle and are read back in initView. The guide supplies
     * the merchant id and full name for every navigation.
     */
    public static DepartmentChoiceDialog newInstance(ArrayList<DepartmentEntity.Param> datas,
                                                     MedicalGuideEntity.Param medicalGuideParam) {
        DepartmentChoiceDialog dialog = new DepartmentChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(DEPARTMENT_LIST_KEY, datas);
        bundle.putParcelable(MEDICAL_GUIDE_KEY, medicalGuideParam);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected Builder configBuilder(Builder builder) {
        return builder.setLayoutId(R.layout.appointment_dialog_department_choice)
                .setGravity(Gravity.TOP);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        searchInput = view.findViewById(R.id.et_input);
        searchInput.setHint("请输入要搜索的科室名称");
        searchInput.addTextChangedListener(this);
        view.findViewById(R.id.iv_search_dialog_close).setOnClickListener(this);
        searchResultView = view.findViewById(R.id.rv_search_result);
        drawerContentView = view.findViewById(R.id.rc_drawer_content);

        // 获取传递的科室列表
        departments = getArguments().getParcelableArrayList(DEPARTMENT_LIST_KEY);

        filteredDepartments = new ArrayList<>();
        if (departments == null) {
            departments = new ArrayList<>();
        }
        medicalGuide = getArguments().getParcelable(MEDICAL_GUIDE_KEY);

        drawerView = view.findViewById(R.id.ll_drawer_layout_content);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        subDepartmentTitle = view.findViewById(R.id.tv_sub_department_title);
        // The drawer takes 80 percent of the screen width, for example 864 px on a 1080 px wide
        // screen.
        drawerView.getLayoutParams().width = (int) (ScreenUtils2.getScreenWidth() * 0.8f);
        // Locked closed so swiping cannot open it. Only the openDrawer call in the department
        // click handler shows it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        view.findViewById(R.id.iv_drawer_close).setOnClickListener(this);
        view.findViewById(R.id.iv_search_dialog_close).setOnClickListener(this);

        // The adapter holds filteredDepartments itself, so onTextChanged only has to mutate that
        // list and notify.
        departmentAdapter = new DepartmentAdapter(getContext(), R.layout.appointment_item_department_infos, filteredDepartments);
        searchResultView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        searchResultView.addItemDecoration(new GridSpacingItemDecoration(2, 15));
        searchResultView.setAdapter(departmentAdapter);

        departmentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DepartmentEntity.Param>() {
            @Override
            public void onItemClick(View itemView, DepartmentEntity.Param item, int position) {
                // Hides the keyboard before the drawer opens or the next activity starts.
                hideKeyboard();
                // A non-null, non-empty child list decides the branch. Such a department only
                // opens the drawer and does not navigate by itself.
                if (item.getChildList() != null && item.getChildList().size() > 0) {
                    subDepartmentTitle.setText(item.getDepartName());
                    drawerLayout.openDrawer(drawerView);
                    selectedDepartment = item;
                    // subDepartmentAdapter is assigned later in initView, but this handler runs
                    // only on a tap after initView has finished, so the field is set by then. Its
                    // data list is refilled in place with this department's children.
                    subDepartmentAdapter.getData().clear();
                    subDepartmentAdapter.getData().addAll(item.getChildList());
                    subDepartmentAdapter.notifyDataSetChanged();
                } else {
                    // 科室无二级目录则直接进入该科室
                    selectedDepartment = item;
                    selectedDepartment.setDepartName(item.getDepartName());
                    // Book mode passes the whole entity, and any other mode passes only the
                    // department number and name. The dialog stays open on this path, unlike the
                    // drawer path.
                    if (Constants.funcType.equals(Constants.MODE_BOOK)) {
                        ActivityNavigator.getInstance().startIntent(getActivity(),
                                DoctorChoiceByBookActivity.createIntent(medicalGuide.getMerchId(), medicalGuide.getFullName(), selectedDepartment));
                    } else {
                        ActivityNavigator.getInstance().startIntent(getActivity(),
                                DoctorChoiceByRegisterActivity.createIntent(medicalGuide.getMerchId(), medicalGuide.getFullName(),
                                        selectedDepartment.getDepartNo(), selectedDepartment.getDepartName()));

                    }
                }
            }
        });

        subDepartmentAdapter = new SubDepartmentAdapter(getContext(), R.layout.appointment_item_sub_department, new ArrayList<DepartmentEntity.Param>());
        drawerContentView.setLayoutManager(new LinearLayoutManager(getContext()));
        drawerContentView.setAdapter(subDepartmentAdapter);
        subDepartmentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DepartmentEntity.Param>() {
            @Override
            public void onItemClick(View itemView, DepartmentEntity.Param item, int position) {
                // Copies the child's name onto the parent entity held in selectedDepartment, while
                // the intents below use the child item itself.
                selectedDepartment.setDepartName(item.getDepartName());
                if (Constants.funcType.equals(Constants.MODE_BOOK)) {
                    ActivityNavigator.getInstance().startIntent(getActivity(),
                            DoctorChoiceByBookActivity.createIntent(medicalGuide.getMerchId(), medicalGuide.getFullName(), item));
                } else {
                    ActivityNavigator.getInstance().startIntent(getActivity(),
                            DoctorChoiceByRegisterActivity.createIntent(medicalGuide.getMerchId(), medicalGuide.getFullName(),
                                    item.getDepartNo(), item.getDepartName()));
                }
                // The dialog closes once a child has been chosen and its activity started.
                dismissSafely();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Any click, on either close icon, first clears the span indexes the last search recorded
        // on every department.
        for (DepartmentEntity.Param department : departments) {
            department.getSpanIndexs().clear();
        }
        if (view.getId() == R.id.iv_drawer_close) {
            // Closing the drawer keeps the dialog and the typed search, while the search-close
            // icon dismisses the whole dialog.
            drawerLayout.closeDrawer(drawerView);
        } else if (view.getId() == R.id.iv_search_dialog_close) {
            dismissSafely();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the watcher so text events no longer reach this fragment after its view is
        // gone.
        searchInput.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // With no departments to search, the grid and its list are left untouched.
        if (departments.size() == 0) {
            return;
        }
        // Cleared first, so an empty query leaves the grid empty after the notify below.
        filteredDepartments.clear();
        String key = charSequence.toString();
        if (!StringUtils2.isEmptyOrNull(charSequence)) {
            for (DepartmentEntity.Param department : departments) {
                // 清空部分索引记录
                department.getSpanIndexs().clear();

                // A department matches when every typed character occurs somewhere in its name, in
                // any order and not necessarily adjacent. For example "内科" matches "心内科" and
                // records indexes 1 and 2. The index stored is the first occurrence, so a repeated
                // character records the same index twice.
                boolean isMatch = true;
                for (int i1 = 0; i1 < key.length(); i1++) {
                    String text = String.valueOf(key.charAt(i1));
                    if (department.getDepartName().contains(text)) {
                        department.getSpanIndexs().add(department.getDepartName().indexOf(text));
                    } else {
                        // A name that fails partway keeps the indexes of the characters found
                        // before the break, until the next search or click clears them.
                        isMatch = false;
                        break;
                    }
                }
                // The contains check keeps each department at most once in the results.
                if (isMatch && !filteredDepartments.contains(department)) {
                    filteredDepartments.add(department);
                }
            }
        }
        departmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        try {
            // Any exception here, such as a null context once the dialog is detached, is printed
            // and ignored.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
