/*
 * Lists a hospital's departments so the user can pick one, then opens the doctor list for it. The
 * hospital comes from the Intent, and getDepartList posts its merchant id to
 * "portal.app.getDeptList". The results go into mDatas, which is the same list the adapter draws
 * from. A click passes the department and hospital on to AppoDoctorListActivity. getEventMessage
 * closes the screen on event code 201, which AppoBookActivity posts after a successful booking.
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
import com.taltalio.ehealthcard.appointment.adapter.AppoDepartAdapter;
import com.taltalio.ehealthcard.appointment.bean.AppoDepart;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

import event.MessageEvent2;
import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预约挂号科室信息界面,选择科室，然后选择医生
 */
public class AppoDepartListActivity extends BaseActivity {

    @BindView(R.id.appo_depart_list)
    RecyclerViewWithRefresh mRecyclerView;
    AppoDepartAdapter mAdapter;
    MedicalGuideDTO medicalGuideDTO;
    /**
     * The adapter holds this same instance, so it is refilled in place and never reassigned.
     */
    List<AppoDepart> mDatas = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_appo_depart;
    }

    /**
     * The list view is returned as the target for mLoadService, whose empty and success states
     * this class switches.
     */
    @Override
    protected Object registerTarget() {
        return mRecyclerView;
    }

    /**
     * A reload from the load service repeats the department request.
     */
    @Override
    protected void onLoadRefresh() {
        getDepartList();
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        new TopBarManager.Builder(getRootView())
            .setLeftIconRes(R.drawable.arrow_gray_back)
            .setBackgroundColor(R.color.white)
            .setCenterView(TextStyleUtils.createTextView("选择科室", R.color.topbar_text_color_black))
            .build();
        mAdapter = new AppoDepartAdapter(this, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        // Refresh and load-more are off because the whole list comes back in one request.
        mRecyclerView.setEnableRefresh(false);
        mRecyclerView.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // The department is looked up by position in mDatas, not taken from the click's
                // data argument.
                AppoDepart appoDepart = mDatas.get(position);
                if (appoDepart == null) {
                    return;
                }
                Intent intent = new Intent(AppoDepartListActivity.this, AppoDoctorListActivity.class);
                intent.putExtra("appoDepart", appoDepart);
                intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                ActivityNavigator.getInstance().startIntent(AppoDepartListActivity.this, intent);
            }
        });
        getDepartList();
    }

    /**
     * 获取科室列表
     */
    public void getDepartList() {
        // Without a hospital, no request is sent and the empty state asks the user to go back.
        if (medicalGuideDTO == null) {
            mLoadService.showCallback(EmptyDataCallback.class, "没有找到该医院，请返回首页重新查询");
            return;
        }
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("merchId", medicalGuideDTO.getMerchId());
        HttpRequestHelper.postForm("portal.app.getDeptList", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dismissDialog();
                // Network errors and non-success codes both end in the same "暂无科室" empty state.
                mLoadService.showCallback(EmptyDataCallback.class, "暂无科室");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if (isFinishing()) {
                    return;
                }
                // Success is shown first; an empty list or a failed code then replaces it with an
                // empty-state message.
                mLoadService.showSuccess();
                if (response != null && "000000".equals(response.getRespCode())) {
                    // The list is cleared before adding, so a reload replaces the old departments
                    // instead of appending to them.
                    mDatas.clear();
                    ArrayList<AppoDepart> depList = ResponseParser.parseList(response, AppoDepart.class);
                    if (depList != null) {
                        mDatas.addAll(depList);
                    }
                    // A success with no departments, or with an unparsable list, shows "该医院没有科室".
                    if (mDatas.size() <= 0) {
                        mLoadService.showCallback(EmptyDataCallback.class, "该医院没有科室");
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    mLoadService.showCallback(EmptyDataCallback.class, "暂无科室");
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so doBack can run straight from the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(MessageEvent2 event) {
        if (isFinishing()) {
            return;
        }
        // Code 201 is posted by AppoBookActivity after a booking succeeds. Other codes are
        // ignored.
        if (event.code == 201) {
            //预约成功，退出操作
            doBack();
        }
    }

}
