/*
 * Shows a hospital's buildings in one list and the floors of the selected building in a second
 * list, with a search box that narrows the buildings by floor layout text. The medical id from the
 * launching intent drives one form request in getHospitalDetail, and its result is stored in
 * mSourceBuildData. inflateData then derives the visible mBuildData and mFloorData from that
 * source on load and on every text change. The building click listener swaps in the clicked
 * building's floors. The adapters must exist before any of this runs, because inflateData and the
 * click listener call them directly.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.adapter.MedicalBuildingAdapter;
import com.taltalio.ehealthcard.guide.adapter.MedicalFloorAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalBuildingDTO;
import com.taltalio.ehealthcard.guide.bean.MedicalBuildingListDTO;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Desc: 楼层索引
 */
public class MedicalBuildingActivity extends BaseActivity {
    /**
     * Read from the "medicalId" intent extra in onInitialization; when it is empty,
     * getHospitalDetail shows a toast and sends no request.
     */
    String mMedicalId;
    @BindView(R.id.medical_building_build)
    ListView mBuildList;

    @BindView(R.id.medical_building_floor)
    ListView mFloorList;

    @BindView(R.id.medical_building_search)
    EditText mSearch;

    /**
     * mSourceBuildData holds the full server result and is only replaced by a new response;
     * mBuildData is the filtered view of it, and mFloorData holds the floors of the selected
     * building; all three are refilled in place and never reassigned.
     */
    List<MedicalBuildingListDTO> mSourceBuildData = new ArrayList<>();
    List<MedicalBuildingListDTO> mBuildData = new ArrayList<>();
    List<MedicalBuildingDTO> mFloorData = new ArrayList<>();

    /**
     * Each adapter is built over one of the lists above, and code that changes a list then calls
     * its notifyDataSetChanged.
     */
    MedicalBuildingAdapter mBuildAdapter;
    MedicalFloorAdapter mFloorAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_building;
    }

    public void getHospitalDetail() {
        if (StringUtils2.isEmpty(mMedicalId)) {
            ToastUtils2.show("医院ID为空");
            return;
        }
        // The progress dialog opened here is closed in both onError and onResponse.
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("medicalId", mMedicalId);
        HttpRequestHelper.postForm("app.findMedicalBuildingApp", map, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ToastUtils2.show("获取楼层索引失败");
                dismissDialog();

            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // The dialog is dismissed before the isFinishing check, so it is closed even when
                // the screen is already going away.
                dismissDialog();
                if (isFinishing()) {
                    return;
                }
                List<MedicalBuildingListDTO> data = ResponseParser.parseList(response, MedicalBuildingListDTO.class);
                // Cleared first, so a repeated call replaces the source buildings instead of
                // appending to them.
                mSourceBuildData.clear();
                if (data != null && data.size() > 0) {
                    mSourceBuildData.addAll(data);
                    // An empty keyword shows every building and selects the first one.
                    inflateData("");

                } else {
                    // The visible lists are left as they were; only a toast reports that there are
                    // no entries.
                    ToastUtils2.show("暂无楼层索引");
                }

            }
        });

    }

    /**
     * Rebuilds the visible buildings from mSourceBuildData for a search keyword and shows the
     * floors of the first match. For example, building X has floor layouts ["Pharmacy"] and Y has
     * ["Lab", "Lab annex"]; keyword "Lab" keeps only Y, and the floor list shows both of Y's
     * floors.
     */
    public void inflateData(String keyword) {
        mBuildData.clear();
        mFloorData.clear();

        if (!StringUtils2.isEmpty(keyword)) {
            //有搜索过滤
            List<MedicalBuildingListDTO> fuzzyData = new ArrayList<>();
            fuzzyData.addAll(mSourceBuildData);

            //检索
            for (int i = 0; i < fuzzyData.size(); i++) {
                List<MedicalBuildingDTO> floors = fuzzyData.get(i).getFloors();
                if (floors != null) {
                    for (int j = 0; j < floors.size(); j++) {
                        // Null floors and null layouts are skipped, and the break adds each
                        // building at most once even when several of its floors match.
                        if (floors.get(j) != null && floors.get(j).getFloorLayout() != null && floors.get(j).getFloorLayout().contains(keyword)) {
                            mBuildData.add(fuzzyData.get(i));
                            break;
                        }
                    }
                }
            }

        } else {
            // An empty or null keyword applies no filter.
            mBuildData.addAll(mSourceBuildData);

        }

        // The floor list shows every floor of the first visible building, not only the floors that
        // matched; it stays empty when no building matched.
        if (mBuildData.size() > 0 && mBuildData.get(0).getFloors() != null) {
            mFloorData.addAll(mBuildData.get(0).getFloors());
        }

        // Every re-filter resets the highlighted building to index 0, which matches the floors
        // loaded just above.
        mBuildAdapter.setSelectedPosition(0);
        mBuildAdapter.notifyDataSetChanged();
        mFloorAdapter.setKeyword(keyword);
        mFloorAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("楼层索引", R.color.topbar_text_color_black))
                .build();
        mMedicalId = getIntent().getStringExtra("medicalId");

        // The adapters are created before getHospitalDetail runs, because its response calls
        // inflateData, which uses both of them.
        mBuildAdapter = new MedicalBuildingAdapter(this, mBuildData, R.layout.item_medical_build);
        mFloorAdapter = new MedicalFloorAdapter(this, mFloorData, R.layout.item_medical_floor);
        mBuildList.setAdapter(mBuildAdapter);
        mFloorList.setAdapter(mFloorAdapter);

        mBuildList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes the currently filtered mBuildData, so the floors come from the
                // building the user actually sees.
                MedicalBuildingListDTO build = mBuildData.get(i);
                mFloorData.clear();
                if (build != null && build.getFloors() != null) {
                    mFloorData.addAll(build.getFloors());
                }
                mBuildAdapter.setSelectedPosition(i);
                mBuildAdapter.notifyDataSetChanged();
                mFloorAdapter.notifyDataSetChanged();
            }
        });

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A null Editable is treated as an empty search, so the full list comes back.
                if (editable != null) {
                    inflateData(editable.toString());
                } else {
                    inflateData("");
                }
            }
        });

        // Issued last, after the adapters, listeners and search box are in place.
        getHospitalDetail();
    }
}
