/*
 * Shows a paged list of electronic invoices for one patient card, and lets the user switch both
 * the family member and the time range behind it. Start-up fills the header from SessionManager,
 * builds the adapter, asks the presenter for the family summary and starts a first refresh. Every
 * request goes through requestElectronicInvoiceList, which reads the shared page counter, the
 * selected family position and the range code. The presenter answers through
 * loadElectronicInvoiceList or loadElectronicInvoiceListError, and the isRefresh flag decides
 * whether the results replace or extend the adapter data. The family picker and the time-filter
 * popup both end by calling refresh(true).
 */
package com.taltalio.ehealthcard.home.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.guide.bean.ElectronicInvoiceResponseEntity;
import com.taltalio.ehealthcard.guide.bean.ElectronicInvoiceResponseEntity.Param.BillListEntity;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.mvp_presenter.InvoicePresenter;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.module.appointment.utils.MerchantUtils;
import com.taltalio.ehealthcard.utils.DateFormatUtils;
import com.taltalio.ehealthcard.utils.RadioGroupEnhancer;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;
import com.taltalio.ehealthcard.weight.dialog.WheelBottomDialog;

import app.ehealth.view.ElectronicInvoiceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view side of InvoicePresenter and also as the listener for the time-filter
 * RadioGroup inside the popup.
 */
public class ElectronicInvoiceActivity extends
        BaseActivity<InvoicePresenter> implements ElectronicInvoiceView, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.llyt_tool_bar_left)
    FrameLayout llytToolBarLeft;
    @BindView(R.id.tv_tool_bar_title)
    TextView tvToolBarTitle;
    @BindView(R.id.llytHead)
    LinearLayout llytHead;
    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvTimeFilter)
    TextView tvTimeFilter;
    @BindView(R.id.tvIdNo)
    TextView tvIdNo;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.rvElectronicInvoice)
    RecyclerView rvElectronicInvoice;
    /**
     * Holds every invoice row loaded so far; its data list is what item clicks index into.
     */
    private BaseQuickAdapter<BillListEntity, BaseViewHolder> mAdapter;
    /**
     * One-based page number for the next request; reset to 1 by refresh and advanced after each
     * successful response.
     */
    private int mNextRequestPage = 1;
    private MedicalGuideDTO mMedicalGuideDTO;
    /**
     * True while the pending request is a refresh (page 1), false while it is a load-more; the
     * response handlers branch on it.
     */
    private boolean isRefresh = true;
    /**
     * Range code sent as rangeType; starts at "0" to match the one-week button that the popup
     * checks first.
     */
    private String mRangeType = "0";
    /**
     * Built lazily on the first filter tap and reused afterwards, so the checked radio button
     * survives between openings.
     */
    private PopupWindow mPopupWindow;
    /**
     * Parallel lists filled from the family summary: the same index gives a member's display name
     * and medical card id.
     */
    private List<String> familyName;
    private List<String> familyMedicalCardId;
    /**
     * Family entries in the same order as familyName, so the picker index also selects the
     * matching entry here.
     */
    private List<FamilyVO> mFamily;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_electronic_invoice;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The left toolbar slot acts as a back button that simply closes the screen.
        llytToolBarLeft.setVisibility(View.VISIBLE);
        llytToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvToolBarTitle.setText("电子发票");
        // The passed guide object is optional; when absent, rows keep their layout's hospital name
        // and no merchId is sent.
        mMedicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        tvName.setText(SessionManager.getInstance().getDisplayName());
        // Shows the electronic health card number when the session has one, otherwise falls back
        // to the ID number.
        if (!StringUtils2.isEmpty(SessionManager.getInstance().getEhcCardNo())) {
            tvIdNo.setText("电子健康卡 " + SessionManager.getInstance().getEhcCardNo());
        } else {
            tvIdNo.setText("身份证号码 " + SessionManager.getInstance().getIdNo());
        }
        // Created empty before any request so that the size checks in the picker and the request
        // builder work before the family summary arrives.
        familyName = new ArrayList<>();
        familyMedicalCardId = new ArrayList<>();
        drawableUp = ContextCompat.getDrawable(this, R.drawable.icon_arrow_up);
        drawableDown = ContextCompat.getDrawable(this, R.drawable.icon_arrow_down2);
        // setCompoundDrawables draws using the drawable's existing bounds, so the bounds are set
        // once here before the arrows are swapped on the filter label.
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        // The adapter must exist before refresh, which calls setEnableLoadMore on it. The first
        // page can be requested before the family summary returns, in which case it uses the
        // session's current card id.
        initRecyclerView();
        getPresenter().requestFamilySummary();
        refresh(true);
    }

    private void initRecyclerView() {
        mAdapter = new BaseQuickAdapter<BillListEntity, BaseViewHolder>(R.layout.item_electronic_invoice) {

            @Override
            protected void convert(BaseViewHolder helper, BillListEntity item) {
                // Every row shows the same hospital name, taken from the guide object rather than
                // from the bill.
                if (mMedicalGuideDTO != null && !StringUtils2.isEmpty(mMedicalGuideDTO.getMerchName())) {
                    helper.setText(R.id.tvHospitalName, mMedicalGuideDTO.getMerchName());
                }
                // The amount is shown with a yuan sign in front and formatted by MerchantUtils.
                helper.setText(R.id.tvAmount, "¥" + MerchantUtils.formatAmount(item.getTotalAmt()));
                helper.setText(R.id.tvPayer, item.getPayer());
                helper.setText(R.id.tvBillNo, item.getBillNo());
                helper.setText(R.id.tvBillName, item.getBillName());
                // The invoice time arrives as a seventeen-digit stamp down to milliseconds; only
                // year, month and day are kept, joined with slashes.
                helper.setText(R.id.tvTime, DateFormatUtils.formatDate(item.getIvcDateTime(), "yyyyMMddHHmmssSSS", "yyyy/MM/dd"));

            }
        };
        // Scrolling near the end calls loadMore, which asks for the page held in mNextRequestPage.
        mAdapter.setOnLoadMoreListener(this::loadMore, rvElectronicInvoice);
        // Opens the bill's picture URL in ShareWebViewActivity; rows without a URL ignore the tap.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!StringUtils2.isEmpty(mAdapter.getData().get(position).getPictureNetUrl()))
                startActivity(ShareWebViewActivity.getIntent(this, mAdapter.getData().get(position).getPictureNetUrl()));
        });
        rvElectronicInvoice.setAdapter(mAdapter);
    }

    @OnClick(R.id.tvName)
    void showChangeTreatment() {
        // The list stays empty when the family summary had no members, so the picker cannot open.
        if (familyName.size() == 0) {
            ToastUtils2.show("没有关联的亲情账户，请先添加");
            return;
        }
        // The wheel dialog is built once and kept; later taps only restore the last chosen index
        // before showing it again.
        if (changeTreatmentDialog == null) {
            currentTrementPosition = 0;
            changeTreatmentDialog = new WheelBottomDialog()
                    .setItems(familyName)
                    .setTitle("选择就诊人")
                    .setSelectedIndex(currentTrementPosition)
                    .setListener(new WheelBottomDialog.OnBottomSelectListener() {
                        @Override
                        public void onSelece(int i) {
                            // A negative index means nothing was picked and leaves the current
                            // patient unchanged.
                            if (i >= 0) {
                                currentTrementPosition = i;

                                tvName.setText(familyName.get(i));

                                // Entries whose getFamily() is null show the session's health card
                                // number, while the rest show the ID number from their own medical
                                // card.
                                if (mFamily.get(i).getFamily() == null) {
                                    tvIdNo.setText("电子健康卡 " + SessionManager.getInstance().getEhcCardNo());
                                } else {
                                    tvIdNo.setText("身份证号码 " + mFamily.get(i).getMedicalCardDTO().getIdNo());
                                }
                                // 刷新列表
                                refresh(true);

                            }
                        }
                    });
        }
        changeTreatmentDialog.setSelectedIndex(currentTrementPosition);
        changeTreatmentDialog.show(this);

    }

    /**
     * Switches between the list and the no-data layout; true shows the list.
     */
    private void isShowContentViewNotEmptyView(boolean isNotEmpty) {
        if (isNotEmpty) {
            rvElectronicInvoice.setVisibility(View.VISIBLE);
            llytNoData.setVisibility(View.GONE);
        } else {
            rvElectronicInvoice.setVisibility(View.GONE);
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps mNextRequestPage as it is, because a successful response has already advanced it.
     */
    private void loadMore() {
        isRefresh = false;
        requestElectronicInvoiceList();
    }

    /**
     * Restarts from page 1 and turns load-more off until the first page arrives, so a scroll
     * cannot request page 2 for stale filters.
     */
    private void refresh(boolean isShowDialog) {
        if (isShowDialog) showDialog();
        mNextRequestPage = 1;
        isRefresh = true;
        mAdapter.setEnableLoadMore(false);
        requestElectronicInvoiceList();
    }

    /**
     * 请求电子发票列表
     */
    private void requestElectronicInvoiceList() {
        showDialog();
        // Pages hold 10 items; loadElectronicInvoiceList relies on the same number to spot the
        // last page.
        Map<String, String> queryParams = new ArrayMap<>();
        queryParams.put("pageSizeInner", "10");
        queryParams.put("pageNoInner", mNextRequestPage + "");
        if (mMedicalGuideDTO != null && !TextUtils.isEmpty(mMedicalGuideDTO.getMerchId()))
            queryParams.put("merchId", mMedicalGuideDTO.getMerchId());
        // Once the family summary has loaded, the card id at the selected picker position is sent
        // (position 0 until the user picks); before that, the session's current card id is used.
        if (familyMedicalCardId.size() > 0 && currentTrementPosition != -1) {
            queryParams.put("medicalCardId", familyMedicalCardId.get(currentTrementPosition));
        } else {
            queryParams.put("medicalCardId", SessionManager.getInstance().getCurrentCardId());
        }
        /**
         * 0:近1周(默认)
         * 1:近1个月
         * 2:近3个月
         * 3:近半年
         * 4:近1年
         * 5:近3年
         */
        queryParams.put("rangeType", mRangeType);

        getPresenter().requestElectronicInvoiceList(queryParams);
    }

    @Override
    public void loadElectronicInvoiceList(ElectronicInvoiceResponseEntity.Param param) {
        // A null payload is handled as an error with an empty message, so no toast appears.
        if (param == null) {
            loadElectronicInvoiceListError("");
            return;
        }
        // Advanced on every non-null response, even an empty one; for example, after page 1
        // arrives the next load-more asks for page 2.
        mNextRequestPage++;
        dismissDialog();
        int size = 0;

        if (param.getBillList() == null) {
            size = 0;
        } else {
            size = param.getBillList().size();
        }


        // A refresh replaces the data and enables load-more only when rows came back, while a
        // load-more only appends.
        if (isRefresh) {//刷新
            if (size <= 0) {
                isShowContentViewNotEmptyView(false);
                mAdapter.setNewData(new ArrayList<>());
            } else {
                isShowContentViewNotEmptyView(true);
                mAdapter.setNewData(param.getBillList());
                mAdapter.setEnableLoadMore(true);
            }
        } else {//加载更多
            if (size > 0) {
                mAdapter.addData(param.getBillList());
            }
        }

        // A short page ends paging. For example, a refresh returning 10 rows calls
        // loadMoreComplete, and a following load-more returning 4 rows calls loadMoreEnd(false);
        // on a refresh the end footer is hidden.
        if (size < 10) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadElectronicInvoiceListError(String message) {
        // A non-empty message is shown as a toast before the list state is updated.
        dismissDialog();
        if (!StringUtils2.isEmpty(message))
            ToastUtils2.show(message);
        // A failed refresh clears the list and shows the empty layout, while a failed load-more
        // lets the adapter show its retry footer.
        if (isRefresh) {//刷新
            isShowContentViewNotEmptyView(false);
            mAdapter.setNewData(null);
            mAdapter.setEnableLoadMore(true);
        } else {//加载更多
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Picker dialog and its selected index, shared between showChangeTreatment and
     * requestElectronicInvoiceList.
     */
    private WheelBottomDialog changeTreatmentDialog;
    private int currentTrementPosition;

    @Override
    public void loadFamilySummary(List<FamilyVO> family) {
        mFamily = family;
        // With no members the name and id lists stay empty, so requests keep using the session
        // card and the picker shows a toast.
        if (mFamily.size() == 0) {
            return;
        }
        // Each member adds one name and one card id at the same index, keeping both lists aligned
        // with mFamily.
        for (FamilyVO p : family) {
            familyName.add(p.getMedicalCardDTO().getName());
            familyMedicalCardId.add(String.valueOf(p.getMedicalCardDTO().getId()));
        }
    }

    /**
     * Arrow icons for the filter label: up while the popup is open, down after it is dismissed.
     */
    private Drawable drawableUp;
    private Drawable drawableDown;

    /**
     * Confirming the error dialog closes the whole screen rather than only the dialog.
     */
    @Override
    public void showErrorDialog(String message) {
        dismissDialog();
        MessageDialog messageDialog = new MessageDialog.MessageDialogBuilder(this).setCancelable(true)
                .setCancelOnTouchOutside(true)
                .setConfirmText("确定")
                .setContent(message)
                .setConfirmListener(dialog -> {
                    finish();
                })
                .create();
        messageDialog.show();
    }

    @OnClick(R.id.tvTimeFilter)
    void filter(View view) {


        // Inflated only on the first tap; the listeners set up below therefore attach once.
        if (mPopupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_electronic_invoice_filter, null, false);
            // A focusable popup with a transparent background and outside touches allowed closes
            // when the user taps outside it.
            mPopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setTouchable(true);

            RadioGroup rgMedicalFilterDate = contentView.findViewById(R.id.rg_medical_filter_date);
            RadioGroupEnhancer enhancer = new RadioGroupEnhancer(rgMedicalFilterDate);
            enhancer.attach();

            // 清除选中状态后默认选中近一周
            rgMedicalFilterDate.clearCheck();
            rgMedicalFilterDate.check(R.id.rb_one_week);

            // The listener is attached after the default check, so setting the initial one-week
            // choice does not start an extra refresh.
            rgMedicalFilterDate.setOnCheckedChangeListener(this);
            //弹窗消失监听
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    view.setEnabled(true);
                    tvTimeFilter.setCompoundDrawables(null, null, drawableDown, null);
                }
            });
        }
        // The popup drops down under the header row, and the label is disabled until the popup is
        // dismissed so it cannot be opened twice.
        mPopupWindow.showAsDropDown(llytHead, 0, 0);
        tvTimeFilter.setCompoundDrawables(null, null, drawableUp, null);
        view.setEnabled(false);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button maps to one range code and label, then closes the popup and reloads from
        // page 1.
        switch (checkedId) {
            case R.id.rb_one_week:
                /*
         * 0:近1周(默认)
         * 1:近1个月
         * 2:近3个月
         * 3:近半年
         * 4:近1年
         * 5:近3年
         */
                mRangeType = "0";
                mPopupWindow.dismiss();
                tvTimeFilter.setText("近一周");
                refresh(true);
                break;
            case R.id.rb_filter_one_month:
                mRangeType = "1";
                mPopupWindow.dismiss();
                tvTimeFilter.setText("近一个月");
                refresh(true);
                break;
            case R.id.rb_filter_three_month:
                mRangeType = "2";
                mPopupWindow.dismiss();
                tvTimeFilter.setText("近三个月");
                refresh(true);
                break;
            case R.id.rb_filter_half_a_year:
                mRangeType = "3";
                mPopupWindow.dismiss();
                tvTimeFilter.setText("近半年");
                refresh(true);
                break;
            case R.id.rb_filter_one_year:
                mRangeType = "4";
                mPopupWindow.dismiss();
                tvTimeFilter.setText("近一年");
                refresh(true);
                break;
            case R.id.rb_filter_three_year:
                mRangeType = "5";
                mPopupWindow.dismiss();
                tvTimeFilter.setText("近三年");
                refresh(true);
                break;
            // Any other id, including the -1 a RadioGroup reports when its check is cleared, sends
            // an empty range code and labels the filter as all time.
            default:
                mRangeType = "";
                mPopupWindow.dismiss();
                tvTimeFilter.setText("全部时间");
                refresh(true);
                break;
        }
    }
}
