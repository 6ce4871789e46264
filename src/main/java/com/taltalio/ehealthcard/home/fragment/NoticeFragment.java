/*
 * Shows a paged list of notices inside a pull-to-refresh RecyclerView. Pages are requested through
 * the presenter, and results come back through afterGetNoticeList or afterGetNoticeListError. The
 * first refresh waits until the activity exists and the fragment is visible to the user. The page
 * counter and isRefresh decide whether a reply replaces or extends the list. isLoadingMore and
 * isRefreshPending queue a refresh behind a load-more already in flight, so the stale load-more
 * reply is dropped rather than merged.
 */
package com.taltalio.ehealthcard.home.fragment;

import app.ehealth.view.NoticeInboxView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorvivan.ehui.ui.mvp.view.BaseFragment;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.activity.NoticeActivity;
import com.taltalio.ehealthcard.home.activity.NoticeDetailActivity;
import com.taltalio.ehealthcard.home.bean.Notice;
import com.taltalio.ehealthcard.home.mvp_presenter.NoticePresenter;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.GroupItemDecoration;

import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class NoticeFragment extends BaseFragment<NoticePresenter> implements NoticeInboxView {


    @BindView(R.id.llyt_tool_bar_left)
    FrameLayout llytToolBarLeft;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.tv_tool_bar_title)
    TextView tvToolBarTitle;

    /**
     * Created in initList. A refresh replaces its data, and its own load-more listener (not the
     * refresh layout's) drives paging.
     */
    private BaseQuickAdapter<Notice, BaseViewHolder> noticeAdapter;

    /**
     * The next page number to request, starting at 1. A refresh resets it to 1, and each success
     * reply that is not dropped increments it; error replies do not.
     */
    private int page = 1;

    private boolean isUserVisible;

    private boolean isViewCreated;

    /**
     * True means the next reply replaces the list; false means it is appended.
     */
    private boolean isRefresh = true;

    /**
     * Set when a load-more request goes out and cleared by skipReplacedLoadMore when its reply,
     * success or error, arrives.
     */
    private boolean isLoadingMore;

    /**
     * Set when a refresh is asked for while a load-more is in flight; that refresh is sent only
     * after the load-more reply arrives.
     */
    private boolean isRefreshPending;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notice;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        tvToolBarTitle.setText("消息中心");
        // The back control is shown only when hosted by NoticeActivity, where it finishes that
        // activity.
        if (getActivity() instanceof NoticeActivity) {
            llytToolBarLeft.setVisibility(View.VISIBLE);
            llytToolBarLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            llytToolBarLeft.setVisibility(View.GONE);
        }
        // Must come before setAdapter, because initList creates the adapter.
        initList();

        rvNotice.setAdapter(noticeAdapter);
        rvNotice.addItemDecoration(new GroupItemDecoration(0, 0, 0, 0, 0, 24, R.drawable.bg_ffffffff_all_0_normal,
                R.drawable.shape_white_radius_8, R.drawable.shape_white_radius_8_top, R.drawable.shape_white_radius_8_bottom));
    }

    private void initList() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshNotices();
            }
        });
        // The refresh layout's own load-more is switched off; paging comes only from the adapter's
        // load-more listener.
        mSmartRefreshLayout.setEnableLoadMore(false);

        noticeAdapter = new BaseQuickAdapter<Notice, BaseViewHolder>(R.layout.item_notice) {
            @Override
            protected void convert(BaseViewHolder helper, Notice item) {
                if (item == null) {
                    return;
                }

                helper.setText(R.id.item_notice_title, item.getTitle());
                // The date is parsed and reformatted only when a creation time is present.
                if (!StringUtils2.isEmpty(item.getCreateTime())) {
                    helper.setText(R.id.item_notice_date, DateUtils.formatDate(DateUtils.parseDate(item.getCreateTime())));
                }
                helper.setText(R.id.item_notice_content, item.getContent());
            }
        };
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Notice notice = noticeAdapter.getItem(position);
                if (notice == null) {
                    return;
                }

                Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
                // Passing the notice object as an extra requires Notice to be Serializable or
                // Parcelable.
                intent.putExtra("notice", notice);
                ActivityNavigator.getInstance().startIntent(getActivity(), intent);
            }
        });
        noticeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreNotices();
            }
        });

        rvNotice.addItemDecoration(new GroupItemDecoration(10, 10, 0, 24));
    }

    private void setDataVisible(boolean visible) {
        if (visible) {
            rvNotice.setVisibility(View.VISIBLE);
            llytNoData.setVisibility(View.GONE);
        } else {
            rvNotice.setVisibility(View.GONE);
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载更多
     */
    private void loadMoreNotices() {
        isRefresh = false;
        isLoadingMore = true;
        requestPage();
    }

    /**
     * 刷新
     */
    private void refreshNotices() {
        // Disabling the adapter's load-more stops a page append from starting while page 1 is
        // being fetched.
        showDialog();

        page = 1;
        isRefresh = true;

        noticeAdapter.setEnableLoadMore(false);
        if (isLoadingMore) {
            // The refresh is sent once the load-more reply in flight has arrived and been dropped.
            isRefreshPending = true;
            return;
        }
        requestPage();
    }

    /**
     * Drops a load-more reply that a refresh has replaced, then sends that refresh.
     */
    private boolean skipReplacedLoadMore() {
        if (!isLoadingMore) {
            return false;
        }
        isLoadingMore = false;
        if (!isRefreshPending) {
            return false;
        }
        isRefreshPending = false;
        requestPage();
        return true;
    }

    /**
     * Called from onActivityCreated and setUserVisibleHint. Each call made while both flags are
     * true starts a new refresh, so becoming visible again reloads page 1.
     */
    public void loadIfReady() {
        boolean canReadToLoad = isViewCreated && isUserVisible;
        if (canReadToLoad) {
            refreshNotices();
        }
    }

    @Override
    public void afterGetNoticeList(List<Notice> datas) {
        if (skipReplacedLoadMore()) {
            return;
        }
        dismissDialog();
        page++;

        // Counted before the type "21" removal below, so it reflects the page size as returned.
        int size = datas == null ? 0 : datas.size();

        if (isRefresh) {
            if (size > 0) {
                setDataVisible(true);
                // Only the first item is checked for type "21". If removing it leaves nothing, the
                // refresh falls into the empty-state path.
                if (TextUtils.equals("21", datas.get(0).getType())) {
                    datas.remove(0);
                }
                if (datas.size() > 0) {
                    noticeAdapter.setNewData(datas);
                    noticeAdapter.setEnableLoadMore(true);
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    afterGetNoticeListError("");
                }
            } else {
                afterGetNoticeListError("");
            }
        } else {
            if (size > 0) {
                noticeAdapter.addData(datas);
            }
        }
        // Fewer than 10 items marks the last page. For example, a refresh returning 10 items, the
        // first of type "21", shows 9 but still allows more pages. isRefresh is passed as
        // loadMoreEnd's gone flag, so a short first page hides the end footer while a short later
        // page shows it.
        if (size < 10) {
            noticeAdapter.loadMoreEnd(isRefresh);
        } else {
            noticeAdapter.loadMoreComplete();
        }
    }

    @Override
    public void afterGetNoticeListError(String msg) {
        if (skipReplacedLoadMore()) {
            return;
        }
        dismissDialog();
        if (!StringUtils2.isEmpty(msg)) {
            ToastUtils2.show(msg);
        }
        if (isRefresh) {
            setDataVisible(false);
            noticeAdapter.setNewData(null);
            noticeAdapter.setEnableLoadMore(true);
            mSmartRefreshLayout.finishRefresh();
        } else {
            noticeAdapter.loadMoreFail();
        }
    }

    @Override
    public void showToast(String msg) {

        ToastUtils2.show(msg);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUserVisibleHint can arrive before the view exists, so whichever of the two flags is
        // set second triggers the first load.
        isViewCreated = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        loadIfReady();
    }

    /**
     * 请求页
     */
    private void requestPage() {
        // The page number is sent to the presenter as a decimal string.
        getPresenter().loadNotices("" + page);
    }
}
