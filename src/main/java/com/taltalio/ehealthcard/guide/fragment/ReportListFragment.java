/*
 * Loads the reports for one merchant, date range and report type, and opens a detail screen for a
 * tapped report. setArguments supplies the guide and type, and setDateRange supplies the dates.
 * Loads start from lazyLoad, onInitView, pull-to-refresh, the page-state retry button, and
 * setDateRange once views are bound. Each load checks its inputs, posts a form request and, in the
 * callback, ends the refresh, refills reportList in place and sets the page state to error, no
 * data or normal.
 */
package com.taltalio.ehealthcard.guide.fragment;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.LazyLoadFragment;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.guide.activity.ReportDetailActivity;
import com.taltalio.ehealthcard.guide.adapter.ReportAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.ReportRes;
import com.taltalio.ehealthcard.guide.bean.ReportSummaryResponseEntity;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.taltalio.ehealthcard.weight.layout.PageStateView;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ReportListFragment extends LazyLoadFragment {
    
    @BindView(R.id.report_list)
    RecyclerViewWithRefresh mRecyclerViewWithRefresh;
    @BindView(R.id.page_state)
    PageStateView mPageState;
    ReportAdapter adapter;
    /**
     * Both must be set through setDateRange before a load can send a request; otherwise
     * loadReports only shows a message.
     */
    private Calendar startDate, endDate;
    MedicalGuideDTO medicalGuide;
    /**
     * Handed to the adapter in onInitView; each successful response clears and refills this same
     * instance.
     */
    List<ReportRes> reportList = new ArrayList<ReportRes>();
    /**
     * Read from the "type" argument; sent as the "type" form field, given to the adapter and
     * copied into each tapped report.
     */
    String reportType;
    
    @Override
    protected void lazyLoad() {
        // 是否加载过数据
        if (!dataLoaded) {
            // dataLoaded comes from LazyLoadFragment; onInitView checks the same flag before its
            // own load.
            loadReports();
        }
    }
    
    public void loadReports() {
        // The guide is checked before the dates, so a missing guide wins. If the page-state view
        // is not bound yet, both checks return without any message.
        if (medicalGuide == null) {
            if (mPageState != null) {
                mPageState.setState(PageStateView.State.STATE_MESSAGE_WRONG);
                mPageState.setMessage("没有找到该医院，请返回首页重新查询");
            }
            return;
        } else if (startDate == null || endDate == null) {
            if (mPageState != null) {
                mPageState.setState(PageStateView.State.STATE_MESSAGE_WRONG);
                mPageState.setMessage("未选择时间,请选择查询时间");
            }
            return;
        }
        // The dialog opened here is dismissed at the start of both callbacks, whatever the
        // outcome.
        showDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("merchId", medicalGuide.getMerchId());
        
        // Both ends of the range use the same DateUtils format and go to the server as strings.
        params.put("startTime", DateUtils.getDateFormat().format(startDate.getTime()));
        
        params.put("endTime", DateUtils.getDateFormat().format(endDate.getTime()));
        
        params.put("type", reportType);
        HttpRequestHelper.postForm("portal.app.getReportListNew", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dismissDialog();
                if (mRecyclerViewWithRefresh != null) {
                    mRecyclerViewWithRefresh.finishRefresh();
                }
                
                if (mPageState != null) {
                    mPageState.setState(PageStateView.State.STATE_MESSAGE_WRONG);
                    mPageState.setMessage("暂无报告单，请刷新试试");
                }
            }
            
            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // The dialog is closed before this check, so a detached fragment still loses its
                // dialog but skips every view update.
                if (isDetached()) {
                    return;
                }
                if (mRecyclerViewWithRefresh != null) {
                    mRecyclerViewWithRefresh.finishRefresh();
                }
                // A null response or any response code other than "000000" gets the same message
                // as a network error.
                if (response == null || !"000000".equals(response.getRespCode())) {
                    
                    if (mPageState != null) {
                        mPageState.setState(PageStateView.State.STATE_MESSAGE_WRONG);
                        mPageState.setMessage("暂无报告单，请刷新试试");
                    }
                    
                    return;
                }
                
                if (reportList == null) {
                    if (mPageState != null) {
                        mPageState.setState(PageStateView.State.STATE_NO_DATA);
                        mPageState.setMessage("没有找到您的报告单,请调整查询时间试试");
                    }
                    
                    return;
                }
                // Old reports are dropped before parsing, so a null parse result leaves the list
                // empty and leads to the no-data state.
                reportList.clear();
                ArrayList<ReportRes> reports = ResponseParser.parseList(response, ReportRes.class);
                if (reports != null) {
                    reportList.addAll(reports);
                }
                
                if (reportList.size() <= 0) {
                    if (mPageState != null) {
                        mPageState.setState(PageStateView.State.STATE_NO_DATA);
                        mPageState.setMessage("没有找到您的报告单,请调整查询时间试试");
                    }
                    
                    
                } else {
                    
                    if (mPageState != null) {
                        mPageState.setState(PageStateView.State.STATE_NORMAL);
                    }
                }
                // Runs in both the empty and the filled branch, so cleared rows also disappear
                // from the screen.
                adapter.notifyDataSetChanged();
            }
            
        });
    }
    
    /**
     * 开始查询
     *
     * @param starts 开始时间
     * @param ends   结束时间
     */
    public void setDateRange(Calendar starts, Calendar ends) {
        this.startDate = starts;
        this.endDate = ends;
        // Before the views are bound this only stores the range; the load in onInitView or
        // lazyLoad then uses it.
        if (mRecyclerViewWithRefresh != null) {
            loadReports();
        }
    }
    
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        // The report type is passed on before any rows are bound, so rows know which type they
        // belong to.
        adapter = new ReportAdapter(getActivity(), reportList);
        // 报告单类型
        adapter.setReportType(reportType);
        if (mRecyclerViewWithRefresh != null)
            mRecyclerViewWithRefresh.setAdapter(adapter);
        
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object v, int position) {
                
                ReportRes reportRes = (ReportRes) v;
                // These setters change the item in reportList itself, so the query range and type
                // stay on it until the next load replaces the list.
                reportRes.setCheckStartTime(DateUtils.formatDate(startDate.getTime(), "yyyyMMdd"));
                reportRes.setCheckEndTime(DateUtils.formatDate(endDate.getTime(), "yyyyMMdd"));
                reportRes.setType(reportType);// 设置报告单类型
                // the detail screen reads its report as a summary entry under "param"
                ReportSummaryResponseEntity.Param param = new ReportSummaryResponseEntity.Param();
                param.setReportNo(reportRes.getReportNo());
                param.setType(reportRes.getType());
                param.setCategoryCode(reportRes.getCategoryCode());
                // The merchant id comes from the guide, not from the report row.
                param.setMerchId(medicalGuide.getMerchId());
                param.setTitle(reportRes.getTitle());
                param.setDepartName(reportRes.getDepartName());
                param.setReportTime(reportRes.getReportTime());
                Intent intent = ReportDetailActivity.getIntent(param);
                ActivityNavigator.getInstance().startIntent(getActivity(), intent);
            }
        });
        if (mRecyclerViewWithRefresh != null)
            mRecyclerViewWithRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    loadReports();
                }
            });
        
        // The retry button on the error or empty page runs the same load as pull-to-refresh.
        mPageState.setOnRefreshListener(new PageStateView.OnRefreshListener() {
            @Override
            public void onRefreshClick() {
                loadReports();
            }
        });
        // 是否已经加载过数据
        if (!dataLoaded) {
            loadReports();
        }
    }
    
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            this.medicalGuide = (MedicalGuideDTO) args.getSerializable("medicalGuideDTO");
            this.reportType = args.getString("type");
        }
    }
    
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_report_list;
    }
}
