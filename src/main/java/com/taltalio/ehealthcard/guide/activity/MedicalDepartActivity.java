/*
 * Lists one hospital's departments from a paged form request and filters them locally by
 * department name as the user types. getDepartList is shared by the first load, pull-to-refresh
 * and load-more. mNeedRefresh decides whether it requests page 1 and clears the lists, or requests
 * the next page and appends. mAllDatas keeps everything loaded so far, while mDatas is the
 * filtered list the adapter shows. A tapped department is passed whole to
 * MedicalDepartDetailActivity.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.guide.adapter.DepartAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalDepartDTO;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

/**
 * @Desc: 科室列表
 */
public class MedicalDepartActivity extends BaseActivity {
    String mMedicalId;
    String mType;

    @BindView(R.id.medical_depart_list)
    RecyclerViewWithRefresh mListView;
    @BindView(R.id.et_search)
    EditText etSearch;
    DepartAdapter mAdapter;
    List<MedicalDepartDTO> mDatas = new ArrayList<>();
    List<MedicalDepartDTO> mAllDatas = new ArrayList<>();
    /**
     * Starts true so the first getDepartList call requests page 1 and clears the lists; onRefresh
     * sets it again, and a successful response resets it.
     */
    private boolean mNeedRefresh = true;
    /**
     * Blocks overlapping requests: it is cleared while a request is in flight and restored in both
     * callbacks.
     */
    private boolean mCanGetData = true;
    private int mPage = 1;
    /**
     * A page size this large means one page normally returns the whole department list.
     */
    private int mCount = 20000;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_depart_list;
    }

    public void getDepartList() {
        // A call made while another request is pending is dropped, not queued.
        if (!mCanGetData) {
            return;
        }
        mCanGetData = false;
        // Example: after a refresh mPage is 1, a load-more makes it 2, and if that request fails,
        // onError brings it back to 1.
        if (mNeedRefresh) {
            mPage = 1;
        } else {
            // Load-more advances the page before the request; onError rolls it back.
            mPage++;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + mPage);
        params.put("pageSize", "" + mCount);
        params.put("medicalId", mMedicalId);
        HttpRequestHelper.postForm("app.findMedicalDepartApp", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                e.printStackTrace();
                mCanGetData = true;
                // The decrement is skipped on refresh, because mPage was set to 1 there and not
                // advanced.
                if (!mNeedRefresh) {
                    mPage--;
                }
                mListView.finishLoading();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if (isFinishing()) {
                    return;
                }
                // Re-enabling before finishLoading lets the next refresh or load-more go through.
                mCanGetData = true;
                mListView.finishLoading();
                // Only a refresh response clears old rows, so load-more results are appended after
                // them.
                if (mNeedRefresh) {
                    mDatas.clear();
                    mAllDatas.clear();
                    mNeedRefresh = false;
                }
                // New rows go to both lists, so the full copy used for filtering includes every
                // page loaded.
                ArrayList<MedicalDepartDTO> result = ResponseParser.parseList(response, MedicalDepartDTO.class);
                if (null != result) {
                    mDatas.addAll(result);
                    mAllDatas.addAll(result);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        mMedicalId = getIntent().getStringExtra("medicalId");
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("科室介绍", R.color.topbar_text_color_black))
                .build();
        // RxTextView also emits the current text on subscription; at that point mAllDatas is still
        // empty, so the size check below keeps that emission from touching mAdapter, which is not
        // yet created.
        RxTextView.textChanges(etSearch).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence chars) throws Exception {
                if (mAllDatas != null && mAllDatas.size() > 0) {
                    if (StringUtils2.isEmpty(chars)) {
                        mDatas.clear();
                        mDatas.addAll(mAllDatas);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mDatas.clear();
                        for (int i = 0; i < mAllDatas.size(); i++) {
                            // A case-sensitive substring match on the department name; entries
                            // with an empty name never match. Typing "Surg" keeps "General
                            // Surgery" and drops "Pediatrics".
                            if (!StringUtils2.isEmpty(mAllDatas.get(i).getDepartName()) && mAllDatas.get(i).getDepartName().contains(chars.toString())) {
                                mDatas.add(mAllDatas.get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
        // The adapter is built over mDatas, the filtered list, which both the search and the
        // responses refill in place.
        mAdapter = new DepartAdapter(this, mDatas);
        mListView.addDivider(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.color_f5f5f5).sizeResId(R.dimen.dp_1).marginResId(R.dimen.dp_40, R.dimen.dp_0).build());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Forces page 1 and a clear of both lists on the next response.
                mNeedRefresh = true;
                getDepartList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Leaves mNeedRefresh false, so getDepartList advances the page.
                getDepartList();
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // position indexes the filtered mDatas, which is the list the adapter displays.
                MedicalDepartDTO depart = mDatas.get(position);
                if (depart == null) {
                    return;
                }
                Intent intent = new Intent(MedicalDepartActivity.this, MedicalDepartDetailActivity.class);
                // MedicalDepartDetailActivity reads this key back with getSerializableExtra.
                intent.putExtra("medicalDepartDTO", depart);
                ActivityNavigator.getInstance().startIntent(MedicalDepartActivity.this, intent);
            }
        });

        // The dialog is shown for the first load only; both callbacks dismiss it.
        showDialog();
        getDepartList();
    }
}
