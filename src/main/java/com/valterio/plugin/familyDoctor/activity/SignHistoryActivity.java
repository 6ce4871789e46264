/*
 * Loads the user's signing history and lists each record; tapping a record opens its detail screen
 * with that record in the Intent. The request goes out from onInitialization, and the presenter
 * answers through showSignInfo.
 */
package com.valterio.plugin.familyDoctor.activity;

import android.os.Bundle;
import android.view.View;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.SignStateAdapter;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;
import com.valterio.plugin.familyDoctor.mvp_p.SignInfoHistoryPresenter;

import java.util.HashMap;
import java.util.Map;

import view.SignInfoHistoryView;

public class SignHistoryActivity extends BaseActivity<SignInfoHistoryPresenter> implements SignInfoHistoryView {

    @Override
    protected int getLayoutResource() {
        return R.layout.family_doctor_activity_common_summary;
    }
    private TitleBar titleBar;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        titleBar = new TitleBar.Builder(getRootView())
                .hideRightIcon()
                .setTitle("\u7b7e\u7ea6\u5386\u53f2")
                .setTitleBarClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doBack();
                    }
                })
                .build();
        // The request map is empty, since this screen adds no parameters of its own.
        Map<String, Object> params = new HashMap<>();
        getPresenter().loadSignInfoHistory(params);
    }

    @Override
    public void showSignInfo(SignInfoEntity signInfo) {
        // A missing answer, param or record list leaves the list empty.
        if (signInfo == null || signInfo.getParam() == null || signInfo.getParam().getRes() == null) {
            return;
        }
        // Typed as the base adapter so that the click listener receives records directly.
        BaseRecyclerAdapter<SignInfoEntity.ResParam> adapter = new SignStateAdapter(this,
                R.layout.family_doctor_item_sign_doctor_infos, signInfo.getParam().getRes());
        titleBar.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SignInfoEntity.ResParam>() {
            @Override
            public void onItemClick(View view, SignInfoEntity.ResParam item, int position) {
                // The tapped record object itself is passed to the detail screen, which reads
                // everything it shows from that record.
                ActivityNavigator.getInstance().startIntent(SignHistoryActivity.this, SignDetailActivity.newIntent(item));
            }
        });
    }

}
