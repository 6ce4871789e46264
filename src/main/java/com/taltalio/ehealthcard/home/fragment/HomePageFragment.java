/*
 * Runs the home screen: a category list, a paged grid of menu icons, two short health-info lists,
 * a collapsing top bar and shortcut buttons. onInitView wires the adapters and listeners, then
 * asks the presenter for health info and hospital categories, and onResume asks for the menu while
 * none is held. Presenter results come back through loadHealthInfo, loadHospCategories and
 * loadMedicalIndex, which copy data into the fields the adapters read and then refresh them.
 * Clicks open other screens, some only after login and card checks, and scanning passes through an
 * optional protocol dialog and a camera permission request.
 */
package com.taltalio.ehealthcard.home.fragment;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.google.android.material.appbar.AppBarLayout;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.ui.mvp.view.BaseFragment;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.Proxy.MenuProxy.MenuProxyImpl;
import com.taltalio.ehealthcard.Proxy.MenuProxyHolder;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.base.activity.XunFeiWebViewActivity;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.guide.activity.GuideActivity;
import com.taltalio.ehealthcard.guide.activity.IndexNewActivity;
import com.taltalio.ehealthcard.guide.activity.SelectAreaActivity;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.MedicalIndexDTO;
import com.taltalio.ehealthcard.home.activity.CheckActivity;
import com.taltalio.ehealthcard.home.activity.EhcActivity;
import com.taltalio.ehealthcard.home.activity.SesActivity;
import com.taltalio.ehealthcard.home.adapter.FrameLayoutPagerAdapter;
import com.taltalio.ehealthcard.home.adapter.MedicalIndexAdapter;
import com.taltalio.ehealthcard.home.bean.HospCategory;
import com.taltalio.ehealthcard.home.mvp_presenter.HomePresenter;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.news.activity.HealthInfoActivity;
import com.taltalio.ehealthcard.news.adapter.HealthInfoAdapter;
import com.taltalio.ehealthcard.news.bean.HealthInfoDTO;
import com.taltalio.ehealthcard.news.bean.HealthInfoPro;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.utils.GuideUrlBuilder;
import com.taltalio.ehealthcard.utils.PrivacyAgreementDialog;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;
import com.taltalio.ehealthcard.weight.indicator.LineTipIndicator;
import com.taltalio.ehealthcard.weight.textview.ADTextView;
import com.taltalio.ehealthcard.weight.viewpager.banner.listener.OnBannerListener;
import com.lorvivan.ehui.utils.DensityUtils;

import api.ApiEndpoints;
import app.ehealth.view.MedicalIndexView;
import ehealth.security.PasswordEncryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description: 首页
 */
public class HomePageFragment extends BaseFragment<HomePresenter> implements ADTextView.OnADTextClickListener, OnBannerListener, View.OnClickListener, MedicalIndexView, BaseRecyclerAdapter.OnItemClickListener<MedicalGuideDTO> {
    @BindView(R.id.rv_hosp_category)
    RecyclerView rvHospCategory;
    /**
     * Built in initCategoryAdapter and given data only by loadHospCategories, so it must exist
     * before any category result arrives.
     */
    private BaseQuickAdapter<HospCategory, BaseViewHolder> categoryAdapter;
    @BindView(R.id.iv_yiqingfangkong)
    ImageView ivYiqingfangkong;
    @BindView(R.id.head_news_load_more)
    View headNewsLoadMore;
    @BindView(R.id.health_science_load_more)
    View healthScienceLoadMore;
    @BindView(R.id.rc_head_news)
    RecyclerView mHeadNews;
    @BindView(R.id.rc_health_science)
    RecyclerView mHealthScience;
    @BindView(R.id.app_bar_layout_home)
    AppBarLayout appBarLayout;
    @BindView(R.id.view_toolbar_expand)
    View viewToolbarExpand;
    @BindView(R.id.view_toolbar_collapse)
    View viewToolbarCollapse;
    @BindView(R.id.toolbar_home)
    Toolbar mToolbar;
    @BindView(R.id.llyt_top_bar)
    LinearLayout llytTopBar;
    @BindView(R.id.home_vp)
    ViewPager homeVp;
    @BindView(R.id.menu_indicator)
    LineTipIndicator menuIndicator;
    /**
     * Holds every menu entry across all pager pages in one flat list. Grid clicks index into it by
     * page and position, and onResume reloads the menu while it is empty.
     */
    List<MedicalIndexDTO> menuList = new ArrayList<>();
    // 资讯列表
    private List<HealthInfoDTO> newsList = new ArrayList<>();
    /**
     * Wraps newsList itself, so fillHealthInfoLists changes that list in place and then only needs
     * to notify this adapter.
     */
    private HealthInfoAdapter headNewsAdapter;
    // 健康科学列表
    private List<HealthInfoDTO> healthScienceList = new ArrayList<>();
    private HealthInfoAdapter healthScienceAdapter;
    /**
     * Latest health-info payload from the presenter. It is null until loadHealthInfo runs, and
     * both fillHealthInfoLists and onBannerClick return early while it is null.
     */
    private HealthInfoPro healthInfoPro;
    // 每一页的图标数量
    private final int pageSize = 8;
    //每一页有几列图标
    private final int pageColumns = 4;
    /**
     * One FrameLayout per menu page, rebuilt on each refreshMenuPages call and handed to the pager
     * adapter.
     */
    private List<FrameLayout> pageViews = new ArrayList<>();
    private static final int REQUEST_CODE_CAMERA = 101;

    /**
     * Both dialogs are built on first use and then reused on later calls.
     */
    private MessageDialog permissionDialog;
    private MessageDialog reportDialog;

    /**
     * Must run before the presenter delivers categories; onInitView calls it first, before
     * starting any load.
     */
    private void initCategoryAdapter() {
        categoryAdapter = new BaseQuickAdapter<HospCategory, BaseViewHolder>(R.layout.item_hosp_category) {
            @Override
            protected void convert(BaseViewHolder helper, HospCategory item) {
                ImageView imageView = helper.getView(R.id.iv_hosp_category_icon);
                // The shi icon is the starting value. The value text is tested for the shi, xian,
                // shequ and chaohu resource strings in that order and the first match wins. An
                // empty or unmatched value keeps the shi icon.
                int defaultIcon = R.drawable.icon_hosp_category_shi;
                if (!StringUtils2.isEmpty(item.getValue())) {
                    if (item.getValue().contains(getResources().getString(R.string.hosp_category_shi))) {
                        defaultIcon = R.drawable.icon_hosp_category_shi;
                    } else if (item.getValue().contains(getResources().getString(R.string.hosp_category_xian))) {
                        defaultIcon = R.drawable.icon_hosp_category_xian;
                    } else if (item.getValue().contains(getResources().getString(R.string.hosp_category_shequ))) {
                        defaultIcon = R.drawable.icon_hosp_category_shequ;
                    } else if (item.getValue().contains(getResources().getString(R.string.hosp_category_chaohu))) {
                        defaultIcon = R.drawable.icon_hosp_category_chaohu;
                    }
                }
                // The resolved remote icon URL is loaded into the row, with the chosen drawable as
                // its default image.
                ImageLoader2.getInstance().load(imageView, ApiEndpoints.resolveAppUrl(item.getIcon()), false, defaultIcon);

                // An empty value leaves the name text view as it is.
                if (!StringUtils2.isEmpty(item.getValue())) {
                    helper.setText(R.id.tv_hosp_category_name, item.getValue());

                }

            }
        };
        // Routing reads the value text first: shi, chaohu and unmatched values open GuideActivity
        // with the item key, and xian and shequ open SelectAreaActivity. When the value is empty,
        // the key is compared to the literal codes with the same mapping. When both are empty the
        // click does nothing.
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!StringUtils2.isEmpty(categoryAdapter.getData().get(position).getValue())) {
                    if (categoryAdapter.getData().get(position).getValue().contains(getResources().getString(R.string.hosp_category_shi))) {
                        startActivity(GuideActivity.getIntent(categoryAdapter.getData().get(position).getKey(), null));
                    } else if (categoryAdapter.getData().get(position).getValue().contains(getResources().getString(R.string.hosp_category_xian))) {
                        startActivity(SelectAreaActivity.getIntent(categoryAdapter.getData().get(position).getKey()));
                    } else if (categoryAdapter.getData().get(position).getValue().contains(getResources().getString(R.string.hosp_category_shequ))) {
                        startActivity(SelectAreaActivity.getIntent(categoryAdapter.getData().get(position).getKey()));
                    } else if (categoryAdapter.getData().get(position).getValue().contains(getResources().getString(R.string.hosp_category_chaohu))) {
                        startActivity(GuideActivity.getIntent(categoryAdapter.getData().get(position).getKey(), null));
                    } else {
                        startActivity(GuideActivity.getIntent(categoryAdapter.getData().get(position).getKey(), null));
                    }
                } else if (!StringUtils2.isEmpty(categoryAdapter.getData().get(position).getKey())) {
                    if (TextUtils.equals(categoryAdapter.getData().get(position).getKey(), "SHI")) {
                        startActivity(GuideActivity.getIntent(categoryAdapter.getData().get(position).getKey(), null));
                    } else if (TextUtils.equals(categoryAdapter.getData().get(position).getKey(), "XIAN")) {
                        startActivity(SelectAreaActivity.getIntent(categoryAdapter.getData().get(position).getKey()));
                    } else if (TextUtils.equals(categoryAdapter.getData().get(position).getKey(), "SHEQU")) {
                        startActivity(SelectAreaActivity.getIntent(categoryAdapter.getData().get(position).getKey()));
                    } else if (TextUtils.equals(categoryAdapter.getData().get(position).getKey(), "CHAOHU")) {
                        startActivity(GuideActivity.getIntent(categoryAdapter.getData().get(position).getKey(), null));
                    } else {
                        startActivity(GuideActivity.getIntent(categoryAdapter.getData().get(position).getKey(), null));
                    }
                }
            }
        });
        // Draws a 1dp light divider between category rows.
        RecyclerViewDivider
                .with(getActivity())
                .color(getResources().getColor(R.color.colorFFF8F8F8))
                .size(DensityUtils.dp2px(1))
                .build()
                .addTo(rvHospCategory);
        rvHospCategory.setAdapter(categoryAdapter);
    }

    /**
     * Starts the system camera request with a rationale text. The result comes back through
     * onRequestPermissionsResult, and on a grant EasyPermissions calls requestScanPermission
     * again.
     */
    private void requestCameraPermissions(String[] perms, MessageDialog dialog) {
        EasyPermissions.requestPermissions(this, "“健康合肥”想访问您的相机，用于扫描二维码、电子健康码。",
                REQUEST_CODE_CAMERA, perms);
    }

    /**
     * Opens HealthInfoActivity with the type code in ContentValues under "type". The codes used
     * here are "08" for the ad text, "10" for head news and "11" for health science.
     */
    private void openHealthInfo(String type) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivityWithValues(getActivity(), HealthInfoActivity.class, false, values);
    }

    /**
     * The clicked text and position are ignored, so every ad text opens the "08" list.
     */
    @Override
    public void onADTextClick(String data, int position) {
        openHealthInfo("08");
    }

    /**
     * Called directly from the scan buttons and again by EasyPermissions after a grant. With
     * camera access it opens SesActivity; without it, the explanation dialog is shown, and
     * confirming that dialog starts the system request.
     */
    @AfterPermissionGranted(REQUEST_CODE_CAMERA)
    public void requestScanPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivity(getActivity(), SesActivity.class);
        } else {
            showCameraPermissionDialog(perms);
        }
    }

    /**
     * Each list is capped at its first three items: five news entries keep indexes 0 to 2, and two
     * keep both. A null sub-list leaves that list's earlier contents as they were. Both adapters
     * must already exist from onInitView.
     */
    private void fillHealthInfoLists() {
        if (healthInfoPro == null) return;

        List<HealthInfoDTO> news = healthInfoPro.getNews();
        if (news != null) {
            newsList.clear();
            if (news.size() > 3) {
                newsList.addAll(news.subList(0, 3));
            } else {
                newsList.addAll(news);
            }
        }

        List<HealthInfoDTO> healthScience = healthInfoPro.getHealthScience();
        if (healthScience != null) {
            healthScienceList.clear();
            if (healthScience.size() > 3) {
                healthScienceList.addAll(healthScience.subList(0, 3));
            } else {
                healthScienceList.addAll(healthScience);
            }
        }
        List<HealthInfoDTO> notice = healthInfoPro.getNotice();
        if (notice != null && notice.size() > 0) {
            List<String> items = new ArrayList<>(notice.size());
            for (HealthInfoDTO info : notice) {
                items.add(info.getTitle());
            }
        }
        // Both adapters are notified after both lists are rewritten, including when one sub-list
        // was null.
        headNewsAdapter.notifyDataSetChanged();
        healthScienceAdapter.notifyDataSetChanged();
    }

    /**
     * Adapters and listeners are set up before the presenter loads at the end, because the result
     * callbacks write into these adapters.
     */
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        initCategoryAdapter();

        headNewsAdapter = new HealthInfoAdapter(getContext(), newsList);
        mHeadNews.setLayoutManager(new LinearLayoutManager(getContext()));
        mHeadNews.setNestedScrollingEnabled(false);
        mHeadNews.setAdapter(headNewsAdapter);
        // A tapped head-news item opens with source code "10". A null item is ignored.
        headNewsAdapter.setOnItemClickListener(new com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object dto, int pos) {
                HealthInfoDTO healthInfoDTO = (HealthInfoDTO) dto;
                if (null == healthInfoDTO) {
                    return;
                }
                ActivityNavigator.openHealthInfo(getActivity(), healthInfoDTO, "10");
            }
        });

        healthScienceAdapter = new HealthInfoAdapter(getContext(), healthScienceList);
        mHealthScience.setLayoutManager(new LinearLayoutManager(getContext()));
        mHealthScience.setNestedScrollingEnabled(false);
        mHealthScience.setAdapter(healthScienceAdapter);
        // A tapped health-science item opens with source code "11". A null item is ignored.
        healthScienceAdapter.setOnItemClickListener(new com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object dto, int pos) {
                HealthInfoDTO healthInfoDTO = (HealthInfoDTO) dto;
                if (null == healthInfoDTO) {
                    return;
                }

                ActivityNavigator.openHealthInfo(getActivity(), healthInfoDTO, "11");
            }
        });

        // These three views are handled by this fragment's onClick switch.
        ivYiqingfangkong.setOnClickListener(this);
        headNewsLoadMore.setOnClickListener(this);
        healthScienceLoadMore.setOnClickListener(this);

        // The pager starts with no pages. refreshMenuPages later casts getAdapter() back to
        // FrameLayoutPagerAdapter to supply them, so the adapter must stay of that type.
        FrameLayoutPagerAdapter adapter = new FrameLayoutPagerAdapter(getContext());
        homeVp.setAdapter(adapter);
        homeVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the page indicator in step with the page the user swipes to.
                menuIndicator.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows negative as it
                // collapses, so the absolute value is the distance scrolled.
                int scrolled = Math.abs(verticalOffset);
                int scrollRange = appBarLayout.getTotalScrollRange();
                // The toolbar shows only after the bar has scrolled past half its range, e.g. a
                // scrollRange of 200 makes it appear once the offset is above 100.
                if (scrolled <= (scrollRange / 2)) {
                    mToolbar.setVisibility(View.GONE);
                } else {
                    mToolbar.setVisibility(View.VISIBLE);
                }

                // The ratio runs from 0 when the bar is fully expanded to 1 at the full
                // scrollRange; the expand and collapse views cross-fade with it. If scrollRange is 0
                // the float division gives NaN or infinity, not an exception.
                float alpha = ((float) scrolled) / scrollRange;
                viewToolbarExpand.setAlpha(1 - alpha);
                viewToolbarCollapse.setAlpha(alpha);
            }
        });

        // Results arrive through loadHealthInfo and loadHospCategories. The menu is requested
        // separately in onResume.
        getPresenter().loadHomeHealthInfo();
        getPresenter().loadHospitalCategory();
    }

    @Override
    public void loadMedicalIndex(List<MedicalIndexDTO> list) {
        // The held menu is replaced rather than appended to, and the pages are rebuilt from it. A
        // null list throws at addAll.
        menuList.clear();
        menuList.addAll(list);
        refreshMenuPages();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets EasyPermissions dispatch to the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is requested on each resume until a non-empty list has been stored. After that
        // it is not fetched again.
        if (menuList.size() <= 0) {
            getPresenter().loadMedicalIndexMenu();
        }
    }

    public void refreshMenuPages() {
        // Pages are built from getContext(), so the method returns early while the fragment is
        // detached.
        if (getContext() == null || !isAdded()) {
            return;
        }
        if (menuList == null) {
            return;
        }
        int allSize = menuList.size();
        if (allSize > 0) {
            // Ceiling division by the page size of 8: 16 entries give 2 pages and 17 give 3.
            int pageCount;
            if (allSize % pageSize == 0) {
                pageCount = allSize / pageSize;
            } else {
                pageCount = (allSize / pageSize) + 1;
            }
            menuIndicator.setCount(pageCount);
            menuIndicator.setSelectedIndex(0);
            pageViews.clear();
            // Page i holds entries from i*8 up to, but not including, the smaller of i*8+8 and the
            // list size. With 17 entries, the third page holds only index 16.
            for (int i = 0; i < pageCount; i++) {
                List<MedicalIndexDTO> list = new ArrayList<>();
                int start = i * pageSize;
                int end = start + pageSize;
                for (int j = start; j < allSize && j < end; j++) {
                    list.add(menuList.get(j));
                }

                // Both the page and its grid add 10dp of side padding. The grid has 4 columns, so
                // a full page shows two rows of four.
                FrameLayout page = new FrameLayout(getContext());
                page.setPadding(DensityUtils.dp2px(10f), 0, DensityUtils.dp2px(10f), 0);

                MedicalIndexAdapter adapter = new MedicalIndexAdapter(getActivity(), list, R.layout.item_home_menu_list);
                GridView gridView = new GridView(getContext());
                gridView.setSelector(R.color.transparent);
                gridView.setNumColumns(pageColumns);
                gridView.setAdapter(adapter);
                gridView.setPadding(DensityUtils.dp2px(10f), 0, DensityUtils.dp2px(10f), 0);
                gridView.setHorizontalScrollBarEnabled(false);
                gridView.setVerticalScrollBarEnabled(false);
                gridView.setGravity(Gravity.CENTER_VERTICAL);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Maps the grid position back into menuList using the pager's current
                        // page. For example, page 1 at position 3 gives 1*8+3 = 11. This relies on
                        // the pages being cut from menuList in the same order.
                        int index = homeVp.getCurrentItem() * pageSize + position;
                        MedicalIndexDTO medicalIndexDTO = menuList.get(index);
                        // An entry with no Android URL shows the not-yet-available toast and opens
                        // nothing.
                        if (medicalIndexDTO == null || StringUtils2.isEmpty(medicalIndexDTO.getIsAndroidUrl())) {
                            ToastUtils2.show("该功能暂未上线，敬请期待！");
                            return;
                        }
                        // The guide entry is recognised by its title or URL literal and opens a
                        // web view at GuideUrlBuilder's URL. All other entries go to the menu
                        // proxy with a new Intent, which requires the host activity to be a
                        // BaseActivity.
                        if (TextUtils.equals("讯飞导诊", medicalIndexDTO.getTitle()) || TextUtils.equals("XunFeiDaoZhen", medicalIndexDTO.getAndroidUrl())) {
                            startActivity(XunFeiWebViewActivity.getIntent(getActivity(), GuideUrlBuilder.getGuideUrl()));
                        } else {
                            Intent intent = new Intent();
                            MenuProxyHolder.getInstance().getMenuProxy().openFromIndex((BaseActivity) getActivity(), medicalIndexDTO, intent);
                        }
                    }
                });
                page.addView(gridView);
                pageViews.add(page);
            }
            ((FrameLayoutPagerAdapter) homeVp.getAdapter()).setPages(pageViews);
        } else {
            // With no menu entries, the pager gets a single blank page. The indicator is left
            // unchanged in this branch.
            FrameLayout page = new FrameLayout(getContext());
            pageViews.clear();
            pageViews.add(page);
            ((FrameLayoutPagerAdapter) homeVp.getAdapter()).setPages(pageViews);
        }
    }

    @Override
    protected int getLayoutResource() {
        // The layout must contain every view id bound by @BindView and @OnClick in this fragment.
        return R.layout.fragment_home_page;
    }

    @Override
    public void onError(String errorMsg) {
        // Presenter errors are shown as a toast without changing any list.
        ToastUtils2.show(errorMsg);
    }

    @Override
    public void loadHealthInfo(HealthInfoPro info) {
        // The payload is stored first so that later banner clicks can read its slideshow, then the
        // lists are refreshed from it.
        this.healthInfoPro = info;
        fillHealthInfoLists();
    }

    @Override
    public void loadHospCategories(List<HospCategory> list) {
        // A null or empty result is ignored, so any earlier categories stay on screen.
        if (null != list && list.size() > 0) {
            categoryAdapter.setNewData(list);
        }
    }

    @Override
    public void onBannerClick(int position) {
        if (healthInfoPro == null) return;
        // This local newsList shadows the field and holds the slideshow items. The banner position
        // indexes it directly, and the item opens with source code "09".
        List<HealthInfoDTO> newsList = healthInfoPro.getSlideshow();
        HealthInfoDTO healthInfoDTO = newsList.get(position);
        ActivityNavigator.openHealthInfo(getActivity(), healthInfoDTO, "09");
    }

    @Override
    public void showToast(String message) {
        ToastUtils2.show(message);
    }

    @Override
    public void onClick(View view) {
        // The params map is used only by the notice case.
        Map<String, String> params = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_yiqingfangkong:
                params.put("title", "疫情防控");
                // the notice page: the System property notice.url when set, else the given url
                MenuProxyImpl.openShareWebView(System.getProperty("notice.url", "https://portal.example/ehc-portal-web/noticeList"), params);
                break;
            case R.id.head_news_load_more:
                openHealthInfo("10");
                break;
            case R.id.health_science_load_more:
                openHealthInfo("11");
                break;
            default:
                break;
        }
    }

    /**
     * Each icon id shares its case with the matching text id, so both give the same action.
     */
    @OnClick({R.id.tv_scan, R.id.tv_ehc, R.id.tv_bill, R.id.tv_report, R.id.iv_scan2,
            R.id.iv_ehc2, R.id.iv_bill2, R.id.iv_report2, R.id.tv_retrieval_library})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ehc2:
            case R.id.tv_ehc:
                // The electronic health card screen opens only when checkLoginAndBindCard passes.
                if (SessionManager.getInstance().checkLoginAndBindCard(getActivity(), true)) {
                    com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivity(getActivity(), EhcActivity.class);
                }
                break;
            case R.id.iv_report2:
            case R.id.tv_report:
                // The report notice dialog appears only after the same login and card check.
                if (SessionManager.getInstance().checkLoginAndBindCard(getActivity(), true)) {
                    showReportDialog();
                }
                break;
            case R.id.iv_scan2:
            case R.id.tv_scan:
                // 扫一扫
                if (AppPreferences.isShowUserProtocol()) {
                    PrivacyAgreementDialog.showProtocolDialog(getActivity(), this::onPermissionDialogConfirmed, null);
                } else {
                    requestScanPermission();
                }
                break;
            case R.id.iv_bill2:
            case R.id.tv_bill:
                // Bills need only a login check, not a bound card.
                if (SessionManager.getInstance().checkLogin(getActivity())) {
                    com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivity(getActivity(), CheckActivity.class);
                }
                break;
            case R.id.tv_retrieval_library:
                ContentValues values = new ContentValues();
                // The retrieval page opens in ShareWebViewActivity at the resolved web URL.
                values.put("url", ApiEndpoints.resolveWebUrl("/retrieval"));
                com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivityWithValues(getActivity(), ShareWebViewActivity.class, true, values);
                break;
        }
    }

    /**
     * Adapts the protocol dialog's confirm callback to the scan permission flow. The dialog
     * argument is not used.
     */
    private void onPermissionDialogConfirmed(MessageDialog dialog) {
        requestScanPermission();
    }

    /**
     * The dialog is created once: it cannot be cancelled and has no cancel button, so confirm is
     * its only action.
     */
    private void showReportDialog() {
        if (reportDialog == null) {
            reportDialog = new MessageDialog.MessageDialogBuilder(getActivity())
                    .setCancelable(false).setCancelOnTouchOutside(false).setShowCancel(false)
                    .setContent("健康合肥目前仅支持部分医院查看和下载pdf报告单，若无法查看或下载pdf报告单，但仍需打印纸质报告单的，请至医院办理，谢谢！")
                    .setConfirmText("确定")
                    .setConfirmListener(new MessageDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(MessageDialog dialog) {
                            Map<String, String> params = new HashMap<>();
                            // The session token is built each time confirm is tapped, not when the
                            // dialog is created. It is appended to the report URL as the
                            // PWEBAPPLOGIN query parameter along with the title.
                            params.put("PWEBAPPLOGIN", new PasswordEncryptor().buildSessionToken());
                            params.put("title", "报告单");
                            String url = ApiEndpoints.appendQueryParams(ApiEndpoints.resolveWebUrl("/appoint/reportList"), params);
                            ContentValues values = new ContentValues();
                            values.put("url", url);
                            values.put("title", params.get("title"));
                            // The page is started from the current top activity rather than from
                            // this fragment.
                            com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivityWithValues(ActivityUtils.getTopActivity(), ShareWebViewActivity.class, true, values);
                        }
                    }).create();
        }
        reportDialog.show();
    }

    public void showCameraPermissionDialog(String[] perms) {
        if (permissionDialog == null) {
            // Because the dialog is built once, its confirm lambda keeps the perms array passed on
            // the first call, and later calls reuse it.
            permissionDialog = new MessageDialog.MessageDialogBuilder(getActivity())
                    .setCancelable(false).setCancelOnTouchOutside(false).setShowCancel(true)
                    .setContent("“健康合肥”想访问您的相机，用于扫描二维码、电子健康码。")
                    .setConfirmText("确定").setCancelText("取消")
                    .setConfirmListener(dialog -> requestCameraPermissions(perms, dialog)).create();
        }
        permissionDialog.show();
    }

    @Override
    public void onItemClick(View itemView, MedicalGuideDTO dto, int orientation) {
        // Opens IndexNewActivity for the clicked guide item. The view and orientation arguments
        // are ignored.
        com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startIntent(getActivity(), IndexNewActivity.getIntent(dto));
    }
}
