/*
 * Lists system notices page by page. refresh() resets to page 1 and replaces the adapter data,
 * while the adapter's load-more listener fetches the following pages and appends them. Both paths
 * call the presenter, which reports back through afterGetNoticeList or afterGetNoticeListError.
 * The isRefresh flag tells those callbacks which path started the request. Tapping a notice opens
 * it in one of three ways, depending on its URLs.
 */
package com.taltalio.ehealthcard.home.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.Proxy.MenuProxyHolder;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.home.bean.Notice;
import com.taltalio.ehealthcard.home.mvp_presenter.NoticeListPresenter2;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.taltalio.ehealthcard.weight.GroupItemDecoration;

import app.ehealth.view.NoticeInboxView;

import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SystemNoticeActivity extends BaseActivity<NoticeListPresenter2> implements NoticeInboxView {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.tv_tool_bar_title)
    TextView tvToolBarTitle;

    private BaseQuickAdapter<Notice, BaseViewHolder> mAdapterSystemNotice;
    /**
     * This fixed value is passed to the presenter as the first argument of every request.
     */
    private String mNoticeType = "21";

    /**
     * The page to request next. It is reset to 1 on refresh and incremented after every successful
     * list, even an empty one.
     */
    private int mNextRequestPage = 1;

    /**
     * Set just before each request. The callbacks use it to choose between replacing and appending
     * data.
     */
    private boolean isRefresh = true;

    private void initRecyclerView() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // The refresh layout's own load-more is off. Paging is driven by the adapter's load-more
        // listener instead.
        mSmartRefreshLayout.setEnableLoadMore(false);

        mAdapterSystemNotice = new BaseQuickAdapter<Notice, BaseViewHolder>(R.layout.item_notice) {
            @Override
            protected void convert(BaseViewHolder helper, Notice item) {
                if (item == null) {
                    return;
                }
                helper.setText(R.id.item_notice_title, item.getTitle());
                // The date field is only written when createTime is non-empty. An empty value
                // leaves whatever text the recycled view already holds.
                if (!StringUtils2.isEmpty(item.getCreateTime())) {
                    helper.setText(R.id.item_notice_date, DateUtils.formatDate(DateUtils.parseDate(item.getCreateTime())));
                }
                helper.setText(R.id.item_notice_content, item.getContent());
            }
        };
        mAdapterSystemNotice.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Notice notice = mAdapterSystemNotice.getItem(position);
                if (notice == null) {
                    return;
                }
                // A non-empty androidUrl wins and goes through the menu proxy. Without it, an
                // empty url opens the detail screen with the Notice as an extra, and a non-empty
                // url opens the web view.
                if (!StringUtils2.isEmpty(notice.getAndroidUrl())) {
                    MenuProxyHolder.getInstance().getMenuProxy().openFromNotice(SystemNoticeActivity.this, notice);
                } else if (StringUtils2.isEmpty(notice.getUrl())) {
                    Intent intent = new Intent(SystemNoticeActivity.this, NoticeDetailActivity.class);
                    intent.putExtra("notice", notice);
                    ActivityNavigator.getInstance().startIntent(SystemNoticeActivity.this, intent);
                } else {
                    ContentValues contentValuess = new ContentValues();
                    contentValuess.put("url", notice.getUrl());
                    ActivityNavigator.getInstance().startActivityWithValues(
                            SystemNoticeActivity.this, ShareWebViewActivity.class, true, contentValuess);
                }
            }
        });
        mAdapterSystemNotice.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        rvNotice.addItemDecoration(new GroupItemDecoration(10, 10, 0, 24));
    }

    private void isShowContentViewNotEmptyView(boolean show) {
        if (show) {
            rvNotice.setVisibility(View.VISIBLE);
            llytNoData.setVisibility(View.GONE);
        } else {
            rvNotice.setVisibility(View.GONE);
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    private void loadMore() {
        isRefresh = false;
        getNoticeList();
    }

    private void refresh() {
        showDialog();
        mNextRequestPage = 1;
        isRefresh = true;
        // Load-more is disabled during a refresh so that a page-2 request cannot run against a
        // list that is being reset.
        mAdapterSystemNotice.setEnableLoadMore(false);
        getNoticeList();
    }

    @Override
    public void afterGetNoticeList(List<Notice> notices) {
        dismissDialog();
        mNextRequestPage++;
        // A null list is counted as size 0.
        int size_notices = notices == null ? 0 : notices.size();
        if (isRefresh) {
            if (size_notices <= 0) {
                // An empty first page is routed through the error path with an empty message,
                // which shows the no-data view without a toast.
                afterGetNoticeListError("");
            } else {
                isShowContentViewNotEmptyView(true);
                mAdapterSystemNotice.setNewData(notices);
                mAdapterSystemNotice.setEnableLoadMore(true);
                mSmartRefreshLayout.finishRefresh();
            }
        } else {
            if (size_notices > 0) {
                mAdapterSystemNotice.addData(notices);
            }
        }
        // A page of 10 is treated as full. For example, 7 items end paging via
        // loadMoreEnd(isRefresh), while exactly 10 items call loadMoreComplete and allow another
        // request.
        if (size_notices < 10) {
            mAdapterSystemNotice.loadMoreEnd(isRefresh);
        } else {
            mAdapterSystemNotice.loadMoreComplete();
        }
    }

    @Override
    public void afterGetNoticeListError(String message) {
        dismissDialog();
        if (!StringUtils2.isEmpty(message)) {
            ToastUtils2.show(message);
        }
        // no data
        if (isRefresh) {
            isShowContentViewNotEmptyView(false);
            mAdapterSystemNotice.setNewData(null);
            mAdapterSystemNotice.setEnableLoadMore(true);
            mSmartRefreshLayout.finishRefresh();
        } else {
            mAdapterSystemNotice.loadMoreFail();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils2.show(message);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        tvToolBarTitle.setText("系统通知");
        initRecyclerView();
        // initRecyclerView must run before refresh(), because refresh uses the adapter it creates.
        refresh();
        rvNotice.setAdapter(mAdapterSystemNotice);

    }

    private void getNoticeList() {
        // The page number is sent as a string.
        getPresenter().loadNoticeList(mNoticeType, "" + mNextRequestPage);
    }
}
