/*
 * Shows a paged list of hospitals from the presenter and lets the user narrow it by category,
 * area, distance order and a search term, then opens a recharge or electronic-invoice screen for
 * the tapped hospital. Filter popups, the search popup and a one-shot location fix each store a
 * field and call refresh, which resets paging and sends every stored field to the presenter
 * through requestHospitalList. The presenter answers through loadHospitalList,
 * loadHospitalListError and loadHospitalFilterParam. The shared isRefresh flag and page counter
 * decide whether a response replaces or extends the list. Filter options load once at start, and
 * again on a filter tap if still empty.
 */
package com.taltalio.ehealthcard.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.home.RechargeActivity;
import com.module.appointment.entity.FilterItem;
import com.taltalio.ehealthcard.home.bean.FilterItemEntity;
import com.taltalio.ehealthcard.home.mvp_presenter.HospitalFilterSecondPresenter;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.weight.filter.FilterPopupWindow;
import com.taltalio.ehealthcard.weight.filter.SearchPopupWindow;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.ProviderError;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import app.ehealth.view.HospitalSearchView;

import com.module.appointment.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 充值 - 选择医院
 */
public class HospitalChooseActivity extends BaseActivity<HospitalFilterSecondPresenter> implements HospitalSearchView, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.llyt_tool_bar_left)
    FrameLayout llytToolBarLeft;
    @BindView(R.id.tv_tool_bar_title)
    TextView tvToolBarTitle;

    @BindView(R.id.tv_hosp_category)
    TextView tvHospCategory;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_distance)
    TextView tvDistance;

    /**
     * Its trimmed text is sent as merchName, while the untrimmed text is the key highlighted in
     * each row.
     */
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    /**
     * Anchor below which the three filter popups open; viewDivider1 anchors the search popup.
     */
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.view_divider1)
    View viewDivider1;

    @BindView(R.id.rv_hospital)
    RecyclerView rvHospital;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * Each popup owns one filter list, and its listener writes one filter code before refreshing.
     */
    private FilterPopupWindow mSelectCategoryPopupWindow, mSelectAreaPopupWindow, mSelectDistancePopupWindow;
    /**
     * Replaced by a fresh instance every time initHistoryHospitalList runs, so never cache this
     * reference elsewhere.
     */
    private SearchPopupWindow mSearchPopupWindow;

    private Context mContext;
    private BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder> mAdapterHospital;

    /**
     * Intent extra "param"; the value "electronicBill" routes row taps to
     * ElectronicInvoiceActivity, any other value or null to RechargeActivity.
     */
    private String mParam;
    private LocationTracker mLocationTracker;

    /**
     * Stays null until the first location fix, and null values go into the request map unchanged.
     */
    private String mBdLng;// 手机定位经度
    private String mBdLat;// 手机定位纬度
    /**
     * Filter codes are null until chosen; the "全部" item added in loadHospitalFilterParam carries
     * the empty key "".
     */
    private String mHospCategory;// 医院分类code
    private String mAreaCode;// 地区code
    private String mOrderRule;// 离我最近最远code
    /**
     * Reset to 1 by refresh and incremented only on a successful response, so a failed load-more
     * retries the same page.
     */
    private int mNextRequestPage = 1;// 加载数据的请求页码
    /**
     * True makes the next response replace the list, false makes it append; refresh and loadMore
     * set it just before requesting.
     */
    private boolean isRefresh = true;
    /**
     * Remembers which filter button was tapped, so that filter options fetched by that tap open
     * the matching popup when they arrive.
     */
    private String mFilterType;// 筛选类型：1-选择分类，2-选择地区，3-离我最近最远

    /**
     * Only ever 0 here, so the first category item is the one marked checked after options load.
     */
    private int mSelectCategoryPosition = 0;// 选择分类位置
    /**
     * Empty until filter options arrive, and an empty list makes the matching button fetch options
     * instead of opening its popup.
     */
    private List<FilterItem> mSelectCategoryItemList = new ArrayList<>();
    private List<FilterItem> mSelectAreaItemList = new ArrayList<>();
    private List<FilterItem> mSelectDistanceItemList = new ArrayList<>();

    private List<String> mHotHospitalList = new ArrayList<>();
    private List<String> mHistoryHospitalList = new ArrayList<>();

    /**
     * Incremented on each location fix and reset to 0 whenever a page of hospitals arrives.
     */
    private int mLocationFoundCount = 0;// 定位回调的次数

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hospital_choose;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        mContext = this;
        llytToolBarLeft.setVisibility(View.VISIBLE);
        llytToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HospitalChooseActivity.this.finish();
            }
        });
        tvToolBarTitle.setText("选择医院");
        mParam = getIntent().getStringExtra("param");

        // The adapter must exist before refresh runs below, since refresh calls setEnableLoadMore
        // on it; the popups must exist before the filter callback fills them.
        initRecyclerView();
        initFilterPopupWindow();
        initSearchPopupWindow();
        // Location permission is only requested when isShowUserProtocol returns false; otherwise
        // requests carry no coordinates.
        if (!AppPreferences.isShowUserProtocol()) {
            requestPermissionAndLocate();// 提示权限
        }
        // Passing false means a null result is ignored silently, and because mFilterType is still
        // null no popup opens when options arrive.
        getPresenter().loadHospitalFilter(false);
        // Loads page one at once with a dialog; a later location fix reloads it with coordinates.
        refresh(true);
    }

    /**
     * 初始化分类选择弹窗
     */
    private void initFilterPopupWindow() {
        // 医院分类
        mSelectCategoryPopupWindow = new FilterPopupWindow(mContext);
        mSelectAreaPopupWindow = new FilterPopupWindow(mContext);
        mSelectDistancePopupWindow = new FilterPopupWindow(mContext);

        // Choosing "全部" stores its key but restores the placeholder label instead of showing "全部".
        mSelectCategoryPopupWindow.setOnFilterItemClickListener(new FilterPopupWindow.OnFilterItemClickListener() {
            @Override
            public void onFilterItemClick(View view, FilterItem item) {
                mHospCategory = item.getKey();
                if (TextUtils.equals(item.getValue(), "全部")) {
                    tvHospCategory.setText("选择分类");
                } else {
                    tvHospCategory.setText(item.getValue());
                }
                refresh(true);
            }
        });
        mSelectAreaPopupWindow.setOnFilterItemClickListener(new FilterPopupWindow.OnFilterItemClickListener() {
            @Override
            public void onFilterItemClick(View view, FilterItem item) {
                mAreaCode = item.getKey();
                if (TextUtils.equals(item.getValue(), "全部")) {
                    tvArea.setText("选择地区");
                } else {
                    tvArea.setText(item.getValue());
                }
                refresh(true);
            }
        });
        mSelectDistancePopupWindow.setOnFilterItemClickListener(new FilterPopupWindow.OnFilterItemClickListener() {
            @Override
            public void onFilterItemClick(View view, FilterItem item) {
                // The sort list gets no "全部" item, so its label always shows the chosen value.
                mOrderRule = item.getKey();
                tvDistance.setText(item.getValue());
                refresh(true);
            }
        });
    }

    /**
     * 初始化搜索选择弹窗
     */
    private void initSearchPopupWindow() {
        // 热门搜索
        mHotHospitalList.add("合肥市第二人民医院");
        // Hot words are added once, because initSearchPopupWindow runs only from onInitialization.
        mHotHospitalList.add("合肥市滨湖医院");

        // 历史搜索
        initHistoryHospitalList();

        // 搜索输入框点击
        etSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilding before showing picks up searches saved since the popup was last
                // built.
                if (!mSearchPopupWindow.isShowing()) {
                    initHistoryHospitalList();
                    mSearchPopupWindow.showPopupWindow(viewDivider1);
                }
            }
        });
    }

    /**
     * 初始化历史搜索列表
     */
    private void initHistoryHospitalList() {
        String historyHospital = AppPreferences.getHistoryHospital();
        if (!StringUtils2.isEmpty(historyHospital)) {
            // History is stored as one string joined by "-", so "A-B" becomes the two entries A
            // and B.
            String[] historys = historyHospital.split("-");
            if (historys.length > 0) {
                // Arrays.asList gives a fixed-size list; code here only calls contains on it.
                mHistoryHospitalList = Arrays.asList(historys);
            }
        } else {
            // An empty stored string resets history, which is how clearing takes effect.
            mHistoryHospitalList = new ArrayList<>();
        }

        // The fresh popup holds the current hot and history words and gets all three listeners
        // again.
        mSearchPopupWindow = new SearchPopupWindow(mContext);
        mSearchPopupWindow.setWords(mHotHospitalList, mHistoryHospitalList);
        mSearchPopupWindow.setOnSearchListener(new SearchPopupWindow.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view, String hospitalName) {
                // The text is set before refresh because requestHospitalList reads the field.
                etSearchContent.setText(hospitalName);
                KeyboardUtils.hideSoftInput((Activity) mContext);
                refresh(true);
                // A term is saved only when its trimmed form is non-empty and absent from the
                // history loaded when this popup was built.
                if (!TextUtils.isEmpty(etSearchContent.getText().toString().trim()) && !mHistoryHospitalList.contains(etSearchContent.getText().toString().trim())) {
                    AppPreferences.saveHistoryHospital(etSearchContent.getText().toString());
                }
            }
        });
        mSearchPopupWindow.setOnItemClickListener(new SearchPopupWindow.OnHistoryItemClickListener() {
            @Override
            public void onItemClick(View view, String hospitalName) {
                // Unlike a typed search, picking a history entry does not hide the keyboard.
                etSearchContent.setText(hospitalName);
                refresh(true);
                if (!mHistoryHospitalList.contains(hospitalName)) {
                    AppPreferences.saveHistoryHospital(hospitalName);
                }
            }
        });
        mSearchPopupWindow.setOnDeleteHistoryClickListener(new SearchPopupWindow.OnDeleteHistoryClickListener() {
            @Override
            public void onDeleteHistorySearchClick(View view) {
                AppPreferences.clearHistoryHospital();
                ToastUtils2.show("清除成功");
                // Rebuilds the popup, which takes the empty-history branch since the stored string
                // was just cleared.
                initHistoryHospitalList();
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mAdapterHospital = new BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder>(R.layout.item_hospital) {
            @Override
            protected void convert(BaseViewHolder helper, MedicalGuideDTO item) {
                ImageView imageView = helper.getView(R.id.iv_hospital_icon);
                // Icon URL is built from the item's icon path, with default_img_rect as the
                // fallback image.
                ImageLoader2.getInstance().load(imageView, UrlUtils.buildPortalUrl(item.getMedicalIcon()), false, R.drawable.default_img_rect);
                String keyStr = etSearchContent.getText().toString();
                String fullName = item.getFullName();

                //高亮关键字
                if (!StringUtils2.isEmpty(keyStr)) {
                    if (!StringUtils2.isEmpty(fullName)) {
                        // Only the first match is coloured: for a name of length 10 and key "ab"
                        // found at 3, the span covers [3, 5), ending exclusively after the key.
                        int startIndex = fullName.indexOf(keyStr);
                        int endIndex = startIndex + keyStr.length();
                        // A missing key gives indexOf -1, and the plain name is shown.
                        if (startIndex != -1 && endIndex != -1) {
                            SpannableString s = new SpannableString(fullName);
                            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.colorFFF2AE09));
                            s.setSpan(span, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            helper.setText(R.id.tv_hospital_name, s);
                        } else {
                            helper.setText(R.id.tv_hospital_name, fullName);
                        }
                    }
                } else {
                    helper.setText(R.id.tv_hospital_name, fullName);
                }

                helper.setText(R.id.tv_hospital_address, item.getAddress());
                helper.setText(R.id.tv_iv_hospital_level, item.getHospLevel());
                // Area and distance each hide their text and separator together when empty; "未知"
                // is set on the hidden view.
                if (!StringUtils2.isEmpty(item.getZoneCode())) {
                    helper.getView(R.id.tv_hospital_area).setVisibility(View.VISIBLE);
                    helper.getView(R.id.v_hospital_split_line2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_hospital_area, item.getZoneCode());
                } else {
                    helper.getView(R.id.tv_hospital_area).setVisibility(View.GONE);
                    helper.getView(R.id.v_hospital_split_line2).setVisibility(View.GONE);
                    helper.setText(R.id.tv_hospital_area, "未知");
                }

                if (!StringUtils2.isEmpty(item.getShowDistance())) {
                    helper.getView(R.id.tv_hospital_distance).setVisibility(View.VISIBLE);
                    helper.getView(R.id.v_hospital_split_line).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_hospital_distance, item.getShowDistance());
                } else {
                    helper.getView(R.id.tv_hospital_distance).setVisibility(View.GONE);
                    helper.getView(R.id.v_hospital_split_line).setVisibility(View.GONE);
                    helper.setText(R.id.tv_hospital_distance, "未知");
                }
            }
        };
        // Bound to rvHospital so scrolling near the end calls loadMore, which asks for
        // mNextRequestPage.
        mAdapterHospital.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHospital);
        mAdapterHospital.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, RechargeActivity.class);
                if (TextUtils.equals(mParam, "electronicBill")) {
                    intent = new Intent(mContext, ElectronicInvoiceActivity.class);
                }
                // The clicked hospital goes to the next screen under the extra "medicalGuideDTO".
                intent.putExtra("medicalGuideDTO", (MedicalGuideDTO) adapter.getData().get(position));
                ActivityNavigator.getInstance().startIntent((Activity) mContext, intent);
            }
        });
        rvHospital.setAdapter(mAdapterHospital);
    }

    /**
     * Shows either the list or the no-data layout, never both.
     */
    private void isShowContentViewNotEmptyView(boolean isShow) {
        if (isShow) {
            rvHospital.setVisibility(View.VISIBLE);
            llytNoData.setVisibility(View.GONE);
        } else {
            rvHospital.setVisibility(View.GONE);
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // No dialog and no page reset, so this asks for the page after the last one received.
        isRefresh = false;
        requestHospitalList();
    }

    /**
     * 刷新列表
     */
    private void refresh(boolean isLoading) {
        if (isLoading) {
            showDialog();
        }
        // Load-more stays off while page one is pending, so scrolling cannot request a later page
        // meanwhile; loadHospitalList or loadHospitalListError turn it back on.
        mNextRequestPage = 1;
        isRefresh = true;
        mAdapterHospital.setEnableLoadMore(false);
        requestHospitalList();
    }

    /**
     * 请求医院列表
     */
    private void requestHospitalList() {
        Map<String, String> param = new HashMap<>();
        // Page size 10 must match the resultCount < 10 end check in loadHospitalList; change both
        // together.
        param.put("pageSizeInner", "10");
        param.put("pageNoInner", mNextRequestPage + "");
        param.put("bdLng", mBdLng);
        param.put("bdLat", mBdLat);
        param.put("hospCategory", mHospCategory);
        param.put("areaCode", mAreaCode);
        param.put("orderRule", mOrderRule);
        // Uses the trimmed text, so whitespace-only input searches with "".
        param.put("merchName", etSearchContent.getText().toString().trim());
        getPresenter().loadHospitalPage(param);
    }

    /**
     * 开启定位
     */
    @SuppressLint("MissingPermission")
    private void startLocation() {
        // 1800 * 1000 = 1,800,000 ms, i.e. 30 minutes, with 100f as the distance threshold between
        // updates.
        mLocationTracker = new LocationTracker(1800 * 1000, 100f, true, true, true);
        mLocationTracker.addListener(new LocationTracker.Listener() {
            @Override
            public void onLocationFound(Location location) {
                mLocationFoundCount++;
                //只取第一个定位信息
                mLocationTracker.stopListening(true);

                // The converter returns longitude at index 0 and latitude at index 1, turned into
                // strings by concatenation.
                double[] doubles = com.module.appointment.utils.CoordinateConverter.toBaiduCoordinate(location.getLongitude(), location.getLatitude());
                mBdLng = doubles[0] + "";// 经度
                mBdLat = doubles[1] + "";// 纬度
                // Reloads page one quietly so the request now carries the position.
                refresh(false);
            }

            @Override
            public void onProviderError(ProviderError providerError) {
            }
        });
        // Only reached through requestPermissionAndLocate after the permission check, which the
        // lint suppression relies on.
        mLocationTracker.startListening(this);
    }

    /**
     * 当前页面执行onPause时必须执行stopLocation方法
     */
    @Override
    public void onPause() {
        // Null when location never started, for example when permission was not requested.
        if (mLocationTracker != null) {
            mLocationTracker.stopListening(true);
        }
        super.onPause();
    }

    /**
     * 权限验证通过
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * 权限验证未通过
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 获取权限，用于获取定位
     */
    @AfterPermissionGranted(110)
    public void requestPermissionAndLocate() {
        // Request code 110 matches @AfterPermissionGranted(110), so EasyPermissions calls this
        // method again once granted and it then reaches startLocation.
        String[] perms = {"android.permission.ACCESS_FINE_LOCATION"};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            startLocation();
        } else {
            EasyPermissions.requestPermissions(HospitalChooseActivity.this, "需要读取定位信息，请前往授权。",
                    110, perms);
        }
    }

    @Override
    public void loadHospitalFilterParam(FilterItemEntity.Param param, boolean isFromOnClick) {
        // Closes the dialog that a filter tap opened before fetching.
        dismissDialog();
        if (param == null) {
            if (isFromOnClick) {
                showToast("暂无筛选参数");
            }
            return;
        }
        // The lists are replaced by the presenter's lists, and "全部" is added at index 0 only where
        // missing: categories [X, Y] become ["全部" with key "", X, Y].
        mSelectCategoryItemList = param.getHospCate();
        mSelectAreaItemList = param.getHospArea();
        mSelectDistanceItemList = param.getHospSort();
        // 适配未添加“全部”
        boolean hasAllCate = false;
        for (int i = 0; i < mSelectCategoryItemList.size(); i++) {
            if (TextUtils.equals(mSelectCategoryItemList.get(i).getValue(), "全部")) {
                hasAllCate = true;
                break;
            }
        }
        if (!hasAllCate) {
            mSelectCategoryItemList.add(0, new FilterItem("", "全部"));
        }
        boolean hasAllArea = false;
        for (int i = 0; i < mSelectAreaItemList.size(); i++) {
            if (TextUtils.equals(mSelectAreaItemList.get(i).getValue(), "全部")) {
                hasAllArea = true;
                break;
            }
        }
        if (!hasAllArea) {
            mSelectAreaItemList.add(0, new FilterItem("", "全部"));
        }
        mSelectCategoryPopupWindow.setItems(mSelectCategoryItemList);
        mSelectAreaPopupWindow.setItems(mSelectAreaItemList);
        mSelectDistancePopupWindow.setItems(mSelectDistanceItemList);
        // The bounds check keeps a stale position from throwing; the first area is likewise marked
        // checked.
        if (mSelectCategoryPosition >= 0 && mSelectCategoryPosition < mSelectCategoryItemList.size()) {
            mSelectCategoryItemList.get(mSelectCategoryPosition).setChecked(true);
            mSelectCategoryPopupWindow.setCheckedPosition(mSelectCategoryPosition);
        }
        if (mSelectAreaItemList.size() > 0) {
            mSelectAreaItemList.get(0).setChecked(true);
            mSelectAreaPopupWindow.setCheckedPosition(0);
        }
        // Opens a popup only when a filter tap set mFilterType; the startup load leaves it null.
        showPopupWindowByFilterType();
    }

    /**
     * Shows the popup for the tapped filter, or a toast when its list is empty, which can happen
     * for the distance list.
     */
    private void showPopupWindowByFilterType() {
        if (TextUtils.equals(mFilterType, "1")) {
            if (mSelectCategoryItemList != null && mSelectCategoryItemList.size() > 0) {
                mSelectCategoryPopupWindow.showPopupWindow(viewDivider);
            } else {
                showToast("暂无筛选参数");
            }
        } else if (TextUtils.equals(mFilterType, "2")) {
            if (mSelectAreaItemList != null && mSelectAreaItemList.size() > 0) {
                mSelectAreaPopupWindow.showPopupWindow(viewDivider);
            } else {
                showToast("暂无筛选参数");
            }
        } else if (TextUtils.equals(mFilterType, "3")) {
            if (mSelectDistanceItemList != null && mSelectDistanceItemList.size() > 0) {
                mSelectDistancePopupWindow.showPopupWindow(viewDivider);
            } else {
                showToast("暂无筛选参数");
            }
        }
    }

    @Override
    public void loadHospitalList(List<MedicalGuideDTO> hospitalList) {
        // Incremented before anything else, so the next load-more asks for the following page.
        mNextRequestPage++;
        mLocationFoundCount = 0;
        dismissDialog();
        // A null list counts as 0 rows.
        int resultCount = hospitalList == null ? 0 : hospitalList.size();
        if (isRefresh) {
            // On an empty refresh the list is cleared and load-more stays disabled from refresh.
            if (resultCount <= 0) {
                isShowContentViewNotEmptyView(false);
                mAdapterHospital.setNewData(new ArrayList<>());
            } else {
                isShowContentViewNotEmptyView(true);
                mAdapterHospital.setNewData(hospitalList);
                mAdapterHospital.setEnableLoadMore(true);
            }
        } else {
            if (resultCount > 0) {
                mAdapterHospital.addData(hospitalList);
            }
        }

        // Fewer than 10 rows means the last page: a refresh of 7 calls loadMoreEnd(true), hiding
        // the end footer, while an appended page of 3 calls loadMoreEnd(false), showing it.
        // Exactly 10 allows another request, which may return 0.
        if (resultCount < 10) {
            mAdapterHospital.loadMoreEnd(isRefresh);
        } else {
            mAdapterHospital.loadMoreComplete();
        }
    }

    @Override
    public void loadHospitalListError(String errorMsg) {
        dismissDialog();
        // An empty message shows no toast, only the state change below.
        if (!StringUtils2.isEmpty(errorMsg)) {
            ToastUtils2.show(errorMsg);
        }
        // A failed refresh shows the empty view and re-enables load-more; a failed load-more marks
        // the footer failed, and because the page counter did not advance, the retry asks for the
        // same page.
        if (isRefresh) {
            isShowContentViewNotEmptyView(false);
            mAdapterHospital.setNewData(null);
            mAdapterHospital.setEnableLoadMore(true);
        } else {
            mAdapterHospital.loadMoreFail();
        }
    }

    @OnClick({R.id.llyt_select_category, R.id.llyt_select_area, R.id.llyt_select_distance})
    public void onViewClicked(View view) {
        // Each case sets mFilterType before any fetch, so loadHospitalFilterParam knows which
        // popup to open; fetching with true makes a null result show a toast.
        switch (view.getId()) {
            case R.id.llyt_select_category:
                mFilterType = "1";
                if (mSelectCategoryItemList != null && mSelectCategoryItemList.size() > 0) {
                    mSelectCategoryPopupWindow.showPopupWindow(viewDivider);
                } else {
                    showDialog();
                    getPresenter().loadHospitalFilter(true);
                }
                break;
            case R.id.llyt_select_area:
                mFilterType = "2";
                if (mSelectAreaItemList != null && mSelectAreaItemList.size() > 0) {
                    mSelectAreaPopupWindow.showPopupWindow(viewDivider);
                } else {
                    showDialog();
                    getPresenter().loadHospitalFilter(true);
                }
                break;
            case R.id.llyt_select_distance:
                mFilterType = "3";
                if (mSelectDistanceItemList != null && mSelectDistanceItemList.size() > 0) {
                    mSelectDistancePopupWindow.showPopupWindow(viewDivider);
                } else {
                    showDialog();
                    getPresenter().loadHospitalFilter(true);
                }
                break;
        }
    }
}
