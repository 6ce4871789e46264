/*
 * Shows hospitals fetched in one request of page size 10. When one is tapped, it opens the screen
 * named by the "param" extra, passing that hospital's data. onInitialization creates the shared
 * mHospitals list, wraps it in the adapter and starts the first load. getHospitalList refills that
 * same list in place and notifies the adapter. A MessageEvent2 with code 201, delivered on the
 * main thread, closes the screen through doBack.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.appointment.activity.AppoDepartListActivity;
import com.taltalio.ehealthcard.base.activity.NothingActivity;
import com.taltalio.ehealthcard.guide.adapter.HospitalListAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.home.activity.CheckSbCardActivity;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

import event.MessageEvent2;

import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class HospitalActivity extends BaseActivity {

    @BindView(R.id.guide_list)
    RecyclerViewWithRefresh mHospList;
    /**
     * Wraps the same mHospitals instance that responses refill, so mHospitals must not be
     * reassigned after the adapter is created.
     */
    HospitalListAdapter mAdapter;

    private List<MedicalGuideDTO> mHospitals;
    /**
     * Read from the "param" extra and used as the routing key on tap; when it is null, taps do
     * nothing.
     */
    String mChannel;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hospital;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(MessageEvent2 event) {
        // Skips the event if the activity is already finishing. Only code 201 leads to doBack; all
        // other codes are ignored.
        if (isFinishing())
            return;
        if (event.code == 201) {
            doBack();
        }
    }

    public void getHospitalList() {
        // Sends only pageSize and no page number, and each reply replaces the rows instead of
        // appending to them.
        showDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("pageSize", "10");
        HttpRequestHelper.postForm("app.findMedicalGuideApp", map, true, new
                JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks return early once the activity is destroyed, so views are
                        // not touched. On failure the loading state ends but the list keeps its
                        // previous rows.
                        if (isDestroyed())
                            return;
                        e.printStackTrace();
                        dismissDialog();
                        mHospList.finishLoading();
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        if (isDestroyed())
                            return;
                        mHospList.finishLoading();
                        dismissDialog();
                        // Clears before parsing, so a reply that parses to null leaves an empty
                        // list; the adapter is notified either way.
                        mHospitals.clear();
                        ArrayList<MedicalGuideDTO> hospitalList = (ArrayList<MedicalGuideDTO>) ResponseParser.parseList(response, MedicalGuideDTO.class);
                        if (hospitalList != null)
                            mHospitals.addAll(hospitalList);
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        mChannel = getIntent().getStringExtra("param");
        new TopBarManager.Builder(getRootView()).setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("选择医院", R.color.topbar_text_color_black)).build();
        // The list must exist before the adapter that wraps it.
        mHospitals = new ArrayList<>();
        mAdapter = new HospitalListAdapter(this, R.layout.item_treat_hospital, mHospitals);
        mHospList.setAdapter(mAdapter);
        // Pull-to-refresh is turned off here; the listener set below would route any refresh to
        // getHospitalList.
        mHospList.setEnableRefresh(false);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MedicalGuideDTO>() {
            @Override
            public void onItemClick(View itemView, MedicalGuideDTO data, int position) {
                // Any exception while building or starting the target intent is caught and only
                // printed, so a failed tap leaves the user on this screen.
                try {
                    if (mChannel == null)
                        return;
                    // Most channels pass the whole hospital as "medicalGuideDTO". The two
                    // settlement channels open NothingActivity with only a title, and "guide" and
                    // any unlisted channel open IndexNewActivity.
                    switch (mChannel) {
                        case "register": {
                            Intent intent = new Intent(HospitalActivity.this, AppoDepartListActivity.class);
                            intent.putExtra("medicalGuideDTO", data);
                            ActivityNavigator.getInstance().startIntent(HospitalActivity.this, intent);
                            break;
                        }
                        case "outpatientRecord": {
                            Intent intent = new Intent(HospitalActivity.this, OutPatientRecordActivity.class);
                            intent.putExtra("medicalGuideDTO", data);
                            ActivityNavigator.getInstance().startIntent(HospitalActivity.this, intent);
                            break;
                        }
                        case "inpatientRecord": {
                            Intent intent = new Intent(HospitalActivity.this, InPatientRecordActivity.class);
                            intent.putExtra("medicalGuideDTO", data);
                            ActivityNavigator.getInstance().startIntent(HospitalActivity.this, intent);
                            break;
                        }
                        case "outpatientBalance": {
                            Intent intent = new Intent(HospitalActivity.this, NothingActivity.class);
                            intent.putExtra("title", "门诊结算");
                            ActivityNavigator.getInstance().startIntent(HospitalActivity.this, intent);
                            break;
                        }
                        case "inpatientBalance": {
                            Intent intent = new Intent(HospitalActivity.this, NothingActivity.class);
                            intent.putExtra("title", "住院结算");
                            ActivityNavigator.getInstance().startIntent(HospitalActivity.this, intent);
                            break;
                        }
                        case "mis": {
                            Intent intent = new Intent(HospitalActivity.this, MisListActivity.class);
                            intent.putExtra("medicalGuideDTO", data);
                            ActivityNavigator.getInstance().startIntent(HospitalActivity.this, intent);
                            break;
                        }
                        case "guide": {
                            ActivityNavigator.getInstance().startIntent(HospitalActivity.this, IndexNewActivity.getIntent(data));
                            break;
                        }
                        case "report": {
                            Intent intent = new Intent(HospitalActivity.this, ReportListActivity.class);
                            intent.putExtra("medicalGuideDTO", data);
                            // the report list reads the hospital as merchId / merchName
                            intent.putExtra("merchId", data.getMerchId());
                            intent.putExtra("merchName", data.getFullName());
                            ActivityNavigator.getInstance().startIntent(HospitalActivity.this, intent);
                            break;
                        }
                        case "record": {
                            Intent intent = new Intent(HospitalActivity.this, PatientRecordActivity.class);
                            // The string form of the id is sent alongside the full hospital
                            // object.
                            intent.putExtra("medicalId", data.getId() + "");
                            intent.putExtra("medicalGuideDTO", data);
                            ActivityNavigator.getInstance().startIntent(HospitalActivity.this, intent);
                            break;
                        }
                        case "notice": {
                            Intent intent = new Intent(HospitalActivity.this, MedicalNoticeActivity.class);
                            // Only the id string is sent here, without the hospital object.
                            intent.putExtra("medicalId", data.getId() + "");
                            ActivityNavigator.getInstance().startIntent(HospitalActivity.this, intent);
                            break;
                        }
                        case "checkSbCard": {
                            Intent intent = new Intent(HospitalActivity.this, CheckSbCardActivity.class);
                            intent.putExtra("medicalGuideDTO", data);
                            ActivityNavigator.getInstance().startIntent(HospitalActivity.this, intent);
                            break;
                        }
                        default: {
                            ActivityNavigator.getInstance().startIntent(HospitalActivity.this, IndexNewActivity.getIntent(data));
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mHospList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getHospitalList();
            }
        });
        // Loads the list once when the screen opens.
        getHospitalList();
    }
}
