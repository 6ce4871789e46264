/*
 * Shows one hospital's departments in a two-column grid and sends the user on to a doctor-choice
 * screen, for booking or for registration depending on the global Constants.funcType. Departments
 * arrive from the presenter in showDepartment; tapping a parent that has children opens a side
 * drawer listing those children instead of navigating. The field selectedParam is shared by the
 * grid's and the drawer's click handlers. Every onResume asks the presenter whether an address is
 * required; if so the medical card is loaded, and a blocking dialog asks for an address when the
 * card has none. Switching hospitals goes through HospitalChoiceActivity with request code 111,
 * and departments are reloaded only when the hospital changes or the grid is empty.
 */
package com.module.appointment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.module.appointment.R;
import com.module.appointment.adapter.DepartmentAdapter;
import com.module.appointment.adapter.SubDepartmentAdapter;
import com.module.appointment.dialog.CommonTwoButtonDialog;
import com.module.appointment.dialog.PloymerSearchDialog;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.IsNeedWriteAddressEntity;
import com.module.appointment.entity.MedicalCardDTO;
import com.module.appointment.mvp_presenter.DepartmentPresenter;
import com.module.appointment.widget.GridSpacingItemDecoration;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ScreenUtils2;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;

import java.util.ArrayList;

import app.appointment.view.MedicalCardView;
import config.Constants;

/**
 * 科室选择页面
 */
@Route(path = "/appointment/DepartmentChoiceActivity")
public class DepartmentChoiceActivity extends BaseActivity<DepartmentPresenter> implements MedicalCardView, View.OnClickListener {

    /**
     * 标题栏
     */
    private TitleBar titleBar;
    /**
     * 选中的医院名称
     */
    private TextView hospitalNameView;
    /**
     * 侧滑内层
     */
    private View drawerContent;
    /**
     * 侧滑布局
     */
    private DrawerLayout drawerLayout;
    /**
     * 侧滑标题
     */
    private TextView subDepartmentTitle;
    /**
     * 当前医院的商户号
     */
    private String merchId;
    /**
     * 当前医院的商户名称
     */
    private String merchName;
    /**
     * 科室适配器
     */
    private DepartmentAdapter departmentAdapter;
    /**
     * 子科室侧滑适配器
     */
    private SubDepartmentAdapter subDepartmentAdapter;
    /**
     * 子科室侧滑列表
     */
    private RecyclerView subDepartmentRecycler;
    /**
     * 选中的主科室
     */
    private DepartmentEntity.Param selectedParam;

    /**
     * The extras are read back in onInitialization under the same keys; no "funcType" extra is set
     * here, so Constants.funcType keeps whatever value it already had.
     */
    public static Intent getIntent(String merchId, String merchName){
        Intent intent = new Intent(Utils.getApp(), DepartmentChoiceActivity.class);
        intent.putExtra(Constants.MERCH_ID, merchId);
        intent.putExtra(Constants.MERCH_NAME, merchName);
        return intent;
    }

    @Override
    public void showMedicalCard(MedicalCardDTO medicalCardDTO) {
        // Closes the loading dialog that showWriteAddressNeed opened before calling
        // loadMedicalCard.
        dismissDialog();
        // The prompt appears only when a card came back and its address is null or empty; a null
        // card, or a card that has an address, only closes the loading dialog.
        if(medicalCardDTO != null && StringUtils2.isEmptyOrNull(medicalCardDTO.getAddress())){//判断是否有居住地址信息
            // The dialog cannot be dismissed by back or an outside touch, so the user must either
            // leave this screen or go and fill in the address.
            CommonTwoButtonDialog.newInstance()
                    .setTitle("")
                    .setContent("根据医院要求，新就诊市民需填写家庭住址，方便诊后随访，请及时填写。")
                    .setNegativeText("取消")
                    .setPositiveText("下一步")
                    .setIsCancelable(false)
                    .setCancelableOnTouchOutside(false)
                    .setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling closes the whole department screen rather than only the
                            // dialog.
                            finish();
                        }
                    })
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the user comes back from the address screen, onResume runs the
                            // address check again, so the prompt returns if the address is still
                            // missing.
                            ARouter.getInstance().build("/hfehc/AddressMaintainActivity").navigation();
                        }
                    })
                    .show(DepartmentChoiceActivity.this);
        }
    }

    @Override
    public void showDepartment(DepartmentEntity departmentEntity) {
        dismissDialog();
        // An empty list swaps the content for the empty-data view and returns before either
        // adapter is created or refreshed.
        if(departmentEntity.getParam().size() == 0){//返回空数据
            mLoadService.showCallback(EmptyDataCallback.class);
            return;
        }
        mLoadService.showSuccess();
        // The grid is set up only on the first non-empty result: 2 columns with a spacing
        // decoration of 15. Later results only replace the data, so the decoration is never added
        // twice.
        if(departmentAdapter == null){
            departmentAdapter = new DepartmentAdapter(this, R.layout.appointment_item_department_infos, departmentEntity.getParam());
            titleBar.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
            titleBar.getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(2, 15));
            titleBar.setAdapter(departmentAdapter);
            departmentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DepartmentEntity.Param>() {
                @Override
                public void onItemClick(View itemView, DepartmentEntity.Param item, int pos) {
                    // A department marked HIS_DISABLED shows a toast and leaves selectedParam
                    // unchanged.
                    if(TextUtils.equals(Constants.HIS_DISABLED, item.getHisEnabled())){//暂不排班
                        ToastUtils2.show("当前科室暂无排班");
                        return;
                    }
                    // The parent is remembered here; the drawer's click handler later replaces it
                    // with the chosen child entry.
                    selectedParam = item;
                    // The drawer's adapter list is cleared and refilled in place with this
                    // parent's children. The drawer adapter is always set up further down in the
                    // same showDepartment call, before any tap can reach this handler.
                    if(item.getChildList() != null && item.getChildList().size() > 0){//有子科室
                        subDepartmentTitle.setText(item.getDepartName());
                        drawerLayout.openDrawer(drawerContent);
                        subDepartmentAdapter.getData().clear();
                        subDepartmentAdapter.getData().addAll(item.getChildList());
                        subDepartmentAdapter.notifyDataSetChanged();
                    }else {//没有子科室
                        // Booking passes the whole entity; registration passes only its number and
                        // name.
                        if(Constants.FUNC_TYPE_BOOK.equals(Constants.funcType)){
                            ActivityNavigator.getInstance().startIntent(DepartmentChoiceActivity.this, DoctorChoiceByBookActivity.createIntent(merchId, merchName, selectedParam));
                        }else {
                            ActivityNavigator.getInstance().startIntent(DepartmentChoiceActivity.this, DoctorChoiceByRegisterActivity.createIntent(merchId, merchName, selectedParam.getDepartNo(), selectedParam.getDepartName()));
                        }
                    }
                }
            });
        }else {
            // Repeat results reuse the existing adapter and click listener and only swap the rows.
            departmentAdapter.getData().clear();
            departmentAdapter.getData().addAll(departmentEntity.getParam());
            departmentAdapter.notifyDataSetChanged();
        }

        // Created once with an empty list; rows are filled only when a parent with children is
        // tapped in the grid.
        if(subDepartmentAdapter == null){
            subDepartmentAdapter = new SubDepartmentAdapter(this, R.layout.appointment_item_sub_department, new ArrayList<DepartmentEntity.Param>());
            subDepartmentRecycler.setLayoutManager(new LinearLayoutManager(this));
            subDepartmentRecycler.setAdapter(subDepartmentAdapter);
            subDepartmentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DepartmentEntity.Param>() {
                @Override
                public void onItemClick(View itemView, DepartmentEntity.Param item, int pos) {
                    // Child entries get the same HIS_DISABLED check as the grid entries.
                    if(TextUtils.equals(Constants.HIS_DISABLED, item.getHisEnabled())){//暂不排班
                        ToastUtils2.show("当前科室暂无排班");
                        return;
                    }
                    // Remembers the chosen child entry without changing the parent's name; the
                    // navigation below uses the child entry itself.
                    selectedParam = item;
                    // Navigation uses the tapped child directly, so the target screen gets the
                    // child's number and name, not the parent's.
                    if(Constants.FUNC_TYPE_BOOK.equals(Constants.funcType)){
                        ActivityNavigator.getInstance().startIntent(DepartmentChoiceActivity.this, DoctorChoiceByBookActivity.createIntent(merchId, merchName, item));
                    }else {
                        ActivityNavigator.getInstance().startIntent(DepartmentChoiceActivity.this, DoctorChoiceByRegisterActivity.createIntent(merchId, merchName, item.getDepartNo(), item.getDepartName()));
                    }
                }
            });
        }
    }

    @Override
    public void showWriteAddressNeed(IsNeedWriteAddressEntity.IsNeedWriteAddress address) {
        dismissDialog();
        // A null answer, or one that needs no address, only closes the loading dialog.
        if(address != null
                && address.isNeedWriteAddress()){//是否直接到后台填写保存居住地址
            // The dialog stays up until showMedicalCard, onError or requestEhcInfoError closes it.
            showDialog();
            getPresenter().loadMedicalCard();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 111 is the request code used when starting HospitalChoiceActivity in onClick.
        if(requestCode == 111
                && resultCode == Activity.RESULT_OK){
            //返回页面刷新
            titleBar.getRecyclerView().scrollToPosition(0);//每次请求，需要滑动到顶部位置
            // The grid scrolls back to the top even when no data comes back.
            if(data == null)
                return;
            String merchId = data.getStringExtra(Constants.MERCH_ID);
            String merchName = data.getStringExtra(Constants.MERCH_NAME);

            if(StringUtils2.isEmptyOrNull(merchId))
                return;

            // True when no non-empty result has built the grid yet, or when the grid holds no
            // rows.
            boolean isDepartmentEmpty = false;//科室。空标识；默认为false
            if(departmentAdapter == null
                    || departmentAdapter.getData().size() == 0){
                isDepartmentEmpty = true;
            }

            // Example: the same merchId with a filled grid keeps the current list; the same
            // merchId with an empty grid, or a different merchId, falls through and reloads.
            if(TextUtils.equals(this.merchId, merchId) && !isDepartmentEmpty)
                return;

            //医院不一样或是科室为空，重新请求
            this.merchId = merchId;
            this.merchName = merchName;
            hospitalNameView.setText(merchName);

            showDialog();
            // Android delivers onActivityResult before onResume, so the following onResume checks
            // the address rule with the new merchId.
            getPresenter().loadDepartments(this.merchId);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a second back leaves the screen.
        if(drawerLayout.isDrawerOpen(drawerContent)){
            closeDrawer(drawerContent);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Takes a View so it can act as a click handler; the argument is ignored and the drawer
     * content is always what gets closed.
     */
    public void closeDrawer(View v){
        drawerLayout.closeDrawer(drawerContent);
    }

    @Override
    public void onClick(View v) {
        // Only the hospital-name view is registered with this listener, in onInitialization.
        if(R.id.tv_department_hospital_name == v.getId()){
            //切换医院
            if(ActivityUtils.isActivityExistsInStack(HospitalChoiceActivity.class)){
                finish();
            }else {
                Intent intent = HospitalChoiceActivity.getIntent(DepartmentChoiceActivity.this, 111);
                // The chosen hospital comes back through onActivityResult with request code 111.
                ActivityNavigator.getInstance().startActivityForResult(this, intent, 111);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.appointment_activity_department_choice;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        merchId = this.getIntent().getStringExtra(Constants.MERCH_ID);
        merchName = this.getIntent().getStringExtra(Constants.MERCH_NAME);
        String funcType = this.getIntent().getStringExtra("funcType");
        // The extra replaces the global static only when it is non-empty. That value then decides
        // booking versus registration for every later tap, here and in any other screen that reads
        // Constants.funcType.
        if(!StringUtils2.isEmptyOrNull(funcType)){//不为空，怎么使用怎么来
            Constants.funcType = funcType;
        }

        drawerLayout = this.findViewById(R.id.drawer_layout);
        hospitalNameView = this.findViewById(R.id.tv_department_hospital_name);
        drawerContent = this.findViewById(R.id.ll_drawer_layout_content);
        subDepartmentRecycler = this.findViewById(R.id.rc_drawer_content);
        subDepartmentTitle = this.findViewById(R.id.tv_sub_department_title);

        hospitalNameView.setOnClickListener(this);
        // The drawer takes 80% of the screen width, for example 1080 px gives 864 px.
        drawerContent.getLayoutParams().width = (int) (ScreenUtils2.getScreenWidth() * 0.8f);
        // Locked closed so a swipe cannot open it; openDrawer calls from the grid's click handler
        // still work.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        titleBar = new TitleBar.Builder(getRootView())
                .setRightIconBg(R.drawable.appointment_search)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collects the departNo of every top-level department now in the grid; the
                        // list is empty if nothing has loaded.
                        ArrayList<String> departmentNos = new ArrayList<>();
                        if(departmentAdapter != null){
                            for (int i = 0; i < departmentAdapter.getData().size(); i++) {
                                departmentNos.add(departmentAdapter.getData().get(i).getDepartNo());
                            }
                        }
                        PloymerSearchDialog.newInstance(merchId, merchName, departmentNos)
                                .show(DepartmentChoiceActivity.this);
                    }
                })
                .setTitle("选择科室")
                .build();
        this.hospitalNameView.setText(merchName);
        // titleBar must already be built here, because showDepartment uses its RecyclerView for
        // the grid.
        showDialog();
        getPresenter().loadDepartments(merchId);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        ToastUtils2.show(msg);
    }

    @Override
    public void requestEhcInfoError(String msg) {
        dismissDialog();
        ToastUtils2.show(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDialog();
        // On first start this runs after onInitialization, so the department load and the address
        // check are both started.
        getPresenter().loadAddressRequirement(merchId);
    }

    @Override
    protected Object registerTarget() {
        // The grid's RecyclerView is returned as the target, the view that the mLoadService states
        // set in showDepartment act on.
        return titleBar.getRecyclerView();
    }
}
