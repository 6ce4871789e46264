/*
 * Shows a paged, pull-to-refresh list of health information items for one type code taken from the
 * intent. The code picks the screen title and, for "08", a different adapter and background; both
 * adapters are built on the same mDatas list, which getHealthInfoList fills. Refresh and load-more
 * both go through getHealthInfoList, where mNeedRefresh, mCanGetData and mPage decide which page
 * to request and whether to replace or append the items. Tapping an item opens the detail screen
 * when it has no URL, or a web view otherwise.
 */
package com.taltalio.ehealthcard.news.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.news.adapter.HealthInfoSafeImageAdapter;
import com.taltalio.ehealthcard.news.adapter.NoticeInfoAdapter;
import com.taltalio.ehealthcard.news.bean.HealthInfoDTO;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HealthInfoActivity extends BaseActivity {

    @BindView(R.id.rc_with_refresh)
    RecyclerViewWithRefresh mRecyclerViewWithRefresh;
    List<HealthInfoDTO> mDatas = new ArrayList<>();
    String mType;
    BaseRecyclerAdapter mAdapter;
    private String title;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_health_info;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        mType = getIntent().getStringExtra("type");
        // A missing or empty extra falls back to "11", so the switch below always receives a code.
        if (StringUtils2.isEmpty(mType)) {
            mType = "11";
        }
        mRecyclerViewWithRefresh.setBackgroundResource(R.drawable.white_corner_bg);
        mAdapter = new HealthInfoSafeImageAdapter(this, mDatas);
        // Default title, kept for any code the switch does not list.
        title = "健康知识库";
        if (mType != null) {
            switch (mType) {
                case "11":
                    title = "健康科普";
                    break;
                case "16":
                    title = "中医调理";
                    break;
                case "12":
                    title = "健康自测";
                    break;
                case "17":
                    title= "两性保健";
                    break;
                case "10":
                    title= "卫生健康新闻";
                    break;
                case "15":
                    title= "育儿保健";
                    break;
                case "09":
                    title= "健康头条";
                    break;
                case "14":
                    title = "知识讲堂";
                    break;
                case "13":
                    title= "健康百科";
                    break;
                case "08":
                    title = "通知公告";
                    // The notice list swaps in its own adapter and drops the rounded white
                    // background; this must happen before setAdapter and the click listener below,
                    // which use mAdapter.
                    mAdapter = new NoticeInfoAdapter(this, mDatas);
                    mRecyclerViewWithRefresh.setBackgroundResource(0);
                    break;
                default:
            }
        }
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView(title, R.color.topbar_text_color_black))
                .build();
        mRecyclerViewWithRefresh.setAdapter(mAdapter);
        // Both callbacks reopen the mCanGetData gate; only refresh sets mNeedRefresh, which sends
        // the request for page 1.
        mRecyclerViewWithRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mCanGetData = true;
                getHealthInfoList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mNeedRefresh = true;
                mCanGetData = true;
                getHealthInfoList();
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object view, int position) {
                // Reads the item from mDatas by position rather than from the click argument.
                HealthInfoDTO healthInfoDTO = mDatas.get(position);
                // Items without a call type are ignored even when they carry a URL.
                if (healthInfoDTO == null || healthInfoDTO.getCallType() == null){
                    return;
                }
                String url = healthInfoDTO.getUrl();
                if (StringUtils2.isEmpty(url)){
                    // No URL: opens the detail screen with the item id and this screen's title and
                    // type code.
                    Intent intent = HealthInfoDetailActivity.getIntent(HealthInfoActivity.this,healthInfoDTO.getId(),title,mType);
                    ActivityNavigator.getInstance().startIntent(HealthInfoActivity.this,intent);
                }
                else {
                    ContentValues bundle = new ContentValues();
                    bundle.put("url",url);
                    ActivityNavigator.getInstance().startActivityWithValues(HealthInfoActivity.this,ShareWebViewActivity.class,true,bundle);
                }
            }
        });
        getHealthInfoList();
    }

    /**
     * mCanGetData admits one request at a time: it is cleared when a request starts and only the
     * refresh and load-more listeners set it again, so calls in between are dropped.
     */
    private boolean mNeedRefresh = true;
    private boolean mCanGetData = true;
    /**
     * One-based page number sent as pageNo; mCount is the page size sent as pageSize.
     */
    private int mPage = 1;
    private int mCount = 20;

    public void getHealthInfoList() {
        if (!mCanGetData) return;
        mCanGetData = false;
        // On first load mNeedRefresh starts true, so page 1 is requested; the response clears the
        // flag, so later load-mores ask for page 2, then 3.
        if (mNeedRefresh) {
            mPage = 1;
        } else {
            // Page number advances before the response arrives; a failed load-more steps it back
            // so the same page is requested again.
            mPage++;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", mPage + "");
        params.put("pageSize", mCount + "");
        params.put("type",mType);
        HttpRequestHelper.postForm("portal.app.findHealthInfo", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) return;
                e.printStackTrace();
                // A failed refresh leaves mNeedRefresh true, so the next attempt still requests
                // page 1.
                if (!mNeedRefresh && mPage > 1) {
                    mPage--;
                }
                mRecyclerViewWithRefresh.finishLoading();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                mRecyclerViewWithRefresh.finishLoading();
                List<HealthInfoDTO> healthInfoList = ResponseParser.parseList(response, HealthInfoDTO.class);
                // Clearing when the response arrives rather than before the request keeps the old
                // items visible until new data is in.
                if (mNeedRefresh) {
                    mDatas.clear();
                    mNeedRefresh = false;
                }
                if (healthInfoList != null) {
                    // A short page ends paging: with mCount 20, a page of 12 items turns load-more
                    // off, while exactly 20 keeps it on.
                    if (healthInfoList.size() < mCount) {
                        mRecyclerViewWithRefresh.setNoMoreData(true);
                    } else {
                        mRecyclerViewWithRefresh.setNoMoreData(false);
                    }
                    mDatas.addAll(healthInfoList);
                } else {
                    // A result that does not parse also ends paging; on a refresh the old items
                    // were already cleared above, so the list shows empty.
                    mRecyclerViewWithRefresh.setNoMoreData(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
