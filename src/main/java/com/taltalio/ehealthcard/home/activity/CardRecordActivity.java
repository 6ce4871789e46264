/*
 * Lists the user's card usage records page by page in a sticky-header list with pull-to-refresh
 * and load-more, optionally limited to one chosen month. getBillData is the single loader; it is
 * called on start, on refresh, on load-more and when a month is picked. Four fields coordinate it.
 * mCanGetData lets one request run at a time, and mNeedRefresh selects page 1 and replaces the
 * list. mPage tracks the page asked for, and mRequestSeq tags each request. Each reply's groups
 * are flattened into mData, the list the adapter shares.
 */
package com.taltalio.ehealthcard.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.adapter.CardRecordAdapter;
import com.taltalio.ehealthcard.home.bean.CardRecord;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.weight.dialog.MonthPickerDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import com.taltalio.ehealthcard.weight.listview.StickyListHeadersListView;
import com.taltalio.ehealthcard.weight.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import ui.TextStyleUtils;

/**
 * 用卡记录
 */
public class CardRecordActivity extends BaseActivity {

    private StickyListHeadersListView mBillList;

    private CardRecordAdapter mAdapter;

    /**
     * The adapter was given this same list in setData. The list is therefore only cleared and
     * appended to, never replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<CardRecord.Record> mData = new ArrayList<>();

    /**
     * While this is true, the next request asks for page 1 and empties the list once its reply
     * succeeds. It turns false only after such a success, so a failed refresh is retried as a
     * refresh.
     */
    private boolean mNeedRefresh = true;

    /**
     * False while a request is in flight. Refresh and load-more are ignored until its reply or
     * error arrives.
     */
    private boolean mCanGetData = true;

    private int mPage = 1;

    /**
     * Increased for every request; replies carrying an older value are ignored.
     */
    private int mRequestSeq = 0;

    /**
     * Sent as pageSize with every request.
     */
    private int mCount = 30;

    private XListView mRefreshList;

    @Override protected int getLayoutResource() {
        return R.layout.activity_card_record;
    }


    MonthPickerDialog mMonthSelect;

    /**
     * Null until a month is picked. While it is null, no yearMonth parameter is sent.
     */
    Date mSelectDate;

    @Override protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("用卡记录", R.color.topbar_text_color_black))
                .setAlwaysShowRight()
                .setRightIconRes(R.drawable.title_date_select)
                .setRightClickListener(new OnMultiClickListener() {
                    @Override public void onMultiClick(View v) {
                        // Does nothing if the picker is already showing.
                        if (mMonthSelect != null && !mMonthSelect.isShowing()) {
                            mMonthSelect.show();
                        }
                    }
                })
                .build();
        mMonthSelect = new MonthPickerDialog(this);
        mMonthSelect.setListener(new MonthPickerDialog.MonthSelectListener() {
            @Override public void onSelece(Date date) {
                setSelectDate(date);
            }
        });
        mBillList = (StickyListHeadersListView) findViewById(R.id.record_list);
        mAdapter = new CardRecordAdapter();
        mAdapter.setData(this, mData);
        mBillList.setVerticalScrollBarEnabled(false);
        mBillList.setAdapter(mAdapter);
        mBillList.setDrawingListUnderStickyHeader(true);
        mBillList.setStickyHeaderEnabled(true);
        mBillList.setVisibility(View.VISIBLE);
        // The sticky list wraps an XListView, which supplies the pull-refresh and load-more
        // callbacks.
        mRefreshList = (XListView) mBillList.getWrappedList();
        mRefreshList.setPullRefreshEnable(true);
        mRefreshList.setPullLoadEnable(true);
        mRefreshList.setBackgroundColor(Color.parseColor("#00000000"));
        mRefreshList.setXListViewListener(new XListView.XListViewListener() {
            @Override public void onRefresh() {
                if (mCanGetData) {
                    mNeedRefresh = true;
                    getBillData();
                }
            }

            @Override public void onLoadMore() {
                if (mCanGetData) {
                    getBillData();
                }
            }

            @Override public void onLeftSlip() {

            }

            @Override public void onRightSlip() {

            }
        });
        // mNeedRefresh starts true, so the first load asks for page 1.
        getBillData();
    }

    /**
     * A new month starts over from page 1. A request that is still running is superseded and its
     * reply is ignored.
     */
    public void setSelectDate(Date selectDate) {
        mSelectDate = selectDate;
        mNeedRefresh = true;
        // Reopening the gate is what lets getBillData get past its in-flight check while another
        // request is running.
        mCanGetData = true;
        getBillData();
    }

    public void getBillData()

    {
        if (!mCanGetData) {
            return;
        }
        mCanGetData = false;
        // Example: a load-more with seq 3 is running when a month is picked. The new request takes
        // seq 4. When seq 3's reply arrives, it returns early without touching mCanGetData, mPage
        // or mData.
        final int seq = ++mRequestSeq;
        Map<String, String> params = new HashMap<>();
        if (mNeedRefresh) {
            // Example: after page 1 loads, a load-more sends pageNo 2. If that request fails,
            // mPage falls back to 1, so the next load-more asks for page 2 again.
            mPage = 1;
        } else {
            // mPage is raised before the reply comes back and is lowered again on failure.
            mPage++;
        }
        params.put("pageNo", mPage + "");
        params.put("pageSize", mCount + "");
        if (mSelectDate != null) {
            // "yyyyMM" yields six digits: a four-digit year followed by a two-digit month.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
            params.put("yearMonth", sdf.format(mSelectDate));
        }
        // Posts a form request to the "portal.app.getCardRecordList" action. The callback converts
        // the body into an XBaseResponse with NetUtils' converter.
        HttpRequestHelper.postFormDefault("portal.app.getCardRecordList", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                // Returning here leaves mCanGetData closed for the newer request, which reopens it
                // when its own reply arrives.
                if (seq != mRequestSeq) {
                    return;
                }
                mCanGetData = true;
                // Only a load-more raised mPage, so only that case lowers it. A refresh stays at
                // page 1 with mNeedRefresh still true.
                if (!mNeedRefresh) {
                    mPage--;
                }
                if (mRefreshList != null) {
                    // Both indicators are stopped because the request may have come from either
                    // pull-refresh or load-more.
                    mRefreshList.stopRefresh();
                    mRefreshList.stopLoadMore();
                }
                ToastUtils2.show("获取明细失败");
            }

            @Override public void onResponse(XBaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (seq != mRequestSeq) {
                    return;
                }
                mCanGetData = true;
                if (mRefreshList != null) {
                    mRefreshList.stopRefresh();
                    mRefreshList.stopLoadMore();
                }
                // A null or non-"000000" reply is handled like an error: the page is rolled back
                // and mData is left unchanged.
                if (response == null || !"000000".equals(response.getRespCode())) {
                    if (!mNeedRefresh) {
                        mPage--;
                    }
                    ToastUtils2.show("获取记录失败");
                    return;
                }
                // The reply is parsed as a list of groups, each carrying a yearMonth and its own
                // record list.
                List<CardRecord> entity = ResponseParser.parseList(response, CardRecord.class);
                // The old rows are cleared only here, after a successful reply, so a failed
                // refresh keeps showing them.
                if (mNeedRefresh) {
                    mData.clear();
                    mNeedRefresh = false;
                }
                // 处理数据格式
                if (entity != null) {
                    for (int i = 0; i < entity.size(); i++) {
                        if (entity.get(i).getCardRecords() != null) {
                            for (int j = 0; j < entity.get(i).getCardRecords().size(); j++) {
                                CardRecord.Record r = entity.get(i).getCardRecords().get(j);
                                // Null record lists and null records are skipped. Each kept record
                                // is given its group's yearMonth, so the flat list still carries
                                // that value.
                                if (r != null) {
                                    r.setYearMonth(entity.get(i).getYearMonth());
                                    mData.add(r);
                                }
                            }
                        }
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
