/*
 * Shows the areas of one fixed city code and opens the hospital list for whichever area the user
 * taps. onInitialization builds the title bar and asks the presenter for the summary. The
 * presenter answers through showCitySummary, which fills the title bar's list, or through onError,
 * which shows the message as a toast. The tapped area object itself travels on in the Intent built
 * by HospitalSummaryActivity.newIntent.
 */
package com.valterio.plugin.familyDoctor.activity;

import android.os.Bundle;
import android.view.View;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.CitySummaryAdapter;
import com.valterio.plugin.familyDoctor.entity.CitySummaryEntity;
import com.valterio.plugin.familyDoctor.mvp_p.CitySummaryPresenter;

import java.util.HashMap;
import java.util.Map;

import view.CitySummaryView;

public class CitySummaryActivity extends BaseActivity<CitySummaryPresenter> implements CitySummaryView {

    @Override
    protected int getLayoutResource() {
        return R.layout.family_doctor_activity_common_summary;
    }
    private TitleBar titleBar;
    private CitySummaryAdapter cityAdapter;


    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The title bar is built before the request goes out because showCitySummary hands its
        // adapter to this titleBar.
        titleBar = new TitleBar.Builder(getRootView())
                .hideRightIcon()
                .setTitle("\u798f\u5dde\u5e02")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setTitleBarClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doBack();
                    }
                })
                .build();
        Map<String, Object> params = new HashMap<>();
        // The city code is a fixed value, so this screen always asks for the same city's areas.
        params.put("cityCode", "0591");
        getPresenter().loadCitySummary(params);
    }

    @Override
    public void showCitySummary(CitySummaryEntity entity) {
        // A missing entity, param or area list leaves the screen as it was; an empty list still
        // gets an adapter, just with no rows.
        if (entity == null || entity.getParam() == null || entity.getParam().getAreaList() == null) {
            return;
        }
        // Each answer builds a new adapter and replaces the previous one on the title bar.
        cityAdapter = new CitySummaryAdapter(this, R.layout.family_doctor_item_city_summary, entity.getParam().getAreaList());
        titleBar.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CitySummaryEntity.CitySummary>() {
            @Override
            public void onItemClick(View view, CitySummaryEntity.CitySummary item, int position) {
                ActivityNavigator.getInstance().startIntent(CitySummaryActivity.this, HospitalSummaryActivity.newIntent(item));
            }
        });
    }

    @Override
    public void onError(String s) {
        ToastUtils2.show(s);
    }

}
