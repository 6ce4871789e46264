/*
 * Shows the medical guide rules for one medical id, fetched from the server, as either a list or a
 * grid. The user switches between the two views with two mode icons. onInitialization reads the id
 * from the launching intent, builds both adapters over the shared mDatas list and wires the click
 * handlers, and only then calls getNoticeList. That request's callback refills mDatas and notifies
 * both adapters. Tapping a rule in either view passes that rule object to
 * MedicalNoticeDetailActivity under the key that activity reads back.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.adapter.MedicalGridNoticeAdapter;
import com.taltalio.ehealthcard.guide.adapter.MedicalNoticeListAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideRuleDTO;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.utils.DensityUtils;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MedicalNoticeActivity extends BaseActivity {

    /**
     * Injected by the generated binding class; these four views are null until binding runs and
     * again after unbind.
     */
    @BindView(R.id.medical_notice_mode_grid)
    ImageView mModeGrid;
    @BindView(R.id.medical_notice_mode_list)
    ImageView mModeList;

    @BindView(R.id.medical_notice_list)
    ListView mNoticeList;
    @BindView(R.id.medical_notice_grid)
    GridView mNoticeGrid;

    /**
     * Single data source for both adapters, cleared and refilled in place on each successful
     * fetch; both adapters are built with this same list and notified after it changes.
     */
    private List<MedicalGuideRuleDTO> mDatas = new ArrayList<>();
    /**
     * Taken from the "medicalId" intent extra; if the extra is absent it stays null and is put
     * into the request map as null.
     */
    String mMedicalId;
    MedicalNoticeListAdapter mListAdapter ;
    MedicalGridNoticeAdapter mGridAdapter ;


    /**
     * Posts the medical id to the app.findMedicalGuideRuleApp endpoint and replaces the shown
     * rules with the parsed response. The callback uses both adapters, so they must exist before
     * this runs, which onInitialization ensures by calling it last.
     */
    public void getNoticeList(){

        Map<String, String> params = new HashMap<>();
        params.put("medicalId", mMedicalId);

        HttpRequestHelper.postForm("app.findMedicalGuideRuleApp", params, true, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onResponse(XBaseResponse baseRes, int id) {
                // The response may arrive after the user has left the screen, so nothing is
                // touched once the activity is finishing.
                if(isFinishing()){
                    return;
                }
                // Cleared before parsing, so a response that parses to null leaves both views
                // empty rather than showing the previous rules.
                mDatas.clear();
                ArrayList<MedicalGuideRuleDTO> res = ResponseParser.parseList(baseRes, MedicalGuideRuleDTO.class);
                if (null != res) {
                    mDatas.addAll(res);
                }
                mListAdapter.notifyDataSetChanged();
                mGridAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the stack trace is printed; mDatas and both views keep what they
                // showed before, which is nothing on the first load.
                e.printStackTrace();
            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_notice;
    }

    @Override
    protected void onInitialization(Bundle savedInstance) {
        new TopBarManager.Builder(getRootView()).setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("就诊须知", R.color.topbar_text_color_black)).build();

        // Must be read before getNoticeList runs at the end of this method, since that request
        // sends it.
        mMedicalId = getIntent().getStringExtra("medicalId");

        mListAdapter = new MedicalNoticeListAdapter(this, mDatas, R.layout.item_medical_list_notice);
        mGridAdapter = new MedicalGridNoticeAdapter(this, mDatas, R.layout.item_medical_grid_notice);
        // Spacer rows of 12dp above the first rule and 10dp below the last; -1 is MATCH_PARENT
        // width. Each spacer is counted as a list position, which the click handler below accounts
        // for.
        View view = new View(this);
        view.setLayoutParams(new AbsListView.LayoutParams(-1, DensityUtils.dp2px(12)));
        mNoticeList.addHeaderView(view);
        view = new View(this);
        view.setLayoutParams(new AbsListView.LayoutParams(-1, DensityUtils.dp2px(10)));
        mNoticeList.addFooterView(view);
        mNoticeList.setAdapter(mListAdapter);
        mNoticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the list has a spacer header and footer, so skip clicks on them
                int position = i - 1;
                // With N rules, real rows give positions 0 to N-1; the header gives i 0, so
                // position -1, and the footer gives i N+1, so position N, and both return here.
                // Example: tapping the first rule gives i 1 and opens mDatas.get(0).
                if (position < 0 || position >= mDatas.size()) {
                    return;
                }
                Intent intent = new Intent(MedicalNoticeActivity.this, MedicalNoticeDetailActivity.class);
                // The DTO is sent as a Serializable extra; MedicalNoticeDetailActivity reads it
                // back with getSerializableExtra under this same key.
                intent.putExtra("medicalGuideRuleDTO", mDatas.get(position));
                ActivityNavigator.getInstance().startIntent(MedicalNoticeActivity.this, intent);
            }
        });

        mNoticeGrid.setAdapter(mGridAdapter);
        mNoticeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header or footer, so its position indexes mDatas directly.
                Intent intent = new Intent(MedicalNoticeActivity.this, MedicalNoticeDetailActivity.class);
                intent.putExtra("medicalGuideRuleDTO", mDatas.get(position));
                ActivityNavigator.getInstance().startIntent(MedicalNoticeActivity.this, intent);
            }
        });

        mModeGrid.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Grid mode shows only the grid and swaps the icons to mark grid as selected; the
                // list handler below is the mirror. Both views share mDatas, so switching needs no
                // reload.
                mNoticeGrid.setVisibility(View.VISIBLE);
                mNoticeList.setVisibility(View.GONE);
                mModeGrid.setImageResource(R.drawable.notice_grid_select);
                mModeList.setImageResource(R.drawable.notice_list_normal);
            }
        });
        mModeList.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mNoticeGrid.setVisibility(View.GONE);
                mNoticeList.setVisibility(View.VISIBLE);
                mModeGrid.setImageResource(R.drawable.notice_grid_normal);
                mModeList.setImageResource(R.drawable.notice_list_select);
            }
        });

        // Called last so the adapters and the medical id are set before the response callback uses
        // them.
        getNoticeList();
    }
}
