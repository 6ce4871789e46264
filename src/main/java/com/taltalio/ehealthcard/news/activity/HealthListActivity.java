/*
 * Shows a paged list of health encyclopedia entries fetched from the portal.app.findHealthInfo
 * form endpoint, and lets the user open them. onInitialization builds the adapter over mDatas,
 * wires pull-to-refresh and load-more to getHealthInfoList, and fires the first load. The request
 * callback then fills mDatas and notifies the adapter. mNeedRefresh, mCanGetData and mPage are
 * shared by the listeners and the callbacks, and decide which page is requested and whether rows
 * are replaced or appended. A tapped entry opens another instance of this activity for its
 * children, a detail screen, or a web page.
 */
package com.taltalio.ehealthcard.news.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.news.adapter.HealthListAdapter;
import com.taltalio.ehealthcard.news.bean.HealthInfoDTO;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class HealthListActivity extends BaseActivity {
    /**
     * Filter taken from the "type" extra and sent unchanged as the request's type parameter.
     */
    String mType;
    @BindView(R.id.rc_with_refresh)
    RecyclerViewWithRefresh mRecyclerViewWithRefresh;
    HealthListAdapter mAdapter;
    private String title;
    List<HealthInfoDTO> mDatas = new ArrayList();
    /**
     * Starts true so the first load asks for page 1 and clears the list. onResponse sets it false
     * after a reply, which turns later calls into load-more.
     */
    private boolean mNeedRefresh = true;
    /**
     * Gate for getHealthInfoList: each call clears it, and after that only the refresh and
     * load-more listeners set it true again.
     */
    private boolean mCanGetData = true;
    String mId;
    private int mPage = 1;
    /**
     * Page size sent as pageSize and also the threshold onResponse uses to detect the last page.
     */
    private int mCount=20;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_health_list;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        mType=getIntent().getStringExtra("type");
        mId=getIntent().getStringExtra("mId");
        String title="健康百科";
        mRecyclerViewWithRefresh.setBackgroundResource(R.drawable.white_corner_bg);
        mAdapter = new HealthListAdapter(this, mDatas);
        TopBarManager.Builder builder = new TopBarManager.Builder(getRootView());
        builder.setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.transparent)
             .setCenterView(TextStyleUtils.createTextView(title, R.color.topbar_text_color_black))
                .build();

        mRecyclerViewWithRefresh.setAdapter(mAdapter);
        mRecyclerViewWithRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mNeedRefresh = true;
                mCanGetData = true;
                getHealthInfoList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mCanGetData = true;
                getHealthInfoList();
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                // Rows are looked up in mDatas by the clicked position, so this relies on the
                // adapter showing mDatas in the same order.
                HealthInfoDTO healthInfoDTO = mDatas.get(position);
                if (healthInfoDTO == null) {
                    return;
                }
                // Entries whose isLeaf is "N" are categories. They open a new HealthListActivity
                // with type "13" and this entry's id as mId, which that instance sends as its type
                // and id parameters.
                if ("N".equals(healthInfoDTO.getIsLeaf())){
                    ContentValues contentValues=new ContentValues();
                    contentValues.put("type","13");
                    contentValues.put("mId",""+healthInfoDTO.getId());
                    ActivityNavigator.getInstance().startActivityWithValues(HealthListActivity.this,HealthListActivity.class,false,contentValues);
                }else{
                    // Leaf entries without a url open the native detail screen by id, and those
                    // with a url open it in ShareWebViewActivity.
                    String url = healthInfoDTO.getUrl();
                    if (StringUtils2.isEmptyOrNull(url)) {
                        Intent intent = HealthInfoDetailActivity.getIntent(HealthListActivity.this, healthInfoDTO.getId(), "健康百科", "13");
                        ActivityNavigator.getInstance().startIntent(HealthListActivity.this, intent);
                    } else {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("url", url);
                        ActivityNavigator.getInstance().startActivityWithValues(HealthListActivity.this, ShareWebViewActivity.class, true, contentValues);
                    }

                }
            }
        });
        // First load: mNeedRefresh and mCanGetData both start true, so this requests page 1.
        getHealthInfoList();
    }
    /**
     * 健康宝典列表
     * API标识：portal.app.findHealthInfo
     */
    public void getHealthInfoList() {
        if (!mCanGetData) {
            return;
        }
        mCanGetData = false;
        if (mNeedRefresh) {
            mPage = 1;
        } else {
            // Load-more moves to the next page before the request is sent. If that request fails,
            // onError moves the page number back.
            mPage++;
        }
        // On the second page this sends pageNo=2 and pageSize=20, plus the type and id read from
        // the intent.
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + mPage);
        params.put("pageSize", "" + mCount);
        params.put("type",mType);
        params.put("id",mId);
        HttpRequestHelper.postForm("portal.app.findHealthInfo", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // The reply can arrive after the activity is closed, and returning early keeps it
                // from touching released views.
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();
                if (!mNeedRefresh) {
                    mPage--;
                }
                mRecyclerViewWithRefresh.finishLoading();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                mRecyclerViewWithRefresh.finishLoading();
                List<HealthInfoDTO> list = ResponseParser.parseList(response, HealthInfoDTO.class);
                // A refresh clears the old rows only when its reply arrives. A failed refresh
                // therefore keeps the previous rows and leaves mNeedRefresh true.
                if (mNeedRefresh) {
                    mDatas.clear();
                    mNeedRefresh = false;
                }
                if (list != null) {

                    // A page shorter than mCount means the server has nothing more. With mCount
                    // 20, a page of 20 items keeps load-more enabled and a page of 7 turns it off.
                    // A null list also ends paging.
                    if (list.size() < mCount) {
                        mRecyclerViewWithRefresh.setNoMoreData(true);
                    } else {
                        mRecyclerViewWithRefresh.setNoMoreData(false);
                    }

                    mDatas.addAll(list);
                } else {
                    mRecyclerViewWithRefresh.setNoMoreData(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

}
