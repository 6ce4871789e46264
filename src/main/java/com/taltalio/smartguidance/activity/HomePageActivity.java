/*
 * Builds the guidance home screen: a two-page ViewPager with the body figure and the symptom
 * table, its tabs, and the back and filter buttons. It then asks the presenter for age ranges,
 * sending the app id. When the ranges arrive, showAgeRanges fills the filter lists, matches the
 * "age" extra to a range and posts the gender and range over EventBus. A back press goes to the
 * body figure page first.
 */
package com.taltalio.smartguidance.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.smartguidance.GuidanceConfig;
import com.taltalio.smartguidance.R;
import com.taltalio.smartguidance.entity.AgeRangeEntity;
import com.taltalio.smartguidance.fragment.BodyFigureFragment;
import com.taltalio.smartguidance.fragment.SymptomTableFragment;
import com.taltalio.smartguidance.mvp_p.AgeRangePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.UserInfoEvent;
import view.AgeRangeView;

/**
 * Entry of smart guidance: body figure and body-part table in two tabs, plus the gender / age
 * filter. Opened with the extras "sex" and "age" (years, as a string).
 */
@Route(path = "/smartGuidance/HomePageActivity")
public class HomePageActivity extends BaseActivity<AgeRangePresenter> implements AgeRangeView {

    ViewPager viewPager;
    /**
     * Holds the raw range strings. ageDisplayList holds the shown labels at the same indexes, and
     * showAgeRanges rebuilds both.
     */
    ArrayList<String> ageList = new ArrayList<>();
    ArrayList<String> ageDisplayList = new ArrayList<>();
    /**
     * Read from the "sex" extra. It is null when the extra is absent and is passed on unchanged.
     */
    String selectedSex;
    AgeRangeEntity.AgeRange selectedAgeRange;
    Fragment firstTabItem;
    Fragment secondTabItem;
    Fragment currentTabItem;

    @Override
    protected int getLayoutResource() {
        return R.layout.guidance_activity_home_page;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        selectedSex = getIntent().getStringExtra("sex");
        findViewById(R.id.iv_guidance_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.tv_guidance_filter).setOnClickListener(new FilterClickListener(this));

        firstTabItem = new BodyFigureFragment();
        secondTabItem = new SymptomTableFragment();
        currentTabItem = firstTabItem;
        viewPager = findViewById(R.id.vp_guidance);
        // getItem returns the fragments held in the fields rather than new ones, so the pages are
        // the same instances that doBack inspects. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        // only the visible page is resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? firstTabItem : secondTabItem;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        TabLayout tabLayout = findViewById(R.id.tl_guidance);
        // The tabs are added by hand and are not linked to the ViewPager through TabLayout's own
        // setup.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.guidance_tab_body_figure));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.guidance_tab_symptom_table));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

        Map<String, Object> body = new HashMap<>();
        body.put("appId", GuidanceConfig.APP_ID);
        getPresenter().loadAgeRanges(body);
    }

    /**
     * Keeps the ranges for the filter dialog and picks the one holding the "age" extra
     * (ranges written "from-to"), then tells both tabs the gender and age range.
     */
    @Override
    public void showAgeRanges(List<AgeRangeEntity.AgeRange> ageRanges) {
        ageList.clear();
        ageDisplayList.clear();
        // Reset first, so a repeated call neither appends to the old lists nor keeps the old
        // choice.
        selectedAgeRange = null;
        // Stays -1 when the extra is missing or not a number, so a range such as "0-6" cannot
        // match it.
        int age = -1;
        try {
            age = Integer.parseInt(getIntent().getStringExtra("age"));
        } catch (Exception ignored) {
        }
        if (ageRanges != null) {
            for (AgeRangeEntity.AgeRange range : ageRanges) {
                ageList.add(range.getAgeRange());
                ageDisplayList.add(range.getAgeRangeDisplay());
                // Only a two-part "from-to" value can match. Both bounds are inclusive and the
                // first matching range wins: age 6 with ranges "0-6" and "6-12" picks "0-6". A
                // value such as "60-" splits into one part and is skipped, and the catch ignores
                // non-numeric bounds.
                String[] bounds = range.getAgeRange() == null ? new String[0] : range.getAgeRange().split("-");
                try {
                    if (selectedAgeRange == null && bounds.length == 2
                            && age >= Integer.parseInt(bounds[0].trim()) && age <= Integer.parseInt(bounds[1].trim())) {
                        selectedAgeRange = range;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // Posted even when nothing matched, in which case the range and label are null.
        EventBus.getDefault().post(new UserInfoEvent(selectedSex,
                selectedAgeRange == null ? null : selectedAgeRange.getAgeRange(),
                selectedAgeRange == null ? null : selectedAgeRange.getAgeRangeDisplay()));
    }

    @Override
    protected void doBack() {
        // The body figure page gets the back press first. If it returns true, it has handled the
        // press and the activity stays open.
        if (currentTabItem instanceof BodyFigureFragment && ((BodyFigureFragment) currentTabItem).handleBackPress()) {
            return;
        }
        finish();
    }
}
