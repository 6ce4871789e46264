/*
 * Shows a paged, filterable, searchable list of hospitals and passes the chosen hospital on to a
 * department-choice screen. When launch extras carry both a merchant id and name, the list is
 * skipped and navigation happens at once. Otherwise startup requests the guide list by hospital
 * type and prefetches filter options, and onResume runs a location permission check that leads to
 * the first page, with coordinates if a fix is obtained. Every list request is built from shared
 * request fields (page number, coordinates, category, area, sort rule and search text), and
 * loadHospitalList or loadHospitalListError handle the answer according to isRefreshing. Once
 * known, the last-treated hospital is flagged and pinned to the top of the list.
 */
package com.module.appointment.activity;

import android.Manifest;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.appointment.R;
import com.module.appointment.entity.FilterItem;
import com.module.appointment.entity.FilterItemEntity;
import com.module.appointment.entity.MedicalGuideEntity;
import com.module.appointment.mvp_presenter.MedicalGuidePresenter;
import com.module.appointment.utils.CoordinateConverter;
import com.module.appointment.utils.HospitalPrefs;
import com.module.appointment.utils.LocationUtils;
import com.module.appointment.utils.MerchantUtils;
import com.module.appointment.utils.UrlUtils;
import com.module.appointment.widget.filter.FilterPopup;
import com.module.appointment.widget.filter.SearchPopup;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.DensityUtils;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;

import callback.ClickCallbackHolder;
import config.Constants;
import app.appointment.view.HospitalListView;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.ProviderError;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//医院列表
@Route(path = "/appointment/HospitalChoiceActivity")
public class HospitalChoiceActivity extends BaseActivity<MedicalGuidePresenter> implements EasyPermissions.PermissionCallbacks, HospitalListView, View.OnClickListener {

    private FrameLayout toolBarLeftLayout;
    private TextView titleView;
    private ImageView xunfeiDaozhenIcon;
    private EditText searchEditText;
    private LinearLayout categoryLayout;
    private TextView categoryTextView;
    private LinearLayout areaLayout;
    private TextView areaTextView;
    private LinearLayout distanceLayout;
    private TextView distanceTextView;
    private View divider1View;
    private View dividerView;
    private LinearLayout noDataLayout;
    private RecyclerView hospitalRecyclerView;
    private BaseQuickAdapter<MedicalGuideEntity.Param, BaseViewHolder> hospitalAdapter;
    /**
     * Next page to request. refresh resets it to 1 and each successful load increments it, so
     * after page 1 arrives it reads 2 and the next loadMore asks for page 2; a failed load leaves
     * it unchanged.
     */
    private int pageNo = 1;
    /**
     * True for a page-1 request started by refresh and false for a loadMore append; both load
     * callbacks branch on it to replace or extend the adapter data.
     */
    private boolean isRefreshing = true;
    private FilterPopup categoryPopup;
    private FilterPopup areaPopup;
    private FilterPopup distancePopup;
    /**
     * Last tapped filter tab, "1" category, "2" area, "3" sort; showPopupWindowByFilterType reads
     * it to open the matching popup, and it is null until the first tap.
     */
    private String filterType;
    private List<FilterItem> categoryItems = new ArrayList<>();
    private List<FilterItem> areaItems = new ArrayList<>();
    private List<FilterItem> sortItems = new ArrayList<>();
    //请求参数
    private String lng, lat, hospCategory, areaCode, orderRule;
    /**
     * Holds requestLocationPermission's return value, so it becomes true only once the system
     * prompt has been shown; after that onResume stops asking while the list is empty.
     */
    private boolean hasRequestedPermission;
    private LocationTracker locationTracker;
    /**
     * Counts location fixes since the last successful list load, which resets it to 0; only the
     * first fix triggers a refresh.
     */
    private int locationCount = 0;
    private SearchPopup searchPopup;
    private List<String> hotKeywords = new ArrayList<>();
    private List<String> historyList = new ArrayList<>();
    private String merchId;
    private String merchName;
    /**
     * Launch extra read in onInitialization, 0 when absent; the values 111 and 101 make
     * showHospital stay on this list instead of navigating.
     */
    private int requestCode;
    private static final String EXTRA_MEDICAL = "extra_medical";
    /**
     * Hospital flagged as last treated; while it is null, onResume requests it again on every
     * resume.
     */
    private MedicalGuideEntity.Param lastTreatParam;


    @Override
    protected int getLayoutResource() {
        return R.layout.appointment_activity_hospital_choice;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Reads the launch extras before any view setup because the branch below depends on them. With
     * both merchant id and name present, no list is loaded: navigateToDepartment runs and this
     * activity finishes with no transition animation. Otherwise filter items are prefetched while
     * filterType is still null, so if they reach showFilterItem before any tab is tapped, no popup
     * opens.
     */
    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        HospitalPrefs.init(this);
        String type = getIntent().getStringExtra("funcType");
        merchId = getIntent().getStringExtra(Constants.KEY_MERCH_ID);
        merchName = getIntent().getStringExtra(Constants.KEY_MERCH_NAME);
        requestCode = getIntent().getIntExtra("requestCode", 0);
        // The funcType extra, when present, overwrites the shared Constants.funcType value that
        // requestHospitalType compares against.
        if (!StringUtils2.isEmptyOrNull(type)) Constants.funcType = type;
        initView();
        titleView.setText("选择医院");
        initRecyclerView();
        initFilterPopupWindow();
        initSearchPopupWindow();

        if (StringUtils2.isEmptyOrNull(merchId) || StringUtils2.isEmptyOrNull(merchName)) {
            requestHospitalType();
            getPresenter().loadFilterItems(false);
        } else {
            navigateToDepartment(merchId, merchName);
            overridePendingTransition(0, 0);
            finish();
        }
    }


    /**
     * Builds a launch intent carrying only requestCode, so onInitialization finds no merchant
     * extras and shows the list.
     */
    public static Intent getIntent(Context context, int requestCode) {
        Intent intent = new Intent(context, HospitalChoiceActivity.class);
        intent.putExtra("requestCode", requestCode);
        return intent;
    }

    /**
     * This sends type "1" or "2" depending on which constant Constants.funcType equals. Any other value
     * sends no type at all.
     */
    private void requestHospitalType() {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.equals(Constants.funcType, Constants.FUNC_BOOK)) {
            params.put("type", "1");
        } else if (TextUtils.equals(Constants.funcType, Constants.FUNC_REGISTER)) {
            params.put("type", "2");
        }
        getPresenter().loadMedicalGuideList(params);
    }


    /**
     * Each popup stores the picked item's key in its request field and restarts paging with
     * refresh(true). For category and area, the all-entry that showFilterItem inserts has an empty
     * key, so picking it sends an empty string and restores the placeholder label; the sort popup
     * has no such entry and shows the picked value.
     */
    private void initFilterPopupWindow() {

        categoryPopup = new FilterPopup(this);
        areaPopup = new FilterPopup(this);
        distancePopup = new FilterPopup(this);
        categoryPopup.setOnFilterItemClickListener(new FilterPopup.OnFilterItemClickListener() {
            @Override
            public void onFilterItemClick(View view, FilterItem item) {
                hospCategory = item.getKey();
                if (TextUtils.equals(item.getValue(), "全部")) {
                    categoryTextView.setText("选择分类");
                } else {
                    categoryTextView.setText(item.getValue());
                }
                refresh(true);
            }
        });

        areaPopup.setOnFilterItemClickListener(new FilterPopup.OnFilterItemClickListener() {
            @Override
            public void onFilterItemClick(View view, FilterItem item) {
                areaCode = item.getKey();
                if (TextUtils.equals(item.getValue(), "全部")) {
                    areaTextView.setText("选择地区");
                } else {
                    areaTextView.setText(item.getValue());
                }
                refresh(true);

            }
        });

        distancePopup.setOnFilterItemClickListener(new FilterPopup.OnFilterItemClickListener() {
            @Override
            public void onFilterItemClick(View view, FilterItem item) {
                orderRule = item.getKey();
                distanceTextView.setText(item.getValue());
                refresh(true);

            }
        });

    }

    /**
     * Stored history is a single string joined by "-" and split back into entries, and an empty
     * store gives an empty list. Each call creates a fresh SearchPopup so it shows current
     * history, which is why both the search box tap and the clear-history action call this again.
     * Arrays.asList yields a fixed-size list, and historyList is only read for duplicate checks
     * here.
     */
    private void initHistoryHospitalList() {
        String historyHospital = HospitalPrefs.getHistoryHospital();
        if (!TextUtils.isEmpty(historyHospital)) {
            String[] hospitals = historyHospital.split("-");
            if (hospitals.length > 0) {
                historyList = Arrays.asList(hospitals);
            }
        } else {
            historyList = new ArrayList<>();
        }
        searchPopup = new SearchPopup(this);
        searchPopup.setSearchData(hotKeywords, historyList);
        searchPopup.setOnSearchClickListener(new SearchPopup.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view, String text) {
                searchEditText.setText(text);
                KeyboardUtils.hideSoftInput(HospitalChoiceActivity.this);
                refresh(true);
                // Saves the query only when it is non-blank after trimming and absent from
                // historyList as loaded when this popup was built; the text passed to
                // saveHistoryHospital is the untrimmed one.
                if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                    if (!historyList.contains(searchEditText.getText().toString().trim())) {
                        HospitalPrefs.saveHistoryHospital(searchEditText.getText().toString());
                    }

                }
            }
        });
        searchPopup.setOnItemClickListener(new SearchPopup.OnSearchItemClickListener() {
            @Override
            public void onItemClick(View view, String s) {
                searchEditText.setText(s);
                refresh(true);
                // A tapped keyword is saved only if it is absent from historyList, so tapping an
                // existing history entry adds nothing.
                if (!historyList.contains(s)) {
                    HospitalPrefs.saveHistoryHospital(s);
                }
            }
        });
        searchPopup.setOnDeleteHistorySearchClickListener(new SearchPopup.OnDeleteHistorySearchClickListener() {
            @Override
            public void onDeleteHistorySearchClick(View view) {
                HospitalPrefs.clearHistoryHospital();
                ToastUtils2.show("清除成功");
                initHistoryHospitalList();
            }
        });

    }

    /**
     * Attaches the load-more listener to hospitalRecyclerView, so initView must have found that
     * view first, as onInitialization ensures.
     */
    private void initRecyclerView() {
        hospitalAdapter = new BaseQuickAdapter<MedicalGuideEntity.Param, BaseViewHolder>(R.layout.appointment_item_hospital) {
            @Override
            protected void convert(BaseViewHolder helper, MedicalGuideEntity.Param item) {
                ImageView hospIconImageView = helper.getView(R.id.iv_hospital_icon);
                // The icon URL is built from the item's path through UrlUtils and drawn with 8 dp
                // rounded corners, with the default rectangle drawable as placeholder.
                ImageLoader2.getInstance().loadRound(hospIconImageView
                        , UrlUtils.buildPortalUrl(
                                item.getMedicalIcon())
                        , DensityUtils.dp2px(8.0F)
                        , R.drawable.appointment_default_img_rect);
                if (item.isLastTreat()) {
                    helper.getView(R.id.tv_last_treat).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_last_treat).setVisibility(View.GONE);
                }

                // Highlights the first occurrence of the raw, untrimmed search text in the full
                // name. For fullName "ABCD" and search "BC", start is 1 and end is 3, so
                // characters 1 and 2 get the colour span. When the text is not found, start is -1
                // and the plain name is shown; an empty search also shows the plain name.
                String merName = searchEditText.getText().toString();
                String fullName = item.getFullName();
                if (!TextUtils.isEmpty(merName)) {
                    if (!TextUtils.isEmpty(fullName)) {
                        int start = fullName.indexOf(merName);
                        int end = start + merName.length();
                        if (start != -1 && end != -1) {
                            Spannable spannable = new SpannableString(fullName);
                            ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.appointment_colorFFF2AE09));
                            spannable.setSpan(graySpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            helper.setText(R.id.tv_hospital_name, spannable);
                        } else {
                            helper.setText(R.id.tv_hospital_name, fullName);
                        }
                    }
                } else {
                    helper.setText(R.id.tv_hospital_name, fullName);
                }

                helper.setText(R.id.tv_hospital_address, item.getAddress());
                helper.setText(R.id.tv_iv_hospital_level, item.getHospLevel());

                // Zone and distance are optional: when empty, the value and its separator line are
                // hidden together, so the placeholder text set there is never visible.
                if (!TextUtils.isEmpty(item.getZoneCode())) {
                    helper.getView(R.id.tv_hospital_area).setVisibility(View.VISIBLE);
                    helper.getView(R.id.v_hospital_split_line2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_hospital_area, item.getZoneCode());
                } else {
                    helper.getView(R.id.tv_hospital_area).setVisibility(View.GONE);
                    helper.getView(R.id.v_hospital_split_line2).setVisibility(View.GONE);
                    helper.setText(R.id.tv_hospital_area, "未知");
                }

                if (!TextUtils.isEmpty(item.getShowDistance())) {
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
        hospitalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, hospitalRecyclerView);
        // Prefers the full name and falls back to the short merchant name, the same choice
        // showHospital makes.
        hospitalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String merchNameAll;
                if (!StringUtils2.isEmptyOrNull(hospitalAdapter.getData().get(position).getFullName())) {
                    merchNameAll = hospitalAdapter.getData().get(position).getFullName();
                } else {
                    merchNameAll = hospitalAdapter.getData().get(position).getMerchName();
                }
                navigateToDepartment(hospitalAdapter.getData().get(position).getMerchId(), merchNameAll);
            }
        });
        hospitalRecyclerView.setAdapter(hospitalAdapter);
    }

    /**
     * Seeds two fixed hot keywords, builds the search popup, and on each search box tap rebuilds
     * and shows it below divider1View if it is not already showing, so newly saved history
     * appears.
     */
    private void initSearchPopupWindow() {
        hotKeywords.add("合肥市第二人民医院");
        hotKeywords.add("合肥市滨湖医院");
        initHistoryHospitalList();
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!searchPopup.isShowing()) {
                    initHistoryHospitalList();
                    searchPopup.showPopupWindow(divider1View);
                }
            }
        });
    }

    /**
     * Must run before initRecyclerView and the popup setup, which use these references. The three
     * filter tabs route to this activity's onClick, and the guide icon forwards to
     * ClickCallbackHolder.guideCallback only when one is registered.
     */
    private void initView() {
        toolBarLeftLayout = findViewById(R.id.llyt_tool_bar_left);
        toolBarLeftLayout.setVisibility(View.VISIBLE);
        toolBarLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView = findViewById(R.id.tv_tool_bar_title);
        xunfeiDaozhenIcon = findViewById(R.id.iv_xunfei_daozhen);
        searchEditText = findViewById(R.id.et_search_content);
        categoryTextView = findViewById(R.id.tv_hosp_category);
        areaTextView = findViewById(R.id.tv_area);
        distanceTextView = findViewById(R.id.tv_distance);
        divider1View = findViewById(R.id.view_divider1);
        dividerView = findViewById(R.id.view_divider);
        noDataLayout = findViewById(R.id.llyt_no_data);
        hospitalRecyclerView = findViewById(R.id.rv_hospital);

        categoryLayout = findViewById(R.id.llyt_select_category);
        areaLayout = findViewById(R.id.llyt_select_area);
        distanceLayout = findViewById(R.id.llyt_select_distance);

        categoryLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        distanceLayout.setOnClickListener(this);

        xunfeiDaozhenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickCallbackHolder.guideCallback != null) {
                    ClickCallbackHolder.guideCallback.onGuideClick();
                }
            }
        });
    }


    /**
     * Exactly one of the list and the empty-state layout is visible after each call.
     */
    private void isShowContentViewNotEmptyView(boolean isShowContentView) {
        if (isShowContentView) {
            hospitalRecyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

        } else {
            hospitalRecyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Keeps pageNo as left by the last successful load and marks the request as an append.
     */
    private void loadMore() {
        isRefreshing = false;
        requestHospitalList();
    }

    /**
     * Restarts from page 1 with the current filters, search text and coordinates. Load-more stays
     * disabled until loadHospitalList gets a non-empty page or loadHospitalListError runs, so
     * scrolling cannot start an append while page 1 is in flight. The flag only controls the
     * progress dialog, which both load callbacks dismiss.
     */
    private void refresh(boolean loading) {
        if (loading) {
            showDialog();
        }
        pageNo = 1;
        isRefreshing = true;
        hospitalAdapter.setEnableLoadMore(false);
        requestHospitalList();
    }


    /**
     * The fixed page size of 10 matches the size < 10 end check in loadHospitalList. Unset fields,
     * such as lng and lat before any fix, go in as null values, which HashMap accepts; the search
     * text is trimmed here.
     */
    private void requestHospitalList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSizeInner", 10 + "");
        params.put("pageNoInner", pageNo + "");
        params.put("bdLng", lng);
        params.put("bdLat", lat);
        params.put("hospCategory", hospCategory);
        params.put("areaCode", areaCode);
        params.put("orderRule", orderRule);
        params.put("merchName", searchEditText.getText().toString().trim());
        getPresenter().loadHospitals(params);
    }

    /**
     * Opens the popup chosen by filterType when its list is non-empty, otherwise toasts; a null or
     * other filterType does nothing.
     */
    private void showPopupWindowByFilterType() {
        if (TextUtils.equals(filterType, "1")) {
            if (categoryItems != null && categoryItems.size() > 0) {
                categoryPopup.showPopupWindow(dividerView);
            } else {
                showToast("暂无筛选参数");
            }
        } else if (TextUtils.equals(filterType, "2")) {
            if (areaItems != null && areaItems.size() > 0) {
                areaPopup.showPopupWindow(dividerView);
            } else {
                showToast("暂无筛选参数");
            }
        } else if (TextUtils.equals(filterType, "3")) {
            if (sortItems != null && sortItems.size() > 0) {
                distancePopup.showPopupWindow(dividerView);
            } else {
                showToast("暂无筛选参数");
            }
        }
    }

    /**
     * With null, it keeps the old lists and toasts only when isPopWindowShow is true. Otherwise it
     * replaces all three lists, prepends an all-entry with an empty key to category and area when
     * none has that value, and checks position 0, so a category list [A, B] becomes [all, A, B]
     * with all checked. Sort items get neither. It ends by opening the popup for the last tapped
     * tab.
     */
    @Override
    public void showFilterItem(FilterItemEntity.Param param, boolean isPopWindowShow) {
        if (param == null) {
            if (isPopWindowShow) {
                showToast("暂无筛选参数");
            }
            return;
        }
        categoryItems = param.getHospCate();
        areaItems = param.getHospArea();
        sortItems = param.getHospSort();

        //添加全部
        boolean isAll = false;
        for (int i = 0; i < categoryItems.size(); i++) {
            if (TextUtils.equals(categoryItems.get(i).getValue(), "全部")) {
                isAll = true;
                break;
            }
        }
        if (!isAll) {
            categoryItems.add(0, new FilterItem("", "全部"));
        }


        boolean isAreaAll = false;
        for (int i = 0; i < areaItems.size(); i++) {
            if (TextUtils.equals(areaItems.get(i).getValue(), "全部")) {
                isAreaAll = true;
                break;
            }
        }
        if (!isAreaAll) {
            areaItems.add(0, new FilterItem("", "全部"));
        }


        categoryPopup.setFilterItems(categoryItems);
        areaPopup.setFilterItems(areaItems);
        distancePopup.setFilterItems(sortItems);
        if (categoryItems.size() > 0) {
            categoryItems.get(0).setChecked(true);
            categoryPopup.setCheckedPosition(0);
        }
        if (areaItems.size() > 0) {
            areaItems.get(0).setChecked(true);
            areaPopup.setCheckedPosition(0);
        }
        showPopupWindowByFilterType();
    }

    /**
     * Stops location updates when the screen leaves the foreground; onResume may start them again
     * through requestLocationPermission.
     */
    @Override
    public void onPause() {
        if (locationTracker != null) {
            locationTracker.stopListening(true);
        }
        super.onPause();
    }

    /**
     * Acts only when the launch intent lacked merchant extras, the same test as onInitialization.
     * With an empty list, the location flow runs on each resume until the prompt has been shown
     * once; if permission is already held the call returns false, so it repeats on later resumes
     * while the list stays empty. The last-treated request uses merchId, null unless an extra or
     * showHospital set it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtils2.isEmptyOrNull(getIntent().getStringExtra(Constants.KEY_MERCH_ID)) || StringUtils2.isEmptyOrNull(getIntent().getStringExtra(Constants.KEY_MERCH_NAME))) {

            if (hospitalAdapter.getData() == null || (hospitalAdapter.getData().size() <= 0 && !hasRequestedPermission)) {
                hasRequestedPermission = requestLocationPermission();
            }
            if (lastTreatParam == null) {
                getPresenter().loadMedicalGuide(merchId);
            }
        }
    }

    /**
     * Returns true only when it had to show the system prompt. With permission held, it locates
     * when GPS is on and otherwise lists hospitals without coordinates. The annotation makes
     * EasyPermissions call this method again once request 110 is granted, which is why
     * onPermissionsGranted is empty.
     */
    @AfterPermissionGranted(110)
    public boolean requestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (LocationUtils.isGpsEnabled()) {
                startLocation();
            } else {
                refresh(true);
            }
            return false;
        } else {
            EasyPermissions.requestPermissions(this,
                    "需要读取定位信息，请前往授权。", 110, perms);
            return true;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * A denial still loads the list, only without coordinates.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        refresh(true);
    }

    /**
     * The first fix is converted by CoordinateConverter.toBaiduCoordinate, index 0 longitude and 1
     * latitude, stored as strings, and listening stops. If two fixes arrive before the list
     * answers, the first refreshes and the second only updates the coordinates; loadHospitalList
     * then resets the count. A provider error lists hospitals with whatever coordinates are
     * already set.
     */
    @SuppressLint("MissingPermission")
    private void startLocation() {
        locationTracker = new LocationTracker(1800 * 1000L, 100f, true, true, true);
        locationTracker.addListener(new LocationTracker.Listener() {
            @Override
            public void onLocationFound(Location location) {
                locationCount++;
                locationTracker.stopListening(true);
                double[] coordinate = CoordinateConverter.toBaiduCoordinate(location.getLongitude(), location.getLatitude());
                lng = coordinate[0] + "";
                lat = coordinate[1] + "";
                if (locationCount == 1) {
                    refresh(true);
                }
            }

            @Override
            public void onProviderError(ProviderError providerError) {
                refresh(true);
            }
        });
        locationTracker.startListening(this);
    }

    /**
     * Forwards the system result to EasyPermissions, which dispatches to the grant and denial
     * callbacks and to the annotated requestLocationPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Ignores a null result or one without a merchant id. Otherwise it stores the id and display
     * name, requests the last-treated hospital for that id, and unless requestCode is 111 or 101
     * opens the department screen without animation; this method does not itself finish the
     * activity.
     */
    @Override
    public void showHospital(MedicalGuideEntity.Param param) {//默认医院
        if (param == null || StringUtils2.isEmptyOrNull(param.getMerchId())) {
            return;
        }
        this.merchId = param.getMerchId();
        this.merchName = StringUtils2.isEmptyOrNull(param.getFullName()) ? param.getMerchName() : param.getFullName();
        getPresenter().loadMedicalGuide(merchId);
        if (requestCode == 111 || requestCode == 101) {
            return;
        }
        navigateToDepartment(merchId, merchName);
        overridePendingTransition(0, 0);
    }

    //点击医院，进入科室列表
    public void navigateToDepartment(String merchId, String merchName) {
        //如果有没有在栈中，则直接跳转
        if (!ActivityUtils.isActivityExistsInStack(DepartmentChoiceActivity.class) && !ActivityUtils.isActivityExistsInStack(DepartmentChoiceTeethActivity.class)) {
            // With no department page on the stack, this activity is not finished, so it remains
            // below the new page.
            if (MerchantUtils.isMerchant3401030011(merchId)) {
                startActivity(DepartmentChoiceTeethActivity.getIntent(merchId, merchName));
            } else {
                startActivity(DepartmentChoiceActivity.getIntent(merchId, merchName));
            }
            //当前栈中有普通科室选择页面
        } else if (ActivityUtils.isActivityExistsInStack(DepartmentChoiceActivity.class)) {
            //判断选定的医院
            if (MerchantUtils.isMerchant3401030011(merchId)) {//选择牙科时，直接删除上一个页面
                // The normal-page branch is tested first, so it applies when both pages are
                // stacked; here the teeth page starts and then the old normal page and this
                // activity finish.
                startActivity(DepartmentChoiceTeethActivity.getIntent(merchId, merchName));
                if (ActivityUtils.isActivityExistsInStack(DepartmentChoiceActivity.class)) {//删除上一个页面
                    ActivityUtils.finishActivity(DepartmentChoiceActivity.class);
                }
                finish();//删除自己
            } else {//选择不为牙科时，返回结果，保留原有普通科室页面
                // The existing page stays, and the choice goes back as RESULT_OK with merchant id
                // and name extras to whatever started this activity for a result.
                Intent intent = new Intent();
                intent.putExtra(Constants.KEY_MERCH_ID, merchId);
                intent.putExtra(Constants.KEY_MERCH_NAME, merchName);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            //当前栈中有牙齿科室选择页面
        } else if (ActivityUtils.isActivityExistsInStack(DepartmentChoiceTeethActivity.class)) {
            //判断选定的医院
            if (MerchantUtils.isMerchant3401030011(merchId)) {//选择牙科时，删除自己，keep上一个页面
                // The teeth page already on the stack is kept and receives the choice as a
                // RESULT_OK result.
                Intent intent = new Intent();
                intent.putExtra(Constants.KEY_MERCH_ID, merchId);
                intent.putExtra(Constants.KEY_MERCH_NAME, merchName);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {//选择不为牙科时，启动普通科室页面并删除牙科页面
                // Builds the intent directly with the two extras, starts it, then finishes the
                // teeth page and this activity.
                Intent intent = new Intent(this, DepartmentChoiceActivity.class);
                intent.putExtra(Constants.KEY_MERCH_ID, merchId);
                intent.putExtra(Constants.KEY_MERCH_NAME, merchName);
                startActivity(intent);
                if (ActivityUtils.isActivityExistsInStack(DepartmentChoiceTeethActivity.class)) {
                    ActivityUtils.finishActivity(DepartmentChoiceTeethActivity.class);//删除上一个科室选择页面
                }
                finish();
            }
        }
    }


    /**
     * Each success counts as a consumed page and clears locationCount so a later fix can refresh
     * again. On refresh, an empty result shows the empty view with load-more still off, while a
     * non-empty one replaces the data and enables load-more; an append only adds non-empty pages.
     * Fewer than 10 items ends paging: a 7-item first page calls loadMoreEnd(true), hiding the end
     * footer, while a short later page shows it.
     */
    @Override
    public void loadHospitalList(List<MedicalGuideEntity.Param> hospitals) {
        pageNo++;
        locationCount = 0;
        dismissDialog();
        int size = hospitals == null ? 0 : hospitals.size();
        if (isRefreshing) {
            if (size <= 0) {
                isShowContentViewNotEmptyView(false);
                hospitalAdapter.setNewData(new ArrayList<MedicalGuideEntity.Param>());
            } else {
                isShowContentViewNotEmptyView(true);
                hospitalAdapter.setNewData(hospitals);
                hospitalAdapter.setEnableLoadMore(true);
            }
        } else {
            if (size > 0) {
                hospitalAdapter.addData(hospitals);
            }
        }

        if (size < 10) {
            hospitalAdapter.loadMoreEnd(isRefreshing);
        } else {
            hospitalAdapter.loadMoreComplete();
        }

        if (lastTreatParam != null) {
            moveLastTreatToTop();
        }
    }

    /**
     * 最近门诊到顶
     */
    private void moveLastTreatToTop() {
        List<MedicalGuideEntity.Param> datas = hospitalAdapter.getData();
        if (lastTreatParam == null || datas == null || datas.size() <= 0) {
            return;
        }
        // Does nothing when row 0 is already flagged, so repeated calls do not insert twice.
        // Otherwise a row with the same merchant id replaces lastTreatParam, is flagged and moved
        // to the front; when no row matches, the guide's own object is still inserted at position
        // 0, so the hospital shows even outside the current results.
        if (!hospitalAdapter.getData().get(0).isLastTreat()) {
            int remove = -1;
            for (int i = 0; i < datas.size(); i++) {
                if (TextUtils.equals(datas.get(i).getMerchId(), lastTreatParam.getMerchId())) {
                    lastTreatParam = datas.get(i);
                    lastTreatParam.setLastTreat(true);
                    remove = i;
                    break;
                }
            }
            if (remove >= 0) {
                hospitalAdapter.getData().remove(remove);
            }
            hospitalAdapter.getData().add(0, lastTreatParam);
            hospitalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed refresh clears the list, shows the empty view and re-enables load-more; a failed
     * append marks the footer as failed, and since pageNo is unchanged the retry requests the same
     * page.
     */
    @Override
    public void loadHospitalListError(String msg) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils2.show(msg);
        }
        if (isRefreshing) {
            isShowContentViewNotEmptyView(false);
            hospitalAdapter.setNewData(null);
            hospitalAdapter.setEnableLoadMore(true);
        } else {
            hospitalAdapter.loadMoreFail();
        }

    }


    /**
     * Each tab records filterType first, then opens its popup from cached items, or shows the
     * progress dialog and reloads filter items so showFilterItem can open the popup for that
     * filterType.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llyt_select_category) {
            filterType = "1";
            if (categoryItems != null && categoryItems.size() > 0) {
                categoryPopup.showPopupWindow(dividerView);
            } else {
                showDialog();
                getPresenter().loadFilterItems(true);
            }
        } else if (v.getId() == R.id.llyt_select_area) {
            filterType = "2";
            if (areaItems != null && areaItems.size() > 0) {
                areaPopup.showPopupWindow(dividerView);
            } else {
                showDialog();
                getPresenter().loadFilterItems(true);
            }

        } else if (v.getId() == R.id.llyt_select_distance) {
            filterType = "3";
            if (sortItems != null && sortItems.size() > 0) {
                distancePopup.showPopupWindow(dividerView);
            } else {
                showDialog();
                getPresenter().loadFilterItems(true);
            }

        }
    }


    /**
     * 最近一次挂号的医院
     */
    @Override
    public void showMedicalGuide(MedicalGuideEntity medical) {
        // Takes the first entry of the result, flags it and pins it on the current list;
        // loadHospitalList pins it again after each later page load.
        MedicalGuideEntity.Param param = medical.getParam().get(0);
        lastTreatParam = param;
        if (lastTreatParam != null) {
            lastTreatParam.setLastTreat(true);
            moveLastTreatToTop();
        }
    }
}
