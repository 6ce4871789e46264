/*
 * Shows a paged, searchable hospital list loaded through HospitalListPresenter. It is filtered by
 * the category and area code from the launching intent, by the typed search text and, after a
 * location fix, by converted coordinates. refresh and loadMore both end in requestHospitalList.
 * The presenter replies via loadHospitalList or loadHospitalListError, which use the shared
 * isRefresh flag and page counter to replace or append rows. A fix is taken only once
 * fine-location permission is held; it stores the coordinates and triggers a silent refresh.
 * Tapping the search box opens a popup of fixed hot names and stored history, and picking one
 * fills the box and refreshes.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ehealth.view.HospitalListView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.appointment.utils.CoordinateConverter;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.home.mvp_presenter.HospitalListPresenter;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.weight.filter.SearchPopupWindow;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.ProviderError;

import api.ApiEndpoints;

import ui.TextStyleUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 就医指南
 */
public class GuideActivity extends BaseActivity<HospitalListPresenter> implements HospitalListView,
        EasyPermissions.PermissionCallbacks {

    /**
     * These four fields are assigned directly by GuideActivity_ViewBinding from the views with the
     * same ids, so they cannot be private.
     */
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.rv_hospital)
    RecyclerView rvHospital;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.view_divider1)
    View viewDivider1;

    /**
     * Created in initRecyclerView. refresh calls setEnableLoadMore on it, so initRecyclerView must
     * run before the first refresh, as onInitialization arranges.
     */
    private BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder> mAdapterHospital;
    //页码
    private int mNextRequestPage = 1;
    /**
     * The page counter above starts at 1, is reset to 1 by refresh and is incremented after each
     * successful load, so it names the next page to ask for. isRefresh is set by refresh (true) or
     * loadMore (false) just before a request and is read when the reply arrives to choose between
     * replacing and appending rows.
     */
    private boolean isRefresh = true;

    /**
     * Replaced by a new instance each time initHistoryHospitalList runs, so its listeners are
     * attached there rather than once.
     */
    private SearchPopupWindow mSearchPopupWindow;
    private List<String> mHotHospitalList = new ArrayList<>();
    /**
     * Reassigned, never appended to: it is either a new empty list or the Arrays.asList view of
     * the split preference string.
     */
    private List<String> mHistoryHospitalList = new ArrayList<>();
    /**
     * Copied from the intent extras in onInitialization and sent unchanged with every request;
     * null when the extra is absent.
     */
    private String mHospCategory;
    private String mAreaCode;

    // 位置信息追踪器
    private LocationTracker mLocationTracker;
    /**
     * Incremented on each location fix and reset to 0 after every successful list load.
     */
    private int mLocationFoundCount = 0;// 定位成功的次数
    /**
     * Hold the converted coordinates as decimal strings. They stay null until the first fix, so
     * earlier requests send null for bdLng and bdLat.
     */
    private String mBdLng;// 百度经度
    private String mBdLat;// 百度纬度


    /**
     * Builds the launch intent on the application context, so callers need no Context of their
     * own; the extras use the same keys that onInitialization reads back.
     */
    public static Intent getIntent(String mHospCategory, String mAreaCode) {
        Intent intent = new Intent(Utils.getApp(), GuideActivity.class);
        intent.putExtra("hospCategory", mHospCategory);
        intent.putExtra("areaCode", mAreaCode);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setCenterView(TextStyleUtils.createTextView("就医指南", R.color.topbar_text_color_black))
                .setBackgroundColor(R.color.white).build();

        mHospCategory = getIntent().getStringExtra("hospCategory");
        mAreaCode = getIntent().getStringExtra("areaCode");
        // The adapter must exist before the refresh at the end of this method uses it.
        initRecyclerView();
        initSearchPopupWindow();

        // 用户隐私协议展示之后才拿定位权限
        if (!AppPreferences.isShowUserProtocol()) {
            requestPermissionAndLocate();
        }
        // 触发一次下拉刷新
        refresh(true);
    }

    /**
     * Hides the loading dialog so a failed request does not leave it on screen, then shows the
     * error text.
     */
    @Override
    public void onError(String errorText) {
        dismissDialog();
        ToastUtils2.show(errorText);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    /**
     * Stops any active tracking before pausing; tracking starts again only through startLocation.
     */
    @Override
    public void onPause() {
        // 停止所有定位
        if (mLocationTracker != null) {
            mLocationTracker.stopListening(true);
        }
        super.onPause();
    }

    /**
     * Forwarding is what lets EasyPermissions run the callbacks below and re-invoke the method
     * annotated with request code 110 once access is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing to do here: a grant for code 110 re-runs requestPermissionAndLocate through its
     * annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * On denial the coordinates stay null, and the list is still requested without them.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Starts tracking at once if fine location is already granted, otherwise asks with code 110.
     * After the user grants, EasyPermissions calls this method again and the first branch runs.
     */
    @AfterPermissionGranted(110)
    public void requestPermissionAndLocate() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            startLocation();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要读取定位信息，请前往授权。",
                    110, perms);
        }
    }

    /**
     * 开启异步定位任务
     */
    @SuppressLint("MissingPermission")
    private void startLocation() {
        // Each call builds a fresh tracker and stores it in the field that onPause stops.
        mLocationTracker = new LocationTracker(1800000, 100, true, true, true);
        mLocationTracker.addListener(new LocationTracker.Listener() {
            @Override
            public void onLocationFound(@NonNull Location location) {
                // Listening is stopped on the first fix, so a single reading feeds the list.
                mLocationFoundCount++;
                mLocationTracker.stopListening(true);
                double lon = location.getLongitude();
                double lat = location.getLatitude();
                // Element 0 of the converted pair is stored as longitude and element 1 as
                // latitude, matching the order the pair was passed in. refresh(false) then reloads
                // page 1 with the new coordinates without a dialog.
                double[] bdLonLat = CoordinateConverter.toBaiduCoordinate(lon, lat);
                mBdLng = bdLonLat[0] + "";
                mBdLat = bdLonLat[1] + "";
                refresh(false);
            }

            @Override
            public void onProviderError(@NonNull ProviderError providerError) {
            }
        });
        mLocationTracker.startListening(GuideActivity.this);
    }

    /**
     * 刷新(下拉)
     *
     * @param isShowDialog 是否显示加载框
     */
    private void refresh(boolean isShowDialog) {
        // Resets paging to page 1 and disables load-more so scrolling cannot request page 2 while
        // page 1 is in flight. loadHospitalList re-enables it only when page 1 has rows, and
        // loadHospitalListError re-enables it on failure.
        if (isShowDialog) {
            showDialog();
        }
        mNextRequestPage = 1;
        isRefresh = true;
        mAdapterHospital.setEnableLoadMore(false);
        // 查询数据
        requestHospitalList();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The page number is left alone because the previous successful load already advanced it:
        // after page 1 arrives the counter is 2, so this call asks for page 2.
        isRefresh = false;
        // 查询数据
        requestHospitalList();
    }

    /**
     * 请求医院列表
     */
    private void requestHospitalList() {
        Map<String, String> params = new HashMap<>();
        // Page size 10 must match the size < 10 end-of-list check in loadHospitalList. merchName
        // is the trimmed search text, an empty string when nothing is typed.
        params.put("pageSizeInner", "10");
        params.put("pageNoInner", mNextRequestPage + "");
        params.put("bdLng", mBdLng);
        params.put("bdLat", mBdLat);
        params.put("hospCategory", mHospCategory);
        params.put("areaCode", mAreaCode);
        params.put("merchName", etSearchContent.getText().toString().trim());
        // 请求数据
        getPresenter().requestHospitalList(params);
    }

    @Override
    public void loadHospitalList(List<MedicalGuideDTO> list) {
        // The counter advances on every reply, even an empty one. Example: a refresh returns 10
        // rows, which replace the list; load-more is enabled and loadMoreComplete lets the adapter
        // ask for page 2. Page 2 returns 4 rows, which are appended, and since 4 < 10 loadMoreEnd
        // marks the end.
        mNextRequestPage++;
        mLocationFoundCount = 0;
        dismissDialog();
        // A null list counts as zero rows, so null and empty replies take the same paths.
        int size = list == null ? 0 : list.size();
        if (isRefresh) {
            //如果是刷新
            //如果刷新时没有数据，显示空视图
            if (size <= 0) {
                isShowContentViewNotEmptyView(false);
                mAdapterHospital.setNewData(new ArrayList<>());
            } else {
                isShowContentViewNotEmptyView(true);
                mAdapterHospital.setNewData(list);
                mAdapterHospital.setEnableLoadMore(true);
            }
        } else {
            //若为加载更多操作，拼接一下数据。
            if (size > 0) {
                mAdapterHospital.addData(list);
            }
        }
        // Passing isRefresh hides the end footer when even the first page came back short.
        if (size < 10) {
            //显示加载更多完毕
            mAdapterHospital.loadMoreEnd(isRefresh);
        } else {
            //显示加载更多完毕
            mAdapterHospital.loadMoreComplete();
        }
    }

    @Override
    public void loadHospitalListError(String msg) {
        // A failed refresh clears the list, shows the empty view and re-enables load-more. A
        // failed load-more calls loadMoreFail and leaves the page counter unchanged, so the next
        // loadMore asks for the same page.
        dismissDialog();
        if (!StringUtils2.isEmpty(msg)) {
            ToastUtils2.show(msg);
        }
        //如果刷新失败
        if (isRefresh) {
            //显示空视图
            isShowContentViewNotEmptyView(false);
            mAdapterHospital.setNewData(null);
            mAdapterHospital.setEnableLoadMore(true);
        } else {
            //显示加载更多失败
            mAdapterHospital.loadMoreFail();
        }
    }

    /**
     * 是否展示内容
     *
     * @param showContentView true 展示内容页面
     */
    private void isShowContentViewNotEmptyView(boolean showContentView) {
        // Exactly one of the list and the empty view is visible after each call.
        if (showContentView) {
            rvHospital.setVisibility(View.VISIBLE);
            llytNoData.setVisibility(View.GONE);
        } else {
            rvHospital.setVisibility(View.GONE);
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化搜索菜单
     */
    private void initSearchPopupWindow() {
        // Hot names are fixed here and added once, since initSearchPopupWindow runs only from
        // onInitialization.
        mHotHospitalList.add("合肥市第二人民医院");
        mHotHospitalList.add("合肥市滨湖医院");
        // 历史搜索记录
        initHistoryHospitalList();
        etSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup field is already set by the initHistoryHospitalList call above.
                // Reloading history first builds a fresh popup holding the latest saved entries
                // before it is shown under viewDivider1.
                if (!mSearchPopupWindow.isShowing()) {
                    initHistoryHospitalList();
                    mSearchPopupWindow.showPopupWindow(viewDivider1);
                }
            }
        });
    }

    /**
     * 历史搜索记录
     */
    private void initHistoryHospitalList() {
        String localHospital = AppPreferences.getHistoryHospital();
        if (!StringUtils2.isEmpty(localHospital)) {
            // History is one preference string split on '-'. Example: "A-B" gives ["A","B"], while
            // a string of only dashes such as "-" splits to an empty array, so the length check
            // keeps the previous list.
            String[] localHospitalList = localHospital.split("-");
            if (localHospitalList.length > 0) {
                mHistoryHospitalList = Arrays.asList(localHospitalList);
            }
        } else {
            mHistoryHospitalList = new ArrayList<>();
        }

        // A new popup is built on every call, so each reload rewires all three listeners.
        mSearchPopupWindow = new SearchPopupWindow(this);
        mSearchPopupWindow.setWords(mHotHospitalList, mHistoryHospitalList);
        mSearchPopupWindow.setOnSearchListener(new SearchPopupWindow.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view, String data) {
                // Refreshes with the chosen text, then saves it to history only when its trimmed
                // form is non-empty and not already in the list loaded for this popup. The
                // in-memory list picks up the new entry on the next reload.
                etSearchContent.setText(data);
                KeyboardUtils.hideSoftInput(GuideActivity.this);
                refresh(true);
                if (TextUtils.isEmpty(etSearchContent.getText().toString().trim())
                        || mHistoryHospitalList.contains(etSearchContent.getText().toString().trim())) {
                    return;
                }
                AppPreferences.saveHistoryHospital(etSearchContent.getText().toString());
            }
        });
        mSearchPopupWindow.setOnItemClickListener(new SearchPopupWindow.OnHistoryItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                // Works like a search, but without hiding the keyboard or checking for empty text;
                // the entry is saved unless it is already listed.
                etSearchContent.setText(data);
                refresh(true);
                if (mHistoryHospitalList.contains(data)) {
                    return;
                }
                AppPreferences.saveHistoryHospital(data);
            }
        });
        mSearchPopupWindow.setOnDeleteHistoryClickListener(new SearchPopupWindow.OnDeleteHistoryClickListener() {
            @Override
            public void onDeleteHistorySearchClick(View view) {
                // After storage is cleared the popup is rebuilt, and the empty stored string makes
                // the history a new empty list.
                AppPreferences.clearHistoryHospital();
                ToastUtils2.show("清除成功");
                initHistoryHospitalList();
            }
        });
    }

    /**
     * 初始化列表RecyclerView
     */
    private void initRecyclerView() {
        mAdapterHospital = new BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder>(R.layout.item_hospital) {
            @Override
            protected void convert(BaseViewHolder helper, MedicalGuideDTO item) {
                ImageView ivHospitalIcon = helper.getView(R.id.iv_hospital_icon);
                //设置标签图标
                ImageLoader2.getInstance().load(ivHospitalIcon, ApiEndpoints.resolveAppUrl(item.getMedicalIcon()), false, R.drawable.default_img_rect);
                // Highlights the first match of the untrimmed search text in the full name.
                // Example: "医院" in "合肥市滨湖医院" gives start 5 and end 7, so characters 5 and 6 are
                // coloured. With no match, start is -1 and the plain name is shown.
                String content = etSearchContent.getText().toString();
                String target = item.getFullName();
                if (!StringUtils2.isEmpty(content)) {
                    if (!StringUtils2.isEmpty(target)) {
                        int start = target.indexOf(content);
                        int end = start + content.length();
                        if (start != -1 && end != -1) {
                            SpannableString spannableStringBuilder = new SpannableString(target);
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFFF2AE09)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            helper.setText(R.id.tv_hospital_name, spannableStringBuilder);
                        } else {
                            helper.setText(R.id.tv_hospital_name, target);
                        }
                    }
                } else {
                    helper.setText(R.id.tv_hospital_name, target);
                }
                helper.setText(R.id.tv_hospital_address, item.getAddress())
                        .setText(R.id.tv_iv_hospital_level, item.getHospLevel());
                // Zone and distance each hide their text and separator when empty; the fallback
                // text is still set but stays hidden.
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
        // Bound to rvHospital so the adapter can detect scrolling to the end and call loadMore.
        mAdapterHospital.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHospital);
        mAdapterHospital.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which the refresh and load-more
                // paths fill in list order.
                Intent intent = IndexNewActivity.getIntent(mAdapterHospital.getData().get(position));
                ActivityNavigator.getInstance().startIntent(GuideActivity.this, intent);
            }
        });
        rvHospital.setAdapter(mAdapterHospital);
    }
}
