/*
 * Shows a doctor's or clinic's profile header with a list of schedule slots, and sends a tapped
 * slot either to a source-number dialog or straight to the appointment confirmation screen.
 * onInitialization reads the intent extras and treats a param type of "1" as the doctor flow. It
 * asks the presenter for the profile only in that flow, and always asks for schedules. The
 * presenter answers through the DoctorHomeView callbacks: showDoctorHomePage and showNoSchedule
 * fill the header through bindDoctorInfo, showSchedules builds the sorted list, and
 * showSourceNumAtTime opens SourceNumDialog. The intent's doctorParam is shared by all of these,
 * and several of them change it (sex, departId).
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.appointment.R;
import com.module.appointment.adapter.ScheduleSlotAdapter;
import com.module.appointment.dialog.SourceNumDialog;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.DoctorHomePageEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.mvp_presenter.DoctorSchedulePresenter;
import com.module.appointment.utils.MerchantUtils;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.dialog.ConfirmDialog;
import com.lorvivan.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;

import java.util.Collections;

import comparator.ScheduleComparator;
import config.Constants;
import app.appointment.view.DoctorHomeView;
import ui.ViewInflater;

/**
 * Registered under this ARouter path, so other modules can open the screen by its path string as
 * well as through newIntent.
 */
@Route(path = "/appointment/DoctorHomePageActivity")
public class DoctorHomePageActivity extends BaseActivity<DoctorSchedulePresenter> implements DoctorHomeView,
        View.OnClickListener {

    /**
     * Copied from the intent in onInitialization and passed on unchanged to presenter calls and to
     * every SourceNumEntity built here.
     */
    private String merchId, merchName, departId;
    /**
     * Comes from the intent as a Serializable and must be present, because onInitialization calls
     * getType on it straight away.
     */
    private DoctorEntity.Param doctorParam;
    private TitleBar mTopBarManager;
    private RecyclerView rvDoctorSchedule;
    /**
     * Decides the title text, whether the profile is requested, and whether bindDoctorInfo goes
     * past the name and company lines.
     */
    private boolean isDoctorFlow;
    /**
     * These keys are written in newIntent and read in onInitialization, so both places must use
     * the same strings.
     */
    private static String EXTRA_DOCTOR_PARAM = "doctorParam";
    private static String EXTRA_DEPART_ID = "departId";
    /**
     * The slot tapped last. It is stored before the asynchronous source-number request so that
     * showSourceNumAtTime can attach it when the result arrives.
     */
    private SchedulesEntity.Param mSchedulesParam;

    /**
     * Puts the doctor, merchant and department extras on an intent built from the application
     * context. The funcType and isXunfeiDaoZhen extras read later are not set here, so callers
     * that need them must add them.
     */
    public static Intent newIntent(DoctorEntity.Param doctorParam, String merchId, String merchName, String departId ) {

        Intent intent = new Intent(AppUtils2.getContext(), DoctorHomePageActivity.class);
        intent.putExtra(EXTRA_DOCTOR_PARAM, doctorParam);
        intent.putExtra(Constants.MERCH_ID_KEY, merchId);
        intent.putExtra(Constants.MERCH_NAME_KEY, merchName);
        intent.putExtra(EXTRA_DEPART_ID, departId);
        return intent;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        Intent intent = getIntent();
        doctorParam = (DoctorEntity.Param) intent.getSerializableExtra(EXTRA_DOCTOR_PARAM);
        merchId = intent.getStringExtra(Constants.MERCH_ID_KEY);
        merchName = intent.getStringExtra(Constants.MERCH_NAME_KEY);
        departId = intent.getStringExtra(EXTRA_DEPART_ID);
        // For example, type "1" gives the title "医生主页" and a profile request. Any other type,
        // including null, gives "普通门诊" and the static header. Calling equals on the literal also
        // copes with a null type.
        isDoctorFlow = "1".equals(doctorParam.getType());
        // The extra replaces the global Constants.funcType only when it is non-empty. Otherwise
        // the value left by an earlier screen stays, and it decides both the schedule loader below
        // and the branch taken on a slot tap.
        String funcType = getIntent().getStringExtra("funcType");
        if (!StringUtils2.isEmptyOrNull(funcType)) {
            Constants.funcType = funcType;
        }
        // The header content is inflated as the TitleBar's custom view, so every later view lookup
        // goes through findCustomViewById.
        mTopBarManager = new TitleBar.Builder(getRootView()).
                setTitle(isDoctorFlow ? "医生主页" : "普通门诊").setCustomView(ViewInflater.inflate(R.layout.appointment_content_doctor_home_page)).build();
        rvDoctorSchedule = (RecyclerView) mTopBarManager.findCustomViewById(R.id.rv_doctor_home_pager_schedule_date);

        // One loading dialog covers both requests, and each result or error callback dismisses it.
        showDialog();
        if (isDoctorFlow)
            getPresenter().loadDoctorHomePage(doctorParam.getId(), merchId);
        else
            showDefaultDoctorInfo();

        // Registration mode loads schedules by department, merchant, doctor id and type. Any other
        // mode uses loadScheduleList with doctor, merchant and department.
        if (Constants.FUNC_TYPE_REGISTER.equals(Constants.funcType)) {
            getPresenter().loadSchedules(departId, merchId, doctorParam.getId(), doctorParam.getType());
        } else {
            getPresenter().loadScheduleList(doctorParam.getId(), merchId, departId);
        }
    }

    /**
     * Used outside the doctor flow: a default department image, the intent's name, and "hospital ·
     * department" from the intent.
     */
    private void showDefaultDoctorInfo() {

        ((ImageView) mTopBarManager.findCustomViewById(R.id.iv_cover)).setImageResource(R.drawable.appointment_depart_default);
        ((TextView) mTopBarManager.findCustomViewById(R.id.tv_doctor_home_page_name)).setText(doctorParam.getName());
        ((TextView) mTopBarManager.findCustomViewById(R.id.tv_doctor_home_page_company)).setText(doctorParam.getHospName() + " · " + doctorParam.getDepartName());
    }

    /**
     * Merges the server's param with the intent's doctorParam. Sex is taken from the server only
     * when the intent has none. The name prefers the server's non-empty value, and the company
     * line always comes from the intent. showNoSchedule passes doctorParam itself, so there both
     * sources are the same object.
     */
    private void bindDoctorInfo(DoctorEntity.Param param) {
        if (StringUtils2.isEmptyOrNull(doctorParam.getSex()))
            doctorParam.setSex(param.getSex());

        if (TextUtils.isEmpty(param.getName()))
            ((TextView) mTopBarManager.findCustomViewById(R.id.tv_doctor_home_page_name)).setText(doctorParam.getName());
        else
            ((TextView) mTopBarManager.findCustomViewById(R.id.tv_doctor_home_page_name)).setText(param.getName());
        ((TextView) mTopBarManager.findCustomViewById(R.id.tv_doctor_home_page_company)).setText(doctorParam.getHospName() + " · " + doctorParam.getDepartName());


        // Looked up before the early return, but only used in the doctor flow. Outside it the
        // cover, grade, description and skill views are left as they were.
        ImageView ivCover = (ImageView) mTopBarManager.findCustomViewById(R.id.iv_cover);
        if (!isDoctorFlow) return;

        // When there is a description, the description icon is shown instead of the grade. Without
        // one, the grade shows the server's expert value first, then the intent's value, and stays
        // hidden if both are empty.
        if (StringUtils2.isEmptyOrNull(param.getDescription())) {
            if (!StringUtils2.isEmptyOrNull(param.getExpert())) {
                mTopBarManager.findCustomViewById(R.id.tv_doctor_grade).setVisibility(View.VISIBLE);
                ((TextView) mTopBarManager.findCustomViewById(R.id.tv_doctor_grade)).setText(param.getExpert());
            } else if (!StringUtils2.isEmptyOrNull(doctorParam.getExpert())) {
                mTopBarManager.findCustomViewById(R.id.tv_doctor_grade).setVisibility(View.VISIBLE);
                ((TextView) mTopBarManager.findCustomViewById(R.id.tv_doctor_grade)).setText(doctorParam.getExpert());
            }
        } else {
            View tvDescription = mTopBarManager.findCustomViewById(R.id.iv_doctor_description);
            tvDescription.setVisibility(View.VISIBLE);
            // The param travels in the view's tag, so onClick can read the description without
            // another field.
            tvDescription.setTag(param);
            tvDescription.setOnClickListener(this);
        }

        // The photo URL comes from the intent param. The fallback avatar depends on sex, which may
        // have been filled from the server a few lines earlier.
        ImageLoader2.getInstance().load(ivCover, doctorParam.getPhoto(), true, MerchantUtils.getDoctorAvatarRes(doctorParam.getSex()));

        if (!StringUtils2.isEmptyOrNull(param.getSkill())) {
            TextView tvSkill = (TextView) mTopBarManager.findCustomViewById(R.id.tv_doctor_home_page_skill);
            tvSkill.setVisibility(View.VISIBLE);
            tvSkill.setText(param.getSkill());
        }
    }

    /**
     * Dismisses the shared dialog, even if the schedule request is still pending.
     */
    @Override
    public void showDoctorHomePage(DoctorHomePageEntity param) {
        dismissDialog();
        bindDoctorInfo(param.getParam());
    }

    @Override
    protected Object registerTarget() {
        return rvDoctorSchedule;
    }

    @Override
    public void showSchedules(SchedulesEntity schedulesEntity) {
        dismissDialog();
        // An empty list shows the empty-data state in place of the schedule list.
        if (schedulesEntity.getParam().size() == 0) {
            mLoadService.showCallback(EmptyDataCallback.class);
        } else {
            mLoadService.showSuccess();
            // Sorted in place before it reaches the adapter, so the click positions match the list
            // as it is sorted here.
            Collections.sort(schedulesEntity.getParam(), new ScheduleComparator());
            ScheduleSlotAdapter sourceNumAdapter = new ScheduleSlotAdapter(this, R.layout.appointment_item_schedule_date_infos, schedulesEntity.getParam());
            rvDoctorSchedule.setLayoutManager(new LinearLayoutManager(this));
            rvDoctorSchedule.setNestedScrollingEnabled(false);
            rvDoctorSchedule.setAdapter(sourceNumAdapter);
            sourceNumAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SchedulesEntity.Param>() {
                @Override
                public void onItemClick(View view, SchedulesEntity.Param content, int position) {
                    mSchedulesParam = content;
                    // In registration mode the source numbers are fetched before any navigation.
                    // The fee is read from the same sorted list at the tapped position, so it
                    // belongs to content.
                    if (Constants.FUNC_TYPE_REGISTER.equals(Constants.funcType)) {
                        showDialog();
                        getPresenter().loadSourceNumbers(merchId, content.getSchedId(),
                                doctorParam.getType(), content.getSourceType(), schedulesEntity.getParam().get(position).getTotalFee());
                    } else {
                        // In other modes the confirmation screen opens directly. departId is
                        // copied into doctorParam first because it is otherwise held only in this
                        // activity's field.
                        doctorParam.setDepartId(departId);
                        SourceNumEntity sourceNumEntity = new SourceNumEntity();
                        sourceNumEntity.setSelectTime(content.getSchedPeriodName());
                        sourceNumEntity.setMerchId(merchId);
                        sourceNumEntity.setMerchName(merchName);
                        sourceNumEntity.setDoctorParams(doctorParam);
                        sourceNumEntity.setScheduleParams(mSchedulesParam);
                        sourceNumEntity.setType(doctorParam.getType());
                        Intent intent = ConfirmAppointmentInfosActivity.buildIntent(sourceNumEntity);
                        // An existing confirmation screen is finished first, so only the new
                        // instance stays on the stack.
                        if (ActivityUtils.isActivityExistsInStack(ConfirmAppointmentInfosActivity.class)) {
                            ActivityUtils.finishActivity(ConfirmAppointmentInfosActivity.class);
                        }

                        ActivityNavigator.getInstance().startIntent(DoctorHomePageActivity.this, intent);
                    }
                }
            });
        }
    }

    /**
     * Fills the returned entity with the same doctor, slot and merchant data as the direct path.
     * The slot's fee is replaced only when it is empty: a slot fee of "" and a callback totalFee
     * of "10.00" leave "10.00" on the slot.
     */
    @Override
    public void showSourceNumAtTime(SourceNumEntity sourceNumEntity, String totalFee) {
        dismissDialog();
        sourceNumEntity.setDoctorParams(doctorParam);
        sourceNumEntity.setScheduleParams(mSchedulesParam);
        sourceNumEntity.setMerchId(merchId);
        sourceNumEntity.setMerchName(merchName);
        sourceNumEntity.setType(doctorParam.getType());
        if (sourceNumEntity.getScheduleParams() != null
                && StringUtils2.isEmptyOrNull(sourceNumEntity.getScheduleParams().getTotalFee()))
            sourceNumEntity.getScheduleParams().setTotalFee(totalFee);
        doctorParam.setDepartId(departId);

        // 讯飞导诊时记录科室名
        boolean isXunfeiDaoZhen = getIntent().getBooleanExtra("isXunfeiDaoZhen", false);
        // The flag is always copied. The department name is recorded only when the flag is true.
        sourceNumEntity.setXunfeiDaoZhen(isXunfeiDaoZhen);
        if (isXunfeiDaoZhen) {
            sourceNumEntity.setXunfeiDeptName(doctorParam.getDepartName());
        }
        SourceNumDialog.newInstance(sourceNumEntity).show(this);
    }

    @Override
    public void showNoSchedule() {
        dismissDialog();
        // With no schedules the header is still filled, using only the intent's doctorParam.
        bindDoctorInfo(doctorParam);
    }

    @Override
    public void onError(String errorCode) {
        dismissDialog();
        // Every error shows the empty state on the list and toasts the string passed in.
        mLoadService.showCallback(EmptyDataCallback.class);
        ToastUtils2.show(errorCode);
    }

    /**
     * Builds the description dialog from the intent's doctorParam (photo, avatar fallback, name)
     * and the given detail text.
     */
    private void showDescriptionDialog(String detail) {

        View contentView = View.inflate(this, R.layout.dialog_show_doctor_description, null);
        ImageView ivCover = contentView.findViewById(R.id.iv_doctor_description_cover);
        ImageLoader2.getInstance().load(ivCover, doctorParam.getPhoto(), true, MerchantUtils.getDoctorAvatarRes(doctorParam.getSex()));

        ((TextView) contentView.findViewById(R.id.tv_doctor_description_name)).setText(doctorParam.getName());
        TextView tvJobTips = contentView.findViewById(R.id.tv_doctor_description_detail_job);

        // The layout's text is used as a format string, filled in order with hospital, department
        // and expert level.
        tvJobTips.setText(String.format(tvJobTips.getText().toString(), doctorParam.getHospName(), doctorParam.getDepartName(), doctorParam.getExpert()));
        ((TextView) contentView.findViewById(R.id.tv_doctor_description_detail)).setText(detail);

        // A single "返回" button with no listener; the negative button is hidden.
        new ConfirmDialog.Creater()
                .setTitle("医生简介")
                .setTitleColor(R.color.theme)
                .setCustomView(contentView)
                .setPositiveButton("返回", null)
                .hidenNegativeButton(true)
                .create().show(DoctorHomePageActivity.this);
    }

    @Override
    public void onClick(View v) {
        // Only the description icon has this activity as its click listener, and its tag is the
        // DoctorEntity.Param set in bindDoctorInfo.
        if (v.getId() == R.id.iv_doctor_description) {
            DoctorEntity.Param param = (DoctorEntity.Param) v.getTag();
            showDescriptionDialog(param.getDescription());
        }
    }
}
