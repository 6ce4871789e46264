/*
 * Shows the doctors that can be booked in one department of one hospital, both passed in as
 * serializable intent extras. onInitialization reads the extras, builds the top bar and an adapter
 * over the shared mDatas list, and makes a tap open AppoSourceActivity with the chosen doctor and
 * the same hospital and department. It then calls getDoctorList, which posts merchId and departId
 * and refills mDatas from the reply. The reply also decides whether mLoadService shows the list or
 * an empty-state message. A main-thread event subscription lets another screen close this one.
 */
package com.taltalio.ehealthcard.appointment.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.appointment.adapter.AppoDoctorAdapter;
import com.taltalio.ehealthcard.appointment.bean.AppoDepart;
import com.taltalio.ehealthcard.appointment.bean.AppoDoctor;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.MessageEvent2;

/**
 * 预约-选择医生
 */
public class AppoDoctorListActivity extends BaseActivity {
    @BindView(R.id.appo_doctor_list)
    RecyclerViewWithRefresh mRecyclerView;
    /**
     * Built in onInitialization before the first getDoctorList call, because the response callback
     * calls notifyDataSetChanged on it without a null check.
     */
    AppoDoctorAdapter mAdapter;
    /**
     * Read from the "appoDepart" extra and may be null if the launcher left it out; getDoctorList
     * checks for that before sending.
     */
    AppoDepart mAppoDepart;
    MedicalGuideDTO medicalGuideDTO;
    /**
     * One list instance shared with the adapter, refilled in place with clear and addAll so the
     * adapter keeps seeing the same object.
     */
    List<AppoDoctor> mDatas = new ArrayList<>();

    /**
     * 获取该科室的医生列表
     */
    public void getDoctorList() {
        // The hospital is checked before the department, so if both are missing the hospital
        // message wins; returning here skips showDialog, so no dismissDialog is owed.
        if (medicalGuideDTO == null) {
            mLoadService.showCallback(EmptyDataCallback.class,"没有找到该医院，请返回首页重新查询");
            return;
        }
        if (mAppoDepart == null) {
            mLoadService.showCallback(EmptyDataCallback.class,"没有找到该科室，请返回后重新查询");
            return;
        }
        // Every callback path below calls dismissDialog, so the dialog closes whether the request
        // fails or succeeds.
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("merchId", medicalGuideDTO.getMerchId());
        params.put("departId", mAppoDepart.getId());
        HttpRequestHelper.postForm("portal.app.getDoctorList",
                params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dismissDialog();
                        mLoadService.showCallback(EmptyDataCallback.class,"暂无可预约医生");
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        dismissDialog();
                        // Once the screen is closing, the views are left untouched.
                        if (isFinishing()) {
                            return;
                        }
                        // Showing the list first lets the empty-data branches below replace it; a
                        // success with zero doctors briefly shows success, then the empty page.
                        mLoadService.showSuccess();
                        // Only the response code "000000" counts as success; a null reply or any
                        // other code falls through to the generic no-doctors page without clearing
                        // mDatas.
                        if (response != null && "000000".equals(response.getRespCode())) {
                            mDatas.clear();
                            List<AppoDoctor> list = ResponseParser.parseList(response, AppoDoctor.class);
                            if (list != null) {
                                mDatas.addAll(list);
                            }
                            // A successful reply with a null or empty list gets a
                            // department-specific message instead of a list refresh.
                            if (mDatas.size()<=0){
                                mLoadService.showCallback(EmptyDataCallback.class,"该科室没有可预约医生");
                            }else {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mLoadService.showCallback(EmptyDataCallback.class,"暂无可预约医生");
                        }
                    }
                });
    }
    /**
     * Runs on the main thread so doBack can touch the UI; code 201 closes this screen and every
     * other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(MessageEvent2 event) {
        if(isFinishing())
        {
            return;
        }
        switch (event.code) {
            case 201:
                doBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_appo_doctor;
    }

    @Override
    protected Object registerTarget() {
        return mRecyclerView;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Both extras must be read before getDoctorList runs, since it reads these fields and
        // stops if either is null.
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        mAppoDepart = (AppoDepart) getIntent().getSerializableExtra("appoDepart");
        new TopBarManager.Builder(this.getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("选择医生", R.color.topbar_text_color_black))
                .build();
        mAdapter = new AppoDoctorAdapter(this, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEnableRefresh(false);
        mRecyclerView.setEnableLoadMore(false);
        // The row is looked up in mDatas by position rather than through itemBean; a null entry is
        // skipped so no null doctor is forwarded.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object itemBean, int position) {
                AppoDoctor doctor = mDatas.get(position);
                if (doctor == null) {
                    return;
                }
                // Passes the doctor, hospital and department on under the same keys this screen
                // reads, so the next screen gets the full context.
                Intent intent = new Intent(AppoDoctorListActivity.this, AppoSourceActivity.class);
                intent.putExtra("doctor", doctor);
                intent.putExtra("medicalGuideDTO",medicalGuideDTO);
                intent.putExtra("appoDepart",mAppoDepart);
                ActivityNavigator.getInstance().startIntent(AppoDoctorListActivity.this, intent);
            }
        });
        getDoctorList();
    }

    /**
     * Reruns the full request, which clears and rebuilds mDatas; pull-to-refresh and load-more are
     * turned off on the list above.
     */
    @Override
    protected void onLoadRefresh() {
        getDoctorList();
    }
}
