/*
 * Shows the current medical card's report summaries for a date window, optionally narrowed by
 * hospital and by report type. Each query is sent through the presenter's requestReportSummary,
 * and results arrive in loadReportSummary or onError, which both close the loading dialog that was
 * opened before the request. Date span, type checkboxes and chosen hospital id are fields shared
 * between the filter popup, the hospital dialog and handleFilterResult, which rebuilds the whole
 * query from them each time. The hospital list is fetched only on the first tap, and a flag
 * carries that tap across to the asynchronous callback so the dialog opens once the data arrives.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.taltalio.ehealthcard.guide.adapter.ReportSummaryAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.ReportSummaryResponseEntity;
import com.taltalio.ehealthcard.guide.mvp_p.SummaryPresenter;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.RadioGroupEnhancer;
import com.taltalio.ehealthcard.weight.dialog.ChangeHosDialog;
import com.taltalio.ehealthcard.weight.dialog.WheelBottomDialog;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import ui.TextStyleUtils;
import contract.SummaryView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReportListActivity extends BaseActivity<SummaryPresenter> implements SummaryView, RadioGroup.OnCheckedChangeListener,
        com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter.OnItemClickListener<ReportSummaryResponseEntity.Param> {


    @BindView(R.id.rl_medical_report_head)
    LinearLayout mHeadLayout;
    @BindView(R.id.tv_medical_report_hospital_name)
    TextView mHospitalName;//医院名称
    @BindView(R.id.tv_report_treatment_name)
    TextView mTreatmentName;//就诊人
    @BindView(R.id.tv_funnel)
    TextView mFunnel;

    private WheelBottomDialog changeHospDialog;
    private List<MedicalGuideDTO> mHospInfos;
    private PopupWindow mPopupWindow;
    private CheckBox cbExamine;//检验--checkbox
    private CheckBox cbCheckout;//检查--checkbox
    private int currentHospitionPosition;
    private String startSpanStr;
    private int startSpanDay;
    private SimpleDateFormat simpleDateFormat;
    @BindView(R.id.rv_report_summary)
    RecyclerView mReportSummary;
    private ReportSummaryAdapter mReportSummaryAdapter;
    private String mMerchId;//医院id

    @Override
    protected Object registerTarget() {
        return mReportSummary;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_report_record;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("报告单", R.color.topbar_text_color_black))
                .build();

        // Dates go out as eight-digit day strings, so the window is counted in whole days and the
        // time of day is dropped.
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        mHospInfos = new ArrayList<>();
        currentHospitionPosition = -1;
        // The 7-day default matches what onCheckedChanged sets for rb_filter_all, which the popup
        // checks when it is first built, so label and span stay consistent.
        startSpanDay = 7;
        startSpanStr = "近一周";
        mFunnel.setText(startSpanStr);
        mTreatmentName.setText(SessionManager.getInstance().getDisplayName());
        if (!StringUtils2.isEmpty(getIntent().getStringExtra("merchName"))) {
            mHospitalName.setText(getIntent().getStringExtra("merchName"));
        }
        showDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("medicalCardId", SessionManager.getInstance().getCurrentCardId());
        // getMillisByNow(-7, 86400000) yields now minus 7 × 86,400,000 ms, which is then formatted
        // as the day a week ago; endTime below is today in the same format.
        map.put("startTime", TimeUtils.millis2String(TimeUtils.getMillisByNow(-startSpanDay, 24 * 60 * 60 * 1000), simpleDateFormat));
        map.put("endTime", TimeUtils.getNowString(simpleDateFormat));
        // The hospital filter is sent only when the caller passed a non-empty merchId extra;
        // without it the request covers every hospital.
        if (!StringUtils2.isEmpty(getIntent().getStringExtra("merchId"))) {
            map.put("merchId", getIntent().getStringExtra("merchId"));
        }
        getPresenter().requestReportSummary(map);
    }

    @OnClick(R.id.tv_medical_report_hospital_name)
    void showChangeHosp() {
        // The list is empty until the first fetch completes, so the flag tells loadHospitalSummary
        // to open the dialog when the data arrives instead of this tap doing nothing visible.
        if (mHospInfos.size() == 0) {
            needOpenChangeHospDialog = true;
            showDialog();
            getPresenter().requestHospitalSummary();
        } else {
            showChangeHospDialog();
        }
    }

    @Override
    public void loadHospitalSummary(List<MedicalGuideDTO> data) {
        dismissDialog();
        // Clearing before adding replaces the cached list rather than appending duplicates if the
        // summary is delivered more than once.
        mHospInfos.clear();
        mHospInfos.addAll(data);

        // The flag is cleared before opening the dialog so a later refresh of the list does
        // not pop the dialog again.
        if (needOpenChangeHospDialog) {
            needOpenChangeHospDialog = false;
            // If the fetched list is empty this shows an empty dialog rather than sending another
            // request.
            showChangeHospDialog();
        }

    }

    @Override
    public void loadReportSummary(List<ReportSummaryResponseEntity.Param> param) {
        dismissDialog();
        // An empty result shows the empty-data page and leaves any adapter and its old rows as
        // they are behind it.
        if (param.size() == 0) {
            mLoadService.showCallback(EmptyDataCallback.class);
        } else {
            mLoadService.showSuccess();
            // The adapter, layout manager and click listener are set up only on the first
            // non-empty result; later results swap the adapter's data in place and refresh it.
            if (mReportSummaryAdapter == null) {
                mReportSummaryAdapter = new ReportSummaryAdapter(this, R.layout.item_report_summary, param);
                mReportSummary.setLayoutManager(new LinearLayoutManager(this));
                mReportSummary.setAdapter(mReportSummaryAdapter);
                mReportSummaryAdapter.setOnItemClickListener(this);
            } else {
                mReportSummaryAdapter.getData().clear();
                mReportSummaryAdapter.getData().addAll(param);
                mReportSummaryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Set only in showChangeHosp and cleared only in loadHospitalSummary; it is volatile because
     * the two methods may run on different threads.
     */
    private volatile boolean needOpenChangeHospDialog;

    private void showChangeHospDialog() {
        // mMerchId is passed as the current selection and is null until the user has picked a
        // hospital in this dialog.
        new ChangeHosDialog.Creater().setMedicalGuideDTOs(mHospInfos, mMerchId).setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object bean, int position) {
                MedicalGuideDTO param = (MedicalGuideDTO) bean;
                // Picking a hospital stores its id for handleFilterResult, where it takes
                // precedence over the merchId extra, and reloads immediately with the current date
                // and type filters.
                mMerchId = param.getMerchId();
                mHospitalName.setText(param.getFullName());
                handleFilterResult();
            }
        }).create().show(this);
    }

    @OnClick(R.id.tv_funnel)
    void filter(View view) {
        // The popup and its views are built once and reused, so the checkbox and radio states
        // survive between openings.
        if (mPopupWindow == null) {
            View popupWindow = LayoutInflater.from(this).inflate(R.layout.popup_report_summary_filter, null, false);
            mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The transparent background, together with the outside-touchable setting, lets a
            // touch outside the popup close it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setTouchable(true);
            RadioGroup rgChooseDate = popupWindow.findViewById(R.id.rg_medical_filter_date);
            new RadioGroupEnhancer(rgChooseDate).attach();
            // The default is checked before the listener is attached, so this initial check does
            // not run onCheckedChanged and the fields keep their initial values.
            rgChooseDate.clearCheck();
            rgChooseDate.check(R.id.rb_filter_all);
            rgChooseDate.setOnCheckedChangeListener(this);

            cbExamine = popupWindow.findViewById(R.id.cb_popup_report_examine);
            cbCheckout = popupWindow.findViewById(R.id.cb_popup_report_checkout);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Re-enables the funnel that was disabled when the popup opened, so it cannot
                    // be tapped again while the popup is showing.
                    view.setEnabled(true);
                }
            });
            View submit = popupWindow.findViewById(R.id.bt_popup_medical_record_filter_submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Radio changes only update the fields; nothing is requested until submit,
                    // which applies the label and reloads.
                    mPopupWindow.dismiss();
                    mFunnel.setText(startSpanStr);
                    handleFilterResult();
                }
            });
        }
        mPopupWindow.showAsDropDown(mHeadLayout, 0, 0);
        view.setEnabled(false);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case sets the span in days used for startTime and the label shown on the funnel,
        // for example rb_filter_three_month gives 90 days and "近三个月".
        switch (checkedId) {
            case R.id.rb_filter_all:
                startSpanDay = 7;
                startSpanStr = "近一周";
                break;
            case R.id.rb_filter_half_a_year:
                startSpanDay = 183;
                startSpanStr = "近半年";
                break;
            case R.id.rb_filter_one_month:
                startSpanDay = 30;
                startSpanStr = "近一个月";
                break;
            case R.id.rb_filter_one_year:
                startSpanDay = 365;
                startSpanStr = "近一年";
                break;
            case R.id.rb_filter_three_month:
                startSpanDay = 90;
                startSpanStr = "近三个月";
                break;
            case R.id.rb_filter_three_year:
                startSpanDay = 1095;
                startSpanStr = "近三年";
                break;
            default:
                // This branch is reached when no button is checked (checkedId −1, for example
                // after clearCheck); only the label changes and the previous day span is kept.
                startSpanStr = "筛选";
                break;
        }
    }

    @Override
    public void onItemClick(View view, ReportSummaryResponseEntity.Param item, int position) {
        ActivityNavigator.getInstance().startIntent(this, ReportDetailActivity.getIntent(item));
    }

    @Override
    public void onError(String message) {
        dismissDialog();
        ToastUtils2.show(message);
        // A failed request also shows the empty-data page, so rows from an earlier load are
        // hidden.
        mLoadService.showCallback(EmptyDataCallback.class);
    }

    private void handleFilterResult() {

        showDialog();
        Map<String, String> map = new ArrayMap<>();
        // The checkboxes are null until the popup has been built once; until then no type is sent.
        if (cbExamine != null && cbCheckout != null) {
            // Only examine checked sends type "1", only checkout checked sends "2"; both checked
            // or neither checked sends no type, so all reports are returned.
            if (cbExamine.isChecked() && !cbCheckout.isChecked()) {
                map.put("type", "1");
            } else if (!cbExamine.isChecked() && cbCheckout.isChecked()) {
                map.put("type", "2");
            }
        }

        if (!StringUtils2.isEmpty(getIntent().getStringExtra("merchId"))) {
            map.put("merchId", getIntent().getStringExtra("merchId"));
        }

        // Because put replaces an existing key, a hospital chosen in the dialog overrides the
        // merchId extra, e.g. extra "A" followed by choosing "B" sends "B".
        if (!StringUtils2.isEmpty(mMerchId)) {
            map.put("merchId", mMerchId);
        }

        map.put("medicalCardId", SessionManager.getInstance().getCurrentCardId());
        map.put("startTime", TimeUtils.millis2String(TimeUtils.getMillisByNow(-startSpanDay, 24 * 60 * 60 * 1000), simpleDateFormat));
        map.put("endTime", TimeUtils.getNowString(simpleDateFormat));
        getPresenter().requestReportSummary(map);
    }
}
