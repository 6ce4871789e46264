/*
 * Shows a hospital's guide home page: header details from the MedicalGuideDTO in the launching
 * Intent, a horizontal banner strip, a paged grid of common menus and a tabbed
 * outpatient/inpatient service grid. onInitialization builds the views and asks the
 * HospitalInfoPresenter for hospital info. onResume requests the menu data until mMenuData holds
 * entries. The presenter answers through loadHospitalInfo, loadMedicalGuideMenu or onError. Menu
 * taps that carry an Android URL go to the MenuNavigator from MenuProxyHolder with an Intent of
 * hospital extras. Switching tabs swaps the service grid between the two lists kept from the last
 * menu response.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.Proxy.MenuProxy.MenuNavigator;
import com.taltalio.ehealthcard.Proxy.MenuProxyHolder;
import com.taltalio.ehealthcard.guide.adapter.BannerAdapter;
import com.taltalio.ehealthcard.guide.adapter.SimpleMenuAdapter;
import com.taltalio.ehealthcard.guide.adapter.HomeMenuAdapter;
import com.taltalio.ehealthcard.guide.bean.BannerImage;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideMenuDTO;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideMenuPro;
import com.taltalio.ehealthcard.home.bean.IndexHospitalEntity;
import com.taltalio.ehealthcard.home.mvp_presenter.HospitalInfoPresenter;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.location.MapNavigator;
import com.taltalio.ehealthcard.weight.recyclerViewPager.HorizontalPageLayoutManager;
import com.taltalio.ehealthcard.weight.recyclerViewPager.PageIndicator;
import com.taltalio.ehealthcard.weight.recyclerViewPager.PagingScrollHelper;

import api.ApiEndpoints;
import app.ehealth.view.HospitalInfoView;
import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Descrip: 医院一级菜单首页
 */
public class IndexNewActivity extends BaseActivity<HospitalInfoPresenter> implements HospitalInfoView, View.OnClickListener, TabLayout.OnTabSelectedListener {
    /**
     * Tags of the two service tabs. onTabSelected compares a tab's tag against these, and the
     * service click handler sends the matching value as the "chargeType" extra.
     */
    private static final String SERVICE_TYPE_OUT_MEDICAL = "01";
    private static final String SERVICE_TYPE_IN_MEDICAL = "02";

    /**
     * 医院等级
     */
    @BindView(R.id.guide_hospital_grade)
    TextView mHospLevel;
    /**
     * 医院图片
     */
    @BindView(R.id.iv_hospital_cover)
    ImageView mHospCover;
    /**
     * 医院名称
     */
    @BindView(R.id.guide_hospital_name)
    TextView mHospName;
    /**
     * 医院地址
     */
    @BindView(R.id.guide_hospital_address)
    TextView mHospAddress;
    /**
     * 医院电话
     */
    @BindView(R.id.tv_index_phone_num)
    TextView mHospPhoneNum;

    @BindView(R.id.rv_index_menus)
    RecyclerView mMenus;

    @BindView(R.id.index_menu_page_indicator)
    PageIndicator myPageIndicator;

    @BindView(R.id.tl_index_service_table)
    TabLayout mServiceTabLayout;

    @BindView(R.id.rv_index_service_content)
    RecyclerView mServiceContentRv;

    @BindView(R.id.index_recycler_gallery)
    RecyclerView mGalleryRv;

    @BindView(R.id.app_bar_layout_home)
    AppBarLayout appBarLayout;

    /**
     * Read from the launching Intent in onInitialization and used by every later handler, so the
     * activity has to be started with the Intent from getIntent(MedicalGuideDTO).
     */
    private MedicalGuideDTO medicalGuideDTO;

    /**
     * 轮播图列表Adapter
     */
    private BannerAdapter mIndexAdapter;

    /**
     * 常用功能列表Adapter
     */
    private HomeMenuAdapter mMenuAdapter;

    /**
     * Created anew by each menu response and null until the first one, which onTabSelected checks
     * before touching its data.
     */
    private SimpleMenuAdapter mServiceAdapter;

    private TopBarManager mCommonTitleBarManager;
    /**
     * 标题栏是否已切换为白色背景
     */
    private boolean isWhiteBg;
    private PagingScrollHelper scrollHelper;
    /**
     * Holds a copy of the latest common menu list. onResume treats an empty list as "menu not
     * loaded yet" and requests it again.
     */
    List<MedicalGuideMenuDTO> mMenuData = new ArrayList<>();

    /**
     * These lists are separate from the list handed to the service adapter. Clearing the adapter's
     * data on a tab switch therefore cannot empty the source it is refilled from.
     */
    private List<MedicalGuideMenuDTO> mInMenuList;
    private List<MedicalGuideMenuDTO> mOutMenuList;

    /**
     * 获取启动IndexNewActivity的Intent
     *
     * @return Intent
     */
    public static Intent getIntent(MedicalGuideDTO medicalGuideDTO) {
        // Built on the application context, so no Activity is needed to create it. The DTO travels
        // as a Serializable extra under the key that onInitialization reads back.
        Intent intent = new Intent(Utils.getApp(), IndexNewActivity.class);
        intent.putExtra("medicalGuideDTO", medicalGuideDTO);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_index_new;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.white;
    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        mCommonTitleBarManager = new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("就医指南", R.color.topbar_text_color_black))
                .build();

        // Cast back from the Serializable extra written by getIntent.
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        //医院图片
        ImageLoader2.getInstance().load(mHospCover, ApiEndpoints.resolveAppUrl(medicalGuideDTO.getMedicalPhoto()), false, R.drawable.index_page_top);
        //医院等级
        mHospLevel.setText(medicalGuideDTO.getHospLevel() == null
                ? "" : medicalGuideDTO.getHospLevel());
        //医院名称
        mHospName.setText(medicalGuideDTO.getFullName() == null
                ? "" : medicalGuideDTO.getFullName());
        //医院地址
        mHospAddress.setText(medicalGuideDTO.getAddress() != null
                ? medicalGuideDTO.getAddress() : "");
        mHospAddress.setOnClickListener(this);
        // The phone text is shown as it is; the click handler only dials when it is not empty.
        mHospPhoneNum.setText(medicalGuideDTO.getTel());
        mHospPhoneNum.setOnClickListener(this);

        // The paging helper moves the menu grid one page at a time and reports each new page
        // index, which the listener below forwards to the page indicator.
        scrollHelper = new PagingScrollHelper();
        mMenus.setHorizontalScrollBarEnabled(true);
        scrollHelper.attachToRecyclerView(mMenus);

        //列表
        mMenus.setLayoutManager(new HorizontalPageLayoutManager(2, 4));
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                myPageIndicator.setSelectedPage(index);
            }
        });
        mMenus.setNestedScrollingEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // An offset of 0 means the app bar is fully expanded, and the title bar goes
                // transparent. Any other offset, such as -1 or -300, turns it white. isWhiteBg
                // makes that repaint happen once per collapse rather than on every offset
                // callback.
                if (offset == 0) {
                    isWhiteBg = false;
                    mCommonTitleBarManager.setBackgroundColor(R.color.transparent);
                } else if (Math.abs(offset) > 0 && !isWhiteBg) {
                    isWhiteBg = true;
                    mCommonTitleBarManager.setBackgroundColor(R.color.white);
                }
            }
        });
        //门诊/住院服务标签
        mServiceTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // The listener is added before the tabs, so adding the first tab, which TabLayout selects,
        // already reaches onTabSelected. mServiceAdapter is still null at that point, and the
        // early return there skips the call.
        mServiceTabLayout.addOnTabSelectedListener(this);
        mServiceTabLayout.addTab(mServiceTabLayout.newTab().setText("门诊服务").setTag(SERVICE_TYPE_OUT_MEDICAL));
        mServiceTabLayout.addTab(mServiceTabLayout.newTab().setText("住院服务").setTag(SERVICE_TYPE_IN_MEDICAL));
        mServiceContentRv.setLayoutManager(new GridLayoutManager(this, 4));

        //首页焦点图
        LinearLayoutManager menusLayoutManager = new LinearLayoutManager(this);
        menusLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGalleryRv.setLayoutManager(menusLayoutManager);
        mOutMenuList = new ArrayList<>();
        mInMenuList = new ArrayList<>();
        // This progress dialog is closed by loadMedicalGuideMenu or onError, not by
        // loadHospitalInfo.
        showDialog();
        // Sends the id converted with String.valueOf, while onResume puts the raw id into its
        // parameter map.
        getPresenter().requestHospitalInfo(String.valueOf(medicalGuideDTO.getId()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onInitialization. It keeps
        // requesting the menu until a response with at least one common menu fills mMenuData, so a
        // response with an empty common list leads to another request on each resume.
        if (mMenuData.size() == 0) {
            Map map = new TreeMap();
            map.put("medicalId", medicalGuideDTO.getId());
            getPresenter().requestMedicalGuideMenu(map);
        }
    }

    @Override
    public void loadHospitalInfo(IndexHospitalEntity hospitalInfo) {
        // Only the first Param entry is used. Each of its show DTOs becomes one banner with its
        // photo URL resolved, default_img_rect as placeholder and its title as caption.
        IndexHospitalEntity.Param data = hospitalInfo.getParam().get(0);
        //医院banner
        List<BannerImage> datas = new ArrayList<>();
        for (IndexHospitalEntity.MedicalGuideShowDTOS medicalGuideShowDTOS : data.getMedicalGuideShowDTOS()) {
            datas.add(new BannerImage(ApiEndpoints.resolveAppUrl(medicalGuideShowDTOS.getMedicalShowPhoto()),
                    R.drawable.default_img_rect, medicalGuideShowDTOS.getMedicalShowTitle()));
        }

        // Each response builds a new adapter that replaces the previous one.
        mIndexAdapter = new BannerAdapter(this, R.layout.item_index_image, datas);
        mGalleryRv.setAdapter(mIndexAdapter);
    }

    @Override
    public void loadMedicalGuideMenu(MedicalGuideMenuPro medicalGuidePro) {
        dismissDialog();
        // Replaced rather than appended, so mMenuData always mirrors the latest common list for
        // the onResume check.
        mMenuData.clear();
        mMenuData.addAll(medicalGuidePro.getCommonMenuList());
        mMenuAdapter = new HomeMenuAdapter(this, R.layout.item_index_menu_list, medicalGuidePro.getCommonMenuList());
        mMenus.setAdapter(mMenuAdapter);
        myPageIndicator.bindRecyclerView(mMenus);

        mMenuAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MedicalGuideMenuDTO>() {
            @Override
            public void onItemClick(View view, MedicalGuideMenuDTO item, int position) {
                // Items without an Android URL only show a "coming soon" toast. The others go to
                // the MenuNavigator with medicalId, merchId and merchName as strings. Here
                // merchName is the hospital's full name, and String.valueOf turns a null into the
                // text "null".
                if (!StringUtils2.isEmpty(item.getIsAndroidUrl())) {
                    Intent intent = new Intent();
                    intent.putExtra("medicalId", String.valueOf(medicalGuideDTO.getId()));
                    intent.putExtra("merchId", String.valueOf(medicalGuideDTO.getMerchId()));
                    intent.putExtra("merchName", String.valueOf(medicalGuideDTO.getFullName()));
                    intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                    MenuNavigator menuNavigator = MenuProxyHolder.getInstance().getMenuProxy();
                    menuNavigator.openFromGuideMenu(IndexNewActivity.this, item,medicalGuideDTO, intent);
                } else {
                    ToastUtils2.show("敬请期待");
                }
            }
        });
        List<MedicalGuideMenuDTO> outMenuList = medicalGuidePro.getOutMenuList();
        List<MedicalGuideMenuDTO> inMenuList = medicalGuidePro.getInMenuList();
        // The lists are replaced, not appended, so a repeated menu response does not duplicate
        // entries in them.
        mOutMenuList.clear();
        mInMenuList.clear();
        if (outMenuList != null)
            mOutMenuList.addAll(outMenuList);
        if (inMenuList != null)
            mInMenuList.addAll(inMenuList);
        // The service grid starts with the outpatient list from the response, matching the first
        // tab. Later tab switches reload it from mOutMenuList or mInMenuList.
        mServiceAdapter = new SimpleMenuAdapter(this, R.layout.item_index_menu, outMenuList);

        mServiceContentRv.setAdapter(mServiceAdapter);
        mServiceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MedicalGuideMenuDTO>() {
            @Override
            public void onItemClick(View view, MedicalGuideMenuDTO item, int position) {
                // Unlike the common menu, these extras pass merchId as the DTO returns it and take
                // merchName from getMerchName. They also add chargeType: tab position 0 gives "01"
                // (outpatient) and any other position gives "02" (inpatient).
                if (!StringUtils2.isEmpty(item.getIsAndroidUrl())) {
                    Intent intent = new Intent();
                    intent.putExtra("medicalId", "" + medicalGuideDTO.getId());
                    intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                    intent.putExtra("merchId", medicalGuideDTO.getMerchId());
                    intent.putExtra("merchName", medicalGuideDTO.getMerchName());
                    intent.putExtra("chargeType", mServiceTabLayout.getSelectedTabPosition() == 0 ?
                            SERVICE_TYPE_OUT_MEDICAL : SERVICE_TYPE_IN_MEDICAL);

                    MenuNavigator menuNavigator = MenuProxyHolder.getInstance().getMenuProxy();
                    menuNavigator.openFromGuideMenu(IndexNewActivity.this, item,medicalGuideDTO, intent);
                } else {
                    ToastUtils2.show("敬请期待");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both views handled here were registered in onInitialization. An empty address or phone
        // number makes the tap do nothing.
        switch (v.getId()) {
            case R.id.guide_hospital_address:
                if (!StringUtils2.isEmpty(medicalGuideDTO.getAddress())) {
                    MapNavigator.showMapChooser(getRootView(), this,
                            medicalGuideDTO.getLatitude(),
                            medicalGuideDTO.getLongitude(), medicalGuideDTO.getAddress());
                }
                break;

            case R.id.tv_index_phone_num:
                if (!StringUtils2.isEmpty(medicalGuideDTO.getTel())) {
                    // ACTION_DIAL opens the dialer with "tel:" plus the stored phone text filled
                    // in; it does not place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + medicalGuideDTO.getTel());
                    intent.setData(data);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(String message) {
        // Closes the progress dialog opened before the hospital request and shows the presenter's
        // message.
        dismissDialog();
        ToastUtils2.show(message);
    }

    /**
     * Reselecting or leaving a tab needs no work; the list swap happens only in onTabSelected.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (mServiceAdapter == null) return;
        // String.valueOf turns a missing tag into "null". That matches neither type, and the list
        // stays unchanged.
        String type = String.valueOf(tab.getTag());
        if (SERVICE_TYPE_OUT_MEDICAL.equals(type)) {
            // The list is cleared and refilled on the existing adapter, then notifyDataSetChanged
            // runs, so the click listener set in loadMedicalGuideMenu stays attached.
            mServiceAdapter.getData().clear();
            mServiceAdapter.getData().addAll(mOutMenuList);
            mServiceAdapter.notifyDataSetChanged();
        } else if (SERVICE_TYPE_IN_MEDICAL.equals(type)) {
            mServiceAdapter.getData().clear();
            mServiceAdapter.getData().addAll(mInMenuList);
            mServiceAdapter.notifyDataSetChanged();
        }
    }
}
