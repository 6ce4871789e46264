/*
 * Shows a paged list of the user's bill records, grouped by month and filtered by hospital, by
 * outpatient/inpatient type and by month, and opens a detail screen for a tapped record. On start
 * it asks the presenter for the hospital list. loadHospitalSummary then selects a hospital and
 * calls refresh. Every filter change and every pull-to-refresh also goes through refresh, which
 * resets paging to page 1 before requestBillSummary sends the current filters. Results arrive in
 * loadBillSummary or loadBillSummaryError, which read the shared isRefresh flag to decide whether
 * to replace or append rows and how to set the adapter's load-more state. BillAdapter puts rows
 * under sticky month headers taken from each record's order time.
 */
package com.taltalio.ehealthcard.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.home.bean.Check;
import com.taltalio.ehealthcard.home.mvp_presenter.BillPresenter;
import com.taltalio.ehealthcard.utils.DateFormatUtils;
import com.taltalio.ehealthcard.weight.GroupItemDecoration;
import com.taltalio.ehealthcard.weight.dialog.ChangeHosDialog;
import com.taltalio.ehealthcard.weight.dialog.MonthPickerDialog;
import com.taltalio.ehealthcard.weight.dialog.WheelBottomDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ehealth.view.BillSummaryView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import ui.TextStyleUtils;

/**
 * 交易账单
 */
public class CheckActivity extends BaseActivity<BillPresenter> implements BillSummaryView {

    @BindView(R.id.rv_bill)
    RecyclerView rvBill;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.change_hospital)
    TextView mChangeHosp;
    @BindView(R.id.change_type)
    TextView mChangeType;
    /**
     * 切换医院对话框
     */
    private WheelBottomDialog changeHospDialog;
    /**
     * Built the first time showChangeType runs, then reused, so the wheel keeps its item list
     * across openings.
     */
    private WheelBottomDialog changeTypeDialog;
    /**
     * 选中医院机构号
     */
    private String mMerchId;
    /**
     * Filled by loadHospitalSummary and passed with the current mMerchId to ChangeHosDialog each
     * time the hospital picker opens.
     */
    private List<MedicalGuideDTO> mHospitals = new ArrayList<>();
    /**
     * 医院名称列表
     */
    private List<String> mHospitalTitles = new ArrayList<>();
    /**
     * Nothing in this class assigns this field, so it stays 0 and loadHospitalSummary always picks
     * the first hospital in the list.
     */
    private int currentPosition;
    private MonthPickerDialog mMonthSelect;
    /**
     * Stays null until the user picks a month, and is passed to the presenter as it is.
     */
    private Date mSelectDate;
    /**
     * 门诊/住院  切换类型
     */
    private String mChangeTypeStr = "";
    private BillAdapter mBillAdapter;
    /**
     * Page number for the next bill request. refresh resets it to 1, and each successful response
     * advances it by one, so a load-more after a refresh asks for page 2.
     */
    private int mNextRequestPage = 1;
    /**
     * True while the pending request is page 1 of a refresh, false while it is a load-more. Both
     * result callbacks branch on it to choose between replacing rows and appending them.
     */
    private boolean isRefresh = true;
    private StickyRecyclerHeadersDecoration headersDecoration;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_check;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("账单", R.color.topbar_text_color_black))
                .setRightIconRes(R.drawable.title_date_select).setRightClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Shows the picker only when it exists and is not already on screen, so repeated
                // taps do not stack dialogs.
                if (mMonthSelect != null && !mMonthSelect.isShowing()) {
                    mMonthSelect.show();
                }
            }
        }).setAlwaysShowRight().build();
        initRecyclerView();
        //月份选择
        mMonthSelect = new MonthPickerDialog(this);
        // A picked month is stored and the list reloads from page 1. The hospital and type filters
        // stay as they are.
        mMonthSelect.setListener(new MonthPickerDialog.MonthSelectListener() {
            @Override
            public void onSelece(Date date) {
                mSelectDate = date;
                refresh();
            }
        });
        mChangeHosp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckActivity.this.showChangeHospDialog();
            }
        });
        mChangeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckActivity.this.showChangeType();
            }
        });
        //查询账户账单医院
        showDialog();
        // The bill list is not requested here. It waits for loadHospitalSummary, which sets
        // mMerchId first. The loading dialog shown above is hidden by whichever result callback
        // runs.
        getPresenter().requestHospitalSummary();
    }

    private void initRecyclerView() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // SmartRefreshLayout handles only pull-to-refresh. Paging comes from the adapter's own
        // load-more listener set below.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mBillAdapter = new BillAdapter(R.layout.item_bill_list2);
        rvBill.setAdapter(mBillAdapter);
        headersDecoration = new StickyRecyclerHeadersDecoration(mBillAdapter);
        rvBill.addItemDecoration(headersDecoration);
        // The sticky-header decoration caches header views, so a full data change clears them.
        // Otherwise a reused list could show old month labels.
        mBillAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });
        mBillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CheckActivity.this, CheckDetailActivity.class);
                // Passes the tapped record under the key "check", which CheckDetailActivity reads
                // back under the same key.
                intent.putExtra("check", mBillAdapter.getData().get(position));
                ActivityNavigator.getInstance().startIntent(CheckActivity.this, intent);
            }
        });
        mBillAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        rvBill.addItemDecoration(new GroupItemDecoration(0, 0, 0, 20));
        rvBill.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.color_f5f5f5)//分割线颜色
                .sizeResId(R.dimen.dp_1)
                .marginResId(R.dimen.dp_66, R.dimen.dp_0).build());
    }

    /**
     * @param isShowContentView false 显示暂无消息, true显示列表
     */
    private void isShowContentViewNotEmptyView(boolean isShowContentView) {
        if (isShowContentView) {
            rvBill.setVisibility(View.VISIBLE);
            llytNoData.setVisibility(View.GONE);
        } else {
            rvBill.setVisibility(View.GONE);
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does not touch mNextRequestPage, because loadBillSummary already advanced it past the last
     * page that loaded.
     */
    private void loadMore() {
        isRefresh = false;
        requestBillSummary();
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        showDialog();
        mNextRequestPage = 1;
        isRefresh = true;
        // Load-more is switched off while page 1 is pending, so a scroll cannot request page 2
        // with state from before the refresh. Both result callbacks switch it back on after a
        // refresh.
        mBillAdapter.setEnableLoadMore(false);
        requestBillSummary();
    }

    /**
     * 请求数据
     */
    private void requestBillSummary() {
        getPresenter().requestBillSummary(mNextRequestPage, mMerchId, mChangeTypeStr, mSelectDate);
    }

    private void showChangeHospDialog() {
        // A new dialog is built on every tap from the current hospital list. Choosing a hospital
        // updates the label and mMerchId, then reloads from page 1.
        ChangeHosDialog.Creater creater = new ChangeHosDialog.Creater().setMedicalGuideDTOs(mHospitals, mMerchId);
        creater.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object t, int position) {
                MedicalGuideDTO medicalGuideDTO = (MedicalGuideDTO) t;
                mMerchId = medicalGuideDTO.getMerchId();
                mChangeHosp.setText(medicalGuideDTO.getFullName());
                refresh();
            }
        });
        creater.create().show(this);
    }

    private void showChangeType() {
        if (changeTypeDialog == null) {
            List<String> types = new ArrayList<>();
            types.add("全部");
            types.add("门诊");
            types.add("住院");
            changeTypeDialog = new WheelBottomDialog().setItems(types).setTitle("选择类型").setListener(new WheelBottomDialog.OnBottomSelectListener() {
                @Override
                public void onSelece(int position) {
                    // Each valid choice maps its position to a label and a type code, then
                    // reloads, even when the same type is picked again.
                    if (position >= 0 && position < types.size()) {
                        switch (position) {
                            case 0:
                                mChangeType.setText("全部");
                                mChangeTypeStr = "";
                                break;
                            case 1:
                                mChangeType.setText("门诊");
                                mChangeTypeStr = "01";
                                break;
                            case 2:
                                mChangeType.setText("住院");
                                mChangeTypeStr = "02";
                                break;
                        }
                        refresh();
                    }
                }
            });
        }
        changeTypeDialog.show(this);
    }

    private class BillAdapter extends BaseQuickAdapter<Check, BaseViewHolder> implements
            StickyRecyclerHeadersAdapter<BillHeaderViewHolder> {

        private View viewHeader;

        public BillAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * A row ends its month group when it is the last loaded row or when the next row has a
         * different header id. For example, if rows 3 and 4 carry different yyyyMM prefixes, row 3
         * gets the rounded bottom background.
         */
        private boolean isSectionLastItem(final int position) {
            //最后一个位置
            if (position >= CheckActivity.this.mBillAdapter.getData().size() - 1) {
                return true;
            }

            //最后一个月
            if (getHeaderId(position) != getHeaderId(position + 1)) {
                return true;
            }

            return false;
        }

        @Override
        public long getHeaderId(int i) {
            // Returns -1 for a position past the data, or for an order time that is empty or
            // shorter than six characters. All such rows therefore share one group.
            if (i >= CheckActivity.this.mBillAdapter.getData().size()) {
                return -1;
            }
            if (StringUtils2.isEmptyOrNull(CheckActivity.this.mBillAdapter.getData().get(i).getOrderTime())) {
                return -1;
            } else if (CheckActivity.this.mBillAdapter.getData().get(i).getOrderTime().length() >= 6) {
                // The first six characters of a yyyyMMddHHmmss order time are its yyyyMM part.
                // Parsing them as a long gives every record of the same month the same header id.
                return Long.parseLong(CheckActivity.this.mBillAdapter.getData().get(i).getOrderTime().substring(0, 6));
            }

            return -1;
        }

        @Override
        public BillHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            viewHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_header, parent, false);
            return new BillHeaderViewHolder(viewHeader);
        }

        @Override
        public void onBindHeaderViewHolder(BillHeaderViewHolder viewholder, int i) {
            if (i >= CheckActivity.this.mBillAdapter.getData().size()) {
                return;
            }
            // Turns the full yyyyMMddHHmmss order time of the group's row into a year-and-month
            // label for the header.
            viewholder.tvMonth.setText(DateFormatUtils.formatDate(CheckActivity.this.mBillAdapter.
                    getData().get(i).getOrderTime(), "yyyyMMddHHmmss", "yyyy年MM月"));
        }

        @Override
        protected void convert(BaseViewHolder helper, Check item) {
            // Uses the holder's adapter position, not an item index, and skips binding when that
            // position is beyond the loaded data.
            final int position = helper.getAdapterPosition();
            if (position >= CheckActivity.this.mBillAdapter.getData().size()) {
                return;
            }

            LinearLayout llytItemContainer = helper.getView(R.id.llyt_item_container);
            if (isSectionLastItem(position)) {
                llytItemContainer.setBackgroundResource(R.drawable.shape_white_radius_8_bottom);
            } else {
                llytItemContainer.setBackgroundResource(R.drawable.bg_ffffffff_all_0_normal);
            }
            //   orderStatus =3支付成功 0 未支付  ;  chargeType=01 门诊充值 02 住院充值
            if (!StringUtils2.isEmptyOrNull(item.getOrderName())) {
                helper.setText(R.id.tv_title, item.getOrderName());
            } else {
                if ("01".equals(item.getChargeType())) {
                    helper.setText(R.id.tv_title, "门诊充值");
                } else if ("02".equals(item.getChargeType())) {
                    helper.setText(R.id.tv_title, "住院充值");
                } else {
                    helper.setText(R.id.tv_title, "");
                }
            }

            // Order times are expected as yyyyMMddHHmmss and are shown as month/day plus
            // hour:minute.
            helper.setText(R.id.tv_time, DateFormatUtils.formatDate(item.getOrderTime(), "yyyyMMddHHmmss", "MM/dd HH:mm"));
            // Only status "5" (refund) shows the amount with a minus sign; every other status,
            // null included, gets a plus sign.
            if ("5".equals(item.getOrderStatus())) {
                helper.setText(R.id.tv_money, "-" + item.getMoney());
            } else {
                helper.setText(R.id.tv_money, "+" + item.getMoney());
            }
            // Each known status code "0" to "5" sets its own label and color. "1" is shown in
            // green, "5" in orange and the rest in grey.
            if (item.getOrderStatus() != null) {
                if (TextUtils.equals(item.getOrderStatus(), "0")) {
                    helper.setText(R.id.tv_state, "未支付");
                    helper.setTextColor(R.id.tv_state, Color.parseColor("#606060"));
                } else if (TextUtils.equals(item.getOrderStatus(), "1")) {
                    helper.setText(R.id.tv_state, "成功");
                    helper.setTextColor(R.id.tv_state, Color.parseColor("#5FB41B"));
                } else if (TextUtils.equals(item.getOrderStatus(), "2")) {
                    helper.setText(R.id.tv_state, "失败");
                    helper.setTextColor(R.id.tv_state, Color.parseColor("#606060"));
                } else if (TextUtils.equals(item.getOrderStatus(), "3")) {
                    helper.setText(R.id.tv_state, "支付成功");
                    helper.setTextColor(R.id.tv_state, Color.parseColor("#606060"));
                } else if (TextUtils.equals(item.getOrderStatus(), "4")) {
                    helper.setText(R.id.tv_state, "关闭");
                    helper.setTextColor(R.id.tv_state, Color.parseColor("#606060"));
                } else if (TextUtils.equals(item.getOrderStatus(), "5")) {
                    helper.setText(R.id.tv_state, "退款");
                    helper.setTextColor(R.id.tv_state, Color.parseColor("#FF7800"));
                }
            }

        }
    }

    private class BillItemViewHolder extends BaseViewHolder {
        private LinearLayout llytItemContainer;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvMoney;
        private TextView tvState;

        public BillItemViewHolder(@NonNull View itemView) {
            super(itemView);
            llytItemContainer = itemView.findViewById(R.id.llyt_item_container);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }

    private class BillHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMonth;

        public BillHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.tv_month);
        }
    }

    @Override
    public void onError(String message) {
        ToastUtils2.show(message);
        dismissDialog();
    }

    @Override
    public void loadBillSummary(List<Check> list) {
        dismissDialog();
        // Advanced on every successful response, even an empty one, so the next load-more asks for
        // the page after the one just received.
        ++mNextRequestPage;
        final int requestSize = list == null ? 0 : list.size();
        if (isRefresh) {
            // An empty first page is routed to loadBillSummaryError with an empty message. That
            // shows the no-data view without a toast.
            if (requestSize <= 0) {
                loadBillSummaryError("");
            } else {
                isShowContentViewNotEmptyView(true);
                mBillAdapter.setNewData(list);
                mBillAdapter.setEnableLoadMore(true);
                mSmartRefreshLayout.finishRefresh();
                rvBill.scrollToPosition(0);
            }
        } else {
            if (requestSize > 0) {
                mBillAdapter.addData(list);
            }
        }

        // Pages are treated as 10 rows, so fewer than 10 rows means no more pages. With 7 rows the
        // adapter ends load-more, and loadMoreEnd(isRefresh) hides the footer only after a
        // refresh. With 10 rows the next scroll requests another page.
        if (requestSize < 10) {
            mBillAdapter.loadMoreEnd(isRefresh);
        } else {
            mBillAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadBillSummaryError(String errorMsg) {
        dismissDialog();
        // The toast appears only when there is a message. An empty string is used on purpose to
        // show the empty view silently.
        if (!com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(errorMsg)) {
            ToastUtils2.show(errorMsg);
        }

        // After a refresh the error clears the list, shows the no-data view and stops the pull
        // indicator. After a load-more it only marks the adapter's footer as failed, so loaded
        // rows stay.
        if (isRefresh) {
            isShowContentViewNotEmptyView(false);
            mBillAdapter.setNewData(null);
            mBillAdapter.setEnableLoadMore(true);
            mSmartRefreshLayout.finishRefresh();
        } else {
            mBillAdapter.loadMoreFail();
        }
    }

    @Override
    public void loadHospitalSummary(List<MedicalGuideDTO> list) {
        //数据赋值
        mHospitals.clear();
        mHospitals.addAll(list);
        for (MedicalGuideDTO h : mHospitals) {
            mHospitalTitles.add(h.getFullName());
        }
        // 默认选择第一个医院
        mChangeHosp.setText(list.get(currentPosition).getFullName());
        mMerchId = list.get(currentPosition).getMerchId();
        // With the default hospital selected, this sends the first bill request of the screen.
        refresh();
    }
}
