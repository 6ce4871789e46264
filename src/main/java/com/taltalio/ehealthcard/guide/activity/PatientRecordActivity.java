/*
 * Shows the treatment records for a medical card and lets the user narrow them by family member,
 * hospital, visit type and date span. On start it requests three things through the presenter: the
 * records for the session's card, the hospital list and the family list. The presenter answers
 * through loadTreatSummary, loadHospitalSummary, loadFamilySummary or onError. Each selection
 * handler only updates activity state (chosen family index, merchant id, date span, checkbox
 * states) and then calls handleFilterResult, which rebuilds the whole query from that state and
 * requests again. Tapping a record stamps it with the active card id and opens the charge detail
 * screen.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvivan.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.blankj.utilcode.util.TimeUtils;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.guide.adapter.TreatSummaryAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.TreatSummaryResponseEntity;
import com.taltalio.ehealthcard.guide.mvp_p.TreatSummaryPresenter;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.utils.RadioGroupEnhancer;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.dialog.ChangeHosDialog;
import com.taltalio.ehealthcard.weight.dialog.WheelBottomDialog;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import ui.TextStyleUtils;
import view.TreatSummaryView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the presenter's view, the date radio group's listener and the record adapter's item
 * click listener.
 */
public class PatientRecordActivity extends BaseActivity<TreatSummaryPresenter> implements TreatSummaryView, RadioGroup.OnCheckedChangeListener, com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter.OnItemClickListener<TreatSummaryResponseEntity.Param> {
    @BindView(R.id.tv_medical_record_treat_name) TextView mTreatName;
    @BindView(R.id.rv_treat_summary) RecyclerView mTreatSummary;

    @BindView(R.id.rl_report_head) LinearLayout mHeadLayout;
    @BindView(R.id.tv_medical_record_hospital_name) TextView mHospitalName;
    @BindView(R.id.tv_funnel) TextView mFunnel;

    private TreatSummaryAdapter mMedicalRecordAdapter;
    private PopupWindow mPopupWindow;
    private String mMerchId;

    private WheelBottomDialog changeHospDialog;
    private WheelBottomDialog changeTreatmentDialog;

    /**
     * A value of -1 means nothing has been picked yet; only currentTrementPosition is read, as an
     * index into both family lists.
     */
    private int currentHospitionPosition;
    private int currentTrementPosition;
    /**
     * Days back from now for the date filter; -1 means no date range is sent, and only values
     * above zero add startTime and endTime.
     */
    private int startSpanDay;
    private String startSpanStr;
    /**
     * familyName and familyMedicalCardId are filled in the same loop, so index i in one matches
     * index i in the other.
     */
    private List<String> familyName;
    private List<String> familyMedicalCardId;
    /**
     * Formats startTime and endTime as eight-digit days.
     */
    private SimpleDateFormat simpleDateFormat;

    @Override
    protected Object registerTarget() {
        return mTreatSummary;
    }

    /**
     * Stays empty until loadHospitalSummary delivers a list; showChangeHosp tests for that to
     * decide between fetching and showing the dialog.
     */
    private List<MedicalGuideDTO> mHospitals = new ArrayList<>();

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("\u5c31\u8bca\u8bb0\u5f55", R.color.topbar_text_color_black))
                .build();


        simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        mTreatName.setText(SessionManager.getInstance().getDisplayName());
        mTreatSummary.setLayoutManager(new LinearLayoutManager(this));
        familyName = new ArrayList<>();
        familyMedicalCardId = new ArrayList<>();
        // The starting state matches the popup's default all-time choice, so a query sent before
        // any filter is touched carries no date range.
        currentHospitionPosition = -1;
        currentTrementPosition = -1;
        startSpanDay = -1;
        startSpanStr = "\u5168\u90e8";
        mFunnel.setText("\u5168\u90e8");
        // One progress dialog covers all three requests; the record and hospital callbacks and
        // onError dismiss it, loadFamilySummary does not.
        showDialog();
        Map<String, String> map = new ArrayMap<>();
        // The first query filters on the session's card only; hospital, type and date filters are
        // added later by handleFilterResult.
        map.put("medicalCardId", SessionManager.getInstance().getCurrentCardId());
        getPresenter().requestTreatSummary(map);
        getPresenter().requestHospitalSummary();

        getPresenter().requestFamilySummary();
    }

    @OnClick(R.id.rl_medical_record_treatment_name)
    void showChangeTreatment() {

        // The family lists stay empty until loadFamilySummary returns entries, so a tap before
        // that, or with no family, only shows a toast.
        if (familyName.size() == 0) {
            ToastUtils2.show("\u6ca1\u6709\u5173\u8054\u7684\u4eb2\u60c5\u8d26\u6237\uff0c\u8bf7\u5148\u6dfb\u52a0");
            return;
        }
        // The dialog is built once and reused; its listener writes the chosen index and triggers a
        // new query.
        if (changeTreatmentDialog == null) {
            // Math.max turns the -1 "none chosen" value into 0, so the wheel starts on the first
            // name.
            int initialIndex = Math.max(currentTrementPosition, 0);
            changeTreatmentDialog = new WheelBottomDialog()
                    .setItems(familyName)
                    .setTitle("\u9009\u62e9\u5c31\u8bca\u4eba")
                    .setSelectedIndex(initialIndex)
                    .setListener(new WheelBottomDialog.OnBottomSelectListener() {
                        @Override
                        public void onSelece(int index) {
                            // Negative indexes are ignored and leave the current person and
                            // records as they are.
                            if (index >= 0) {
                                currentTrementPosition = index;
                                PatientRecordActivity.this.mTreatName.setText(familyName.get(index));
                                handleFilterResult();
                            }
                        }
                    });
        }
        // Re-applies the stored choice on each opening, so the wheel shows the person currently in
        // use.
        changeTreatmentDialog.setSelectedIndex(Math.max(currentTrementPosition, 0));
        changeTreatmentDialog.show(this);
    }

    @OnClick(R.id.tv_medical_record_hospital_name)
    void showChangeHosp() {
        // Hospitals not loaded yet: request them instead of showing the dialog
        if (mHospitals.size() == 0) {
            // This only fetches; the user has to tap again after the list arrives to see the
            // dialog.
            showDialog();
            getPresenter().requestHospitalSummary();
        } else {
            showChangeHospDialog();
        }
    }

    /**
     * A fresh dialog is built on each call, given the current mMerchId along with the hospitals.
     */
    private void showChangeHospDialog() {
        new ChangeHosDialog.Creater().setMedicalGuideDTOs(mHospitals,mMerchId).setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                MedicalGuideDTO medicalGuideDTO = (MedicalGuideDTO) data;
                // The chosen merchant id is kept so later queries, including those started by
                // other filters, still carry it.
                PatientRecordActivity.this.mMerchId = medicalGuideDTO.getMerchId();
                mHospitalName.setText(medicalGuideDTO.getFullName());
                handleFilterResult();
            }
        }).create().show(this);
    }

    @OnClick(R.id.tv_funnel)
    void filter(final View view) {
        // The popup is built once, so the radio group and checkboxes keep their choices between
        // openings.
        if (mPopupWindow == null) {
            View popup = LayoutInflater.from(this).inflate(R.layout.popup_medical_record_filter, null, false);
            mPopupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set together with outside touchability so taps outside the
            // popup dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setTouchable(true);
            RadioGroup radioGroup = (RadioGroup) popup.findViewById(R.id.rg_medical_filter_date);
            new RadioGroupEnhancer(radioGroup).attach();
            // These calls run before the listener is attached, so they do not reach
            // onCheckedChanged; the span state was already set to all in onInitialization.
            radioGroup.clearCheck();
            radioGroup.check(R.id.rb_filter_all);
            radioGroup.setOnCheckedChangeListener(this);

            // The checkbox fields are assigned only here, so they stay null until the popup is
            // first opened.
            cbInHospital = (CheckBox) popup.findViewById(R.id.cb_popup_medical_record_in_hospital);
            cbOutpatient = (CheckBox) popup.findViewById(R.id.cb_popup_medical_record_outpatient);


            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissal by any route re-enables the funnel, which filter disabled.
                    view.setEnabled(true);
                }
            });
            popup.findViewById(R.id.bt_popup_medical_record_filter_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Radio changes only update startSpanDay and startSpanStr; the label and the
                    // request change only on submit.
                    mPopupWindow.dismiss();
                    PatientRecordActivity.this.mFunnel.setText(startSpanStr);
                    handleFilterResult();
                }
            });
        }
        mPopupWindow.showAsDropDown(mHeadLayout, 0, 0);
        // Disabled while the popup is open so a second tap cannot stack another drop-down.
        view.setEnabled(false);
    }

    private CheckBox cbInHospital;
    private CheckBox cbOutpatient;

    /**
     * Builds a fresh query from the current filters each time, so hospital, person, type and date
     * choices always combine.
     */
    private void handleFilterResult() {
        showDialog();
        Map<String, String> map = new ArrayMap<>();

        // "1": outpatient only, "2": in-hospital only; both or neither sends no filter
        if (cbOutpatient != null && cbInHospital != null) {
            if (cbOutpatient.isChecked() && !cbInHospital.isChecked()) {
                map.put("patientType", "1");
            } else if (!(cbOutpatient.isChecked()) && cbInHospital.isChecked()) {
                map.put("patientType", "2");
            }
        }


        // No hospital chosen (null or empty id) means no merchId key.
        if (!TextUtils.isEmpty(mMerchId)) {
            map.put("merchId", mMerchId);
        }
        // Example: with family cards loaded and person 2 chosen, the card at index 2 is sent; with
        // no family or no choice (-1), the session card is used.
        if (familyMedicalCardId.size() > 0 && currentTrementPosition != -1) {
            map.put("medicalCardId", familyMedicalCardId.get(currentTrementPosition));
        } else {
            map.put("medicalCardId", SessionManager.getInstance().getCurrentCardId());
        }

        // Example: startSpanDay 30 gives a start of now minus 30 × 86400000 ms, formatted as that
        // day, and an end of today.
        if (startSpanDay > 0) {
            long startSpan = TimeUtils.getMillisByNow(-startSpanDay, 86400000);
            map.put("startTime", TimeUtils.millis2String(startSpan, simpleDateFormat));
            map.put("endTime", TimeUtils.getNowString(simpleDateFormat));
        }

        getPresenter().requestTreatSummary(map);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_record;
    }

    @Override
    public void onError(String msg) {
        // Any failed request, including the hospital or family fetch, switches the record list to
        // the empty state.
        dismissDialog();
        ToastUtils2.show(msg);
        mLoadService.showCallback(EmptyDataCallback.class);
    }

    @Override
    public void loadFamilySummary(List<FamilyVO> familySummaryEntity) {
        // An empty result leaves both lists unchanged; otherwise entries are appended, not
        // replaced, on each call.
        if (familySummaryEntity.size() == 0) {
            return;
        }
        for (FamilyVO myFamilyParam : familySummaryEntity) {
            familyName.add(myFamilyParam.getMedicalCardDTO().getName());
            // Card ids are stored as strings because they go straight into the query map and the
            // record's medical card id.
            familyMedicalCardId.add(String.valueOf(myFamilyParam.getMedicalCardDTO().getId()));
        }
    }

    @Override
    public void loadTreatSummary(List<TreatSummaryResponseEntity.Param> treatSummaryEntities) {
        dismissDialog();
        // An empty result shows the empty state; the adapter keeps its old rows, which are hidden.
        if (treatSummaryEntities.size() == 0) {
            mLoadService.showCallback(EmptyDataCallback.class);
            return;

        }
        mLoadService.showSuccess();
        // The adapter is made on the first non-empty result; later results replace its rows in
        // place and refresh it.
        if (mMedicalRecordAdapter == null) {
            mMedicalRecordAdapter = new TreatSummaryAdapter(this, R.layout.item_medical_record, treatSummaryEntities);
            mTreatSummary.setAdapter(mMedicalRecordAdapter);
            mMedicalRecordAdapter.setOnItemClickListener(this);
        } else {
            mMedicalRecordAdapter.getData().clear();
            mMedicalRecordAdapter.getData().addAll(treatSummaryEntities);
            mMedicalRecordAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void loadHospitalSummary(List<MedicalGuideDTO> retList) {
        dismissDialog();
        // A null result keeps the previous list; otherwise the field is pointed at the returned
        // list.
        if (retList != null) {
            mHospitals.clear();
            mHospitals = retList;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each radio button sets a span in days (30, 90, 183, 365 or 1095, or -1 for all) and the
        // label that the funnel shows after submit.
        switch (checkedId) {
            case R.id.rb_filter_all:
                startSpanDay = -1;
                startSpanStr = "\u5168\u90e8";
                break;
            case R.id.rb_filter_one_month:
                startSpanDay = 30;
                startSpanStr = "\u8fd1\u4e00\u4e2a\u6708";
                break;
            case R.id.rb_filter_three_month:
                startSpanDay = 90;
                startSpanStr = "\u8fd1\u4e09\u4e2a\u6708";
                break;
            case R.id.rb_filter_three_year:
                startSpanDay = 1095;
                startSpanStr = "\u8fd1\u4e09\u5e74";
                break;
            case R.id.rb_filter_one_year:
                startSpanDay = 365;
                startSpanStr = "\u8fd1\u4e00\u5e74";
                break;
            case R.id.rb_filter_half_a_year:
                startSpanDay = 183;
                startSpanStr = "\u8fd1\u534a\u5e74";
                break;
            default:
                // Any other id only changes the label; startSpanDay keeps its previous value.
                startSpanStr = "\u7b5b\u9009";
                break;
        }
    }


    @Override
    public void onItemClick(View viewItem, TreatSummaryResponseEntity.Param data, int position) {
        // The same card choice as in handleFilterResult, so the detail screen opens for the card
        // whose records are listed.
        if (familyMedicalCardId.size() > 0 && currentTrementPosition != -1) {
            data.setMedicalCardId(familyMedicalCardId.get(currentTrementPosition));
        } else {
            data.setMedicalCardId(SessionManager.getInstance().getCurrentCardId());
        }
        ActivityNavigator.getInstance().startIntent(this, ChargeDetailActivity.getIntent(data));
    }

}
