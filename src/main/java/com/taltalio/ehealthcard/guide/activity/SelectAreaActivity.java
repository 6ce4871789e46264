/*
 * Shows the areas of one hospital category, either "XIAN" (names containing 县) or "SHEQU" (names
 * containing 区), and skips names containing 市辖区. The category comes from the intent built by
 * getIntent; onInitialization reads it before requesting the filter data, because
 * loadHospitalFilterParam filters on it. Tapping an area opens GuideActivity with the category and
 * that area's key.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.module.appointment.entity.FilterItem;
import com.taltalio.ehealthcard.home.bean.FilterItemEntity;
import com.taltalio.ehealthcard.home.mvp_presenter.HospitalFilterPresenter2;
import app.ehealth.view.FilterParamView;
import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName SelectAreaActivity
 * @Description 选择县域
 * <p>
 * 选择社区
 */
public class SelectAreaActivity extends BaseActivity<HospitalFilterPresenter2>
        implements FilterParamView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_select_item)
    RecyclerView rvSelectItem;

    private BaseQuickAdapter<FilterItem, BaseViewHolder> mAdapterSelectItem;
    private String mHospitalCategory;

    public static Intent getIntent(String hospCategory) {
        // The intent is built on the application context, so it can be created without an activity
        // at hand.
        Intent intent = new Intent(Utils.getApp(), SelectAreaActivity.class);
        intent.putExtra("hospCategory", hospCategory);
        return intent;
    }

    private void initRecyclerView() {
        mAdapterSelectItem = new BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_select_item) {
            @Override
            protected void convert(BaseViewHolder helper, FilterItem item) {
                helper.setText(R.id.tv_area, item.getValue());

            }

        };
        mAdapterSelectItem.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The key, not the displayed value, is what GuideActivity receives for the tapped
                // row.
                startActivity(GuideActivity.getIntent(mHospitalCategory, mAdapterSelectItem.getData().get(position).getKey()));


            }

        });
        rvSelectItem.setAdapter(mAdapterSelectItem);
    }

    /**
     * 加载筛选条件
     *
     * @param filterItems     返回结果
     * @param showCancelToast 显示无数据
     */
    @Override
    public void loadHospitalFilterParam(FilterItemEntity.Param filterItems, boolean showCancelToast) {
        dismissDialog();
        // A null or empty area list leaves the adapter unchanged and only shows a toast when
        // showCancelToast is true.
        if (filterItems != null && filterItems.getHospArea() != null && filterItems.getHospArea().size() > 0) {
            List<FilterItem> ret = new ArrayList<>();
            // For "XIAN", a value such as "…县" passes, while any value containing 市辖区 is dropped
            // even if it also contains 县; empty or null values are skipped before contains is
            // called.
            if (TextUtils.equals(mHospitalCategory, "XIAN")) {
                for (int i = 0; i < filterItems.getHospArea().size(); i++) {
                    if (!TextUtils.isEmpty(filterItems.getHospArea().get(i).getValue())
                            && !filterItems.getHospArea().get(i).getValue().contains("市辖区")
                            && filterItems.getHospArea().get(i).getValue().contains("县")) {
                        ret.add(filterItems.getHospArea().get(i));
                    }
                }

            } else if (TextUtils.equals(mHospitalCategory, "SHEQU")) {
                for (int i = 0; i < filterItems.getHospArea().size(); i++) {
                    if (!TextUtils.isEmpty(filterItems.getHospArea().get(i).getValue())
                            && !filterItems.getHospArea().get(i).getValue().contains("市辖区")
                            && filterItems.getHospArea().get(i).getValue().contains("区")) {
                        ret.add(filterItems.getHospArea().get(i));
                    }

                }
            }
            // The filtered list replaces the previous data; for a category that is neither "XIAN"
            // nor "SHEQU", ret is empty and the list is cleared.
            mAdapterSelectItem.setNewData(ret);
        } else {
            if (showCancelToast) {
                showToast("暂无区县数据");
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_area;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The top bar title is left blank because the page title is set in tvTitle from the
        // category below.
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setCenterView(TextStyleUtils.createTextView("",R.color.topbar_text_color_black))
                .setBackgroundColor(R.color.white)
                .build();
        mHospitalCategory = getIntent().getStringExtra("hospCategory");
        if (TextUtils.equals(mHospitalCategory, "XIAN")) {
            tvTitle.setText("县域选择");
        } else if (TextUtils.equals(mHospitalCategory, "SHEQU")) {
            tvTitle.setText("社区选择");
        }
        // The adapter must exist before the load starts, since loadHospitalFilterParam calls
        // setNewData on it.
        initRecyclerView();
        showDialog();
        getPresenter().loadHospitalFilter(true);
    }
}
