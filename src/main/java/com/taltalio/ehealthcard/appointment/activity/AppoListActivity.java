/*
 * Lists the user's appointment orders booked within the last month and lets the user open one on
 * AppoUnBookActivity. getAppoList builds the date window, posts it, refills mDatas for the adapter
 * and sets pageStateView to normal, empty or error. Opening an order uses startActivityForResult
 * with REQUEST_FOR_UN_BOOK, and only a RESULT_OK return triggers a reload. When there is no data,
 * the state view's button starts a booking through HospitalActivity.
 */
package com.taltalio.ehealthcard.appointment.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.appointment.adapter.AppoOrderAdapter;
import com.taltalio.ehealthcard.appointment.bean.AppoOrder;
import com.taltalio.ehealthcard.guide.activity.HospitalActivity;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.taltalio.ehealthcard.weight.layout.PageStateView;

import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 预约-预约列表
 */
public class AppoListActivity extends BaseActivity {
    /**
     * Request code shared by the launch in the item listener and the match in onActivityResult.
     */
    private static final int REQUEST_FOR_UN_BOOK = 101;
    @BindView(R.id.appo_list)
    ListView mListView;
    @BindView(R.id.page_state)
    PageStateView pageStateView;
    /**
     * Shared with the adapter and refilled in place, so notifyDataSetChanged is enough to redraw.
     */
    List<AppoOrder> mDatas = new ArrayList<>();
    AppoOrderAdapter mAdapter;

    private void getAppoList() {
        showDialog();
        // The window runs from one month ago at 000000 to today at 235959, so both end days are
        // fully included.
        Calendar curCalendar = Calendar.getInstance();
        // The end date must be formatted before add changes the calendar; on the 31st after a
        // 30-day month, Calendar clamps the start to that month's 30th.
        String endTime = DateUtils.formatDate(curCalendar.getTime(), "yyyyMMdd");
        curCalendar.add(Calendar.MONTH, -1);
        String startTime = DateUtils.formatDate(curCalendar.getTime(), "yyyyMMdd");
        Map<String, String> params = new HashMap<String, String>();
        params.put("startBookTime", startTime + "000000");
        params.put("endBookTime", endTime + "235959");
        HttpRequestHelper.postFormDefault("portal.app.getOrderList", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.show("获取预约失败");
                // An error keeps whatever rows were shown and overlays the error state.
                pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if (isFinishing()) {
                    return;
                }
                if (response != null && "000000".equals(response.getRespCode())) {
                    mDatas.clear();
                    List<AppoOrder> list = ResponseParser.parseList(response, AppoOrder.class);
                    if (list != null) {
                        mDatas.addAll(list);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // A successful reply with no orders shows the no-data state, whose button
                    // leads to booking.
                    if (mDatas.size() <= 0) {
                        pageStateView.setState(PageStateView.State.STATE_NO_DATA);
                    } else {
                        pageStateView.setState(PageStateView.State.STATE_NORMAL);
                    }
                } else {
                    // A null reply or any code other than "000000" is treated like a network
                    // failure.
                    ToastUtils2.show("获取预约失败");
                    pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_appo_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result leaves the current list as it is, and no request is sent.
        switch (requestCode) {
            case REQUEST_FOR_UN_BOOK:
                if (resultCode == RESULT_OK) {
                    getAppoList();
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(this.getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("我的预约", R.color.topbar_text_color_black))
                .build();
        mAdapter = new AppoOrderAdapter(this, mDatas, R.layout.item_appo_list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check keeps a stale or header position from indexing past mDatas.
                if (mDatas != null && position >= 0 && position < mDatas.size()) {
                    Intent intent = new Intent(AppoListActivity.this, AppoUnBookActivity.class);
                    intent.putExtra("appoOrder", mDatas.get(position));
                    ActivityNavigator.getInstance().startActivityForResult(AppoListActivity.this, intent, REQUEST_FOR_UN_BOOK);
                }
            }
        });
        // The state view's refresh callback starts a booking rather than reloading: it opens
        // HospitalActivity with "param" set to "register".
        pageStateView.setButtonText("点击预约");
        pageStateView.setOnRefreshListener(new PageStateView.OnRefreshListener() {
            @Override
            public void onRefreshClick() {
                ContentValues contentValue = new ContentValues();
                contentValue.put("param", "register");
                ActivityNavigator.getInstance().startActivityWithValues(AppoListActivity.this, HospitalActivity.class, false, contentValue);
            }
        });
        // First load; later loads come only from onActivityResult.
        getAppoList();
    }
}
