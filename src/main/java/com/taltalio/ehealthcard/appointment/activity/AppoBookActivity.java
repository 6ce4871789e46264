/*
 * Shows the booking confirmation screen for one appointment slot and submits the booking.
 * onInitialization reads the hospital, department, doctor, schedule and source from the launching
 * Intent, fills the views, and takes the session's current medical card as the default patient. If
 * the schedule says it includes a source, getDoctorSources fetches the source list and writes the
 * first entry's sequence into mAppoSource. Tapping the patient opens AppoFamilyActivity, and
 * onActivityResult swaps in the chosen card and phone. Submit runs appoBook, which reads these
 * same fields, posts the booking and, on success, opens the appointment list, posts a
 * MessageEvent2 with code 201 and closes.
 */
package com.taltalio.ehealthcard.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.appointment.bean.AppoDepart;
import com.taltalio.ehealthcard.appointment.bean.AppoDoctor;
import com.taltalio.ehealthcard.appointment.bean.AppoSource;
import com.taltalio.ehealthcard.appointment.bean.Schedule;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.taltalio.ehealthcard.utils.bitmap.ImageLoader2;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import event.MessageEvent2;
import ui.TextStyleUtils;
import ehealth.security.IdCardValidator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 预约挂号详情
 */
public class AppoBookActivity extends BaseActivity {

    /**
     * Ties the AppoFamilyActivity launch in the patient click handler to the result handled in
     * onActivityResult.
     */
    private static final int REQUEST_FOR_FAMILY = 101;
    @BindView(R.id.appo_book_doctor_icon)
    ImageView mDoctorIcon;
    @BindView(R.id.appo_book_doctor_name)
    TextView mDoctorName;
    @BindView(R.id.appo_book_doctor_grade)
    TextView mDoctorGrade;
    @BindView(R.id.appo_book_hospital)
    TextView mHospital;
    @BindView(R.id.appo_book_depart)
    TextView mDepart;
    @BindView(R.id.appo_book_time)
    TextView mTime;
    @BindView(R.id.appo_book_sequence)
    TextView mSequence;
    @BindView(R.id.appo_book_person)
    TextView mPerson;
    @BindView(R.id.appo_book_phone)
    EditText mPhone;
    @BindView(R.id.submit)
    Button mSubmit;

    /**
     * 医生列表传输的数据，购买就诊人信息，科室信息，排班序号信息
     */
    AppoDoctor mAppoDoctor;
    /**
     * These are set once from the Intent in onInitialization and read again by both requests;
     * mAppoSource's sequence can later be overwritten by getDoctorSources.
     */
    AppoDepart mAppoDepart;
    Schedule mSchedule;
    AppoSource mAppoSource;
    /**
     * Starts as the session's current card and is replaced when a family member is picked;
     * appoBook sends its id as the patient.
     */
    MedicalCardDTO medicalCardDTO;
    MedicalGuideDTO medicalGuideDTO;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_appo_book;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
            .setLeftIconRes(R.drawable.arrow_gray_back)
            .setBackgroundColor(R.color.white)
            .setCenterView(TextStyleUtils.createTextView("确认预约", R.color.topbar_text_color_black))
            .build();
        //获取医院信息
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        //获取科室信息
        mAppoDepart = (AppoDepart) getIntent().getSerializableExtra("depart");
        //获取医生并显示
        mAppoDoctor = (AppoDoctor) getIntent().getSerializableExtra("appoDoctor");
        //获取排班信息并显示
        mSchedule = (Schedule) getIntent().getSerializableExtra("schedule");
        //获取排序信息并显示
        mAppoSource = (AppoSource) getIntent().getSerializableExtra("appoSource");
        //显示医院信息
        if (medicalGuideDTO != null && !StringUtils2.isEmpty(medicalGuideDTO.getFullName())) {
            mHospital.setText(medicalGuideDTO.getFullName());
        }
        //显示医生及科室信息
        if (mAppoDoctor != null) {
            // The doctor's sex is passed to ImageLoader2 together with the photo.
            ImageLoader2.displayAvatar(mDoctorIcon, mAppoDoctor.getPhoto(), true, mAppoDoctor.getSex());
            if (!StringUtils2.isEmpty(mAppoDoctor.getName())) {
                mDoctorName.setText(mAppoDoctor.getName());
            }
            if (!StringUtils2.isEmpty(mAppoDoctor.getExpert())) {
                mDoctorGrade.setText(mAppoDoctor.getExpert());
            }
            // The department name is shown only inside the doctor check, so with no doctor the
            // department view stays unset.
            if (!StringUtils2.isEmpty(mAppoDepart.getName())) {
                mDepart.setText(mAppoDepart.getName());
            }
        }
        //显示排班信息
        String time = "", sequence = "";
        if (mSchedule != null && !StringUtils2.isEmpty(mSchedule.getTreatTime())) {
            time = DateUtils.formatDate(mSchedule.getTreatTime());
            // sequence first holds the weekday text from DateUtils; the source number is appended
            // later, giving weekday + " (第12号)" for sequence "12".
            sequence = DateUtils.getWeekDay(DateUtils.parseDate(mSchedule.getTreatTime()));
        }
        if (mAppoSource != null) {
            if (!StringUtils2.isEmpty(mAppoSource.getTime())) {
                mTime.setText(time + " " + mAppoSource.getTime());
            }
            if (!StringUtils2.isEmpty(mAppoSource.getSequence())) {
                mSequence.setText(sequence + " (第" + mAppoSource.getSequence() + "号)");
            }
        }
        //显示就诊人
        medicalCardDTO = SessionManager.getInstance().getLoginInfo().getCurrentMedicalCardDTO();
        mPerson.setText(medicalCardDTO.getName() + "(" + medicalCardDTO.getCardNo() + ")");
        String phone = medicalCardDTO.getPhone();
        // If the card has no phone, the session's phone is shown instead, and the user can still
        // edit it before submitting.
        if (StringUtils2.isEmpty(medicalCardDTO.getPhone())) {
            phone = SessionManager.getInstance().getPhone();
        }
        mPhone.setText(phone);
        mPerson.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ActivityNavigator.getInstance().startActivityForResult(AppoBookActivity.this, new Intent(AppoBookActivity.this, AppoFamilyActivity.class), REQUEST_FOR_FAMILY);
            }
        });
        mSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                appoBook();
            }
        });
        //查询具体号源
        if (mSchedule != null && mSchedule.isIncludeSource()) {
            getDoctorSources();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked card is expected in a Bundle extra "bundle" under the key "medicalCard". Any
        // other result leaves the current patient unchanged.
        if (requestCode == REQUEST_FOR_FAMILY && resultCode == RESULT_OK) {
            Bundle bundle = data.getBundleExtra("bundle");
            Object object = bundle.getSerializable("medicalCard");
            if (object != null && object instanceof MedicalCardDTO) {
                MedicalCardDTO medicalCardDTO = (MedicalCardDTO) object;
                this.medicalCardDTO = medicalCardDTO;
                mPerson.setText(medicalCardDTO.getName() + "(" + medicalCardDTO.getCardNo() + ")");
                if (StringUtils2.isEmpty(medicalCardDTO.getPhone())) {
                    mPhone.setText(SessionManager.getInstance().getPhone());
                } else {
                    // Like the session fallback above, the card's own phone is set as it is.
                    mPhone.setText(medicalCardDTO.getPhone());
                }
            }
        }
    }

    /**
     * 预约挂号
     */
    private void appoBook() {
        // The checks run in a fixed order: hospital, empty phone, phone format, then source
        // sequence. Each returns before showDialog, so a failed check never leaves a dialog open.
        if (medicalGuideDTO == null) {
            showToast("没有找到该医院");
            return;
        }
        if (StringUtils2.isEmpty(mPhone)) {
            showToast("请输入手机号");
            return;
        }
        if (!IdCardValidator.isValidPhone(mPhone.getText().toString())) {
            showToast("请输入正确的手机号");
            return;
        }
        // The sequence may come from getDoctorSources. If that request has not filled it, booking
        // is blocked here.
        if (StringUtils2.isEmpty(mAppoSource.getSequence())) {
            showToast("没有获取到号源信息");
            return;
        }
        // From here both callbacks dismiss the dialog, whether the request succeeds or fails.
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("merchId", medicalGuideDTO.getMerchId());//商户号
        // Concatenating with "" turns the non-string ids into form values.
        params.put("medicalCardId", "" + medicalCardDTO.getId());//就诊人id
        params.put("hospId", "" + medicalGuideDTO.getId());//院内id
        params.put("hospName", medicalGuideDTO.getFullName());
        params.put("departId", "" + mAppoDepart.getId());//科室院内id
        params.put("departName", mAppoDepart.getName());
        params.put("doctorId", mAppoDoctor.getId());//医生院内id
        params.put("doctorName", mAppoDoctor.getName());
        //schedId是否存在other
        if (mSchedule.getOtherSchedPeriod() != null && mSchedule.getOtherSchedPeriod().equals(mAppoSource.getSchedPeriod())) {
            params.put("schedId", mSchedule.getOtherSchedId());
            params.put("schedPeriod", mSchedule.getOtherSchedPeriod());
        } else {
            params.put("schedId", mSchedule.getSchedId());
            params.put("schedPeriod", mSchedule.getSchedPeriod());
        }
        params.put("sourceId", mAppoSource.getId());
        params.put("sequence", mAppoSource.getSequence());
        params.put("phone", mPhone.getText().toString());
        params.put("treatTime", mSchedule.getTreatTime());
        params.put("sourceTime", mAppoSource.getTime());
        // The form is posted to the "portal.app.book" method.
        HttpRequestHelper.postFormDefault("portal.app.book", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.show("预约失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // The dialog is dismissed first so it is cleared even when the screen is already
                // closing and the result is ignored.
                if (isFinishing()) {
                    return;
                }
                // Only respCode "000000" counts as success; a null response or any other code
                // shows the failure toast.
                if (response != null && "000000".equals(response.getRespCode())) {
                    showToast("预约成功");
                    ActivityNavigator.getInstance().startActivity(AppoBookActivity.this, AppoListActivity.class);
                    // Code 201 is the event AppoDepartListActivity handles by closing itself, so
                    // the selection screens are cleared after a booking.
                    EventBus.getDefault().post(new MessageEvent2(201));
                    doBack();
                } else {
                    ToastUtils2.show("预约失败");
                }
            }
        });
    }

    /**
     * 获取号源列表
     */
    public void getDoctorSources() {
        // Each missing input from the Intent stops the request with its own toast, before any
        // dialog is shown.
        if (medicalGuideDTO == null) {
            showToast("没有找到该医院");
            return;
        }
        if (mAppoDepart == null) {
            showToast("没有找到该科室");
            return;
        }
        if (mAppoDoctor == null) {
            showToast("没有找到该医生");
            return;
        }
        if (mSchedule == null) {
            showToast("没有找到该排班");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("merchId", "" + medicalGuideDTO.getMerchId());//商户号
        params.put("departId", mAppoDepart.getId());//科室院内id
        params.put("doctorId", mAppoDoctor.getId());//医生院内id
        params.put("schedId", mSchedule.getSchedId());//排班院内id
        // The period is taken from the chosen source, while the schedule id and source id come
        // from the schedule.
        params.put("schedPeriod", mAppoSource.getSchedPeriod());
        params.put("id", mSchedule.getSourceId());
        params.put("treatTime", mSchedule.getTreatTime());//上班时间
        showDialog();
        HttpRequestHelper.postForm("portal.app.getSourceList", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dismissDialog();
                ToastUtils2.show("获取号源失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if (isFinishing()) {
                    return;
                }
                if (response != null && "000000".equals(response.getRespCode())) {
                    // Only the first returned source is used; the rest of the list is ignored.
                    List<AppoSource> datas = ResponseParser.parseList(response, AppoSource.class);
                    if (datas != null && datas.size() > 0) {
                        //更新号源信息
                        AppoSource appoSource = datas.get(0);
                        String time = "", sequence = "";
                        if (mSchedule != null) {
                            // Copying the sequence into mAppoSource is what appoBook later sends.
                            // It happens only when mSchedule is non-null.
                            mAppoSource.setSequence(appoSource.getSequence());
                            if (!StringUtils2.isEmpty(mSchedule.getTreatTime())) {
                                time = DateUtils.formatDate(mSchedule.getTreatTime());
                                sequence = DateUtils.getWeekDay(DateUtils.parseDate(mSchedule.getTreatTime()));
                            }
                        }
                        // This redraws the time and sequence views with the same formatting as
                        // onInitialization.
                        if (mAppoSource != null) {
                            if (!StringUtils2.isEmpty(mAppoSource.getTime())) {
                                mTime.setText(time + " " + mAppoSource.getTime());
                            }
                            if (!StringUtils2.isEmpty(mAppoSource.getSequence())) {
                                mSequence.setText(sequence + " (第" + mAppoSource.getSequence() + "号)");
                            }
                        }
                    } else {
                        // With an empty list, mAppoSource keeps the sequence it had from the
                        // Intent.
                        ToastUtils2.show("没有找到号源");
                    }
                } else {
                    ToastUtils2.show("获取号源失败");
                }
            }
        });
    }

}
