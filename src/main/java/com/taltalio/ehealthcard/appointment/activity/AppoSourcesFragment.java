/*
 * Shows the bookable time slots (sources) of one doctor's schedule in a grid and reports the slot
 * the user taps. onInitView reads the doctor, schedule, hospital id and department from the
 * fragment arguments, sets up the adapter and refresh button, then calls getSource. getSource
 * either copies the sources already held by the schedule, or calls getDoctorSources once per
 * non-empty schedule id, and each request posts a form. Every result is appended to the shared
 * mDatas list, sorted and redrawn, while pageStateView switches between normal, no-data and error
 * states. The host gets taps through OnSourceClick and can reset the highlight with clearClick.
 */
package com.taltalio.ehealthcard.appointment.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.mvp.view.BaseFragment;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.appointment.adapter.AppoSourceAdapter;
import com.taltalio.ehealthcard.appointment.bean.AppoDepart;
import com.taltalio.ehealthcard.appointment.bean.AppoDoctor;
import com.taltalio.ehealthcard.appointment.bean.AppoSource;
import com.taltalio.ehealthcard.appointment.bean.Schedule;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.weight.layout.PageStateView;
import com.taltalio.ehealthcard.weight.gridview.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AppoSourcesFragment extends BaseFragment {
    @BindView(R.id.rc_appo_infos)
    RecyclerView rcAppoInfos;
    @BindView(R.id.page_state)
    PageStateView pageStateView;
    AppoDoctor mDoctor;
    Schedule mSchedule;
    /**
     * The list handed to the adapter at construction; it is only filled in place and never
     * reassigned here.
     */
    List<AppoSource> mDatas = new ArrayList<>();
    AppoSourceAdapter mAdapter;
    String mMerchId;
    AppoDepart mAppoDepart;

    /**
     * Receives the schedule together with the tapped source, whose treat time has already been
     * copied from that schedule.
     */
    public interface OnSourceClick {
        void onSourceClick(Schedule schedule, AppoSource source);
    }

    OnSourceClick onSourceClick;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // getArguments is used without a null check, so the fragment must be created with
        // arguments; each missing key simply leaves its field null.
        Bundle bundle = getArguments();
        mDoctor = (AppoDoctor) bundle.getSerializable("doctor");
        mSchedule = (Schedule) bundle.getSerializable("schedule");
        mMerchId = bundle.getString("merchId");
        mAppoDepart = (AppoDepart) bundle.getSerializable("depart");

        mAdapter = new AppoSourceAdapter(getActivity(), mDatas);
        // The decoration reads the three columns from the grid layout manager.
        rcAppoInfos.addItemDecoration(new GridSpacingItemDecoration());
        rcAppoInfos.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcAppoInfos.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AppoSource>() {
            @Override
            public void onItemClick(AppoSource info, int position) {
                // The treat time is copied onto the tapped source before it is passed on, so the
                // listener gets a source that carries its date.
                info.setTreatTime(mSchedule.getTreatTime());
                if (onSourceClick != null) {
                    onSourceClick.onSourceClick(mSchedule, info);
                }
                // The highlight is moved after the listener has run.
                mAdapter.selectSource(info, position);
            }
        });

        if (pageStateView != null) {
            // The refresh button retries the same loading path as the first load.
            pageStateView.setOnRefreshListener(new PageStateView.OnRefreshListener() {
                @Override
                public void onRefreshClick() {
                    getSource();
                }
            });
        }

        getSource();
    }
    /**
     * Passing null and -1 asks the adapter to drop its selection; the null check covers calls made
     * before onInitView has created the adapter.
     */
    public void clearClick() {
        if (mAdapter != null) {
            mAdapter.selectSource(null, -1);
        }
    }

    /**
     * Posts one source-list request for the given schedule id and period. The checks run in order,
     * and the first missing value shows a toast and returns without sending any request.
     */
    public void getDoctorSources(String schedId, String schedPeriod) {
        // sources are only requested while the list is still empty
        if (mDatas.size() > 0) {
            return;
        }

        if (mMerchId == null) {
            showToast("没有找到该医院");
            return;
        }

        if (mAppoDepart == null) {
            showToast("没有找到该科室");
            return;
        }

        if (mDoctor == null) {
            showToast("没有找到该医生");
            return;
        }

        if (mSchedule == null) {
            showToast("没有找到该排班");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // merchId + "" makes the value a string; the source id and treat time come from mSchedule,
        // while schedId and schedPeriod come from the caller, so one schedule can be queried for
        // either of its periods.
        params.put("merchId", mMerchId + "");
        params.put("departId", mAppoDepart.getId());
        params.put("doctorId", mDoctor.getId());
        params.put("schedId", schedId);
        params.put("schedPeriod", schedPeriod);
        params.put("id", mSchedule.getSourceId());
        params.put("treatTime", mSchedule.getTreatTime());

        HttpRequestHelper.postForm("portal.app.getSourceList", params,
                false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A detached fragment skips every view update. Otherwise the error state
                        // is shown only while nothing is loaded, so one failed request of two does
                        // not hide the other's results.
                        if (isDetached()) {
                            return;
                        }
                        dismissDialog();
                        if (pageStateView != null && mDatas.isEmpty()) {
                            pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
                            pageStateView.setMessage("暂无医生号源");
                        }
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        // Returns without touching any view when the fragment has no activity or
                        // that activity is finishing.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        dismissDialog();
                        // Only response code "000000" counts as success; a null response or any
                        // other code goes to the error branch below.
                        if (response != null && "000000".equals(response.getRespCode())) {
                            if (mDatas != null) {
                                ArrayList<AppoSource> mSources =
                                        ResponseParser.parseList(response, AppoSource.class);
                                // A null parse result leaves the list as it is, and the no-data
                                // message appears only if the list is still empty.
                                if (mSources != null) {
                                    mDatas.addAll(mSources);
                                    // order by source time; entries without a time go last, in their original order
                                    Collections.sort(mDatas, new Comparator<AppoSource>() {
                                        @Override
                                        public int compare(AppoSource left, AppoSource right) {
                                            boolean leftTimed = left != null && left.getTime() != null;
                                            boolean rightTimed = right != null && right.getTime() != null;
                                            if (leftTimed && rightTimed) {
                                                return left.getTime().compareTo(right.getTime());
                                            } else {
                                                return Boolean.compare(rightTimed, leftTimed);
                                            }
                                        }
                                    });
                                    // The sort and this check cover everything merged so far,
                                    // including results of an earlier request for the other
                                    // period.
                                    if (mDatas.size() > 0) {
                                        if (pageStateView != null) {
                                            pageStateView.setState(PageStateView.State.STATE_NORMAL);
                                        }
                                    } else {
                                        if (pageStateView != null) {
                                            pageStateView.setState(PageStateView.State.STATE_NO_DATA);
                                            pageStateView.setMessage("该医生今天没有号源");
                                        }
                                    }
                                } else {
                                    if (pageStateView != null && mDatas.isEmpty()) {
                                        pageStateView.setState(PageStateView.State.STATE_NO_DATA);
                                        pageStateView.setMessage("该医生今天没有号源");
                                    }
                                }
                            }
                        } else {
                            if (pageStateView != null && mDatas.isEmpty()) {
                                pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
                                pageStateView.setMessage("暂无医生号源");
                            }
                        }

                        // Redraws the grid after every response, successful or not.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * The schedule's isIncludeSource flag chooses the path: held sources are copied in with no
     * request; otherwise a request is made for each non-empty schedule id, the second for the
     * other period.
     */
    public void getSource() {
        if (mSchedule != null) {
            if (mSchedule.isIncludeSource()) {
                if (mSchedule.getAppoSources() != null && mSchedule.getAppoSources().size() > 0) {
                    if (mDatas != null) {
                        mDatas.addAll(mSchedule.getAppoSources());
                    }
                } else {
                    // A schedule that holds an empty or null source list shows the no-data state
                    // straight away.
                    if (pageStateView != null) {
                        pageStateView.setState(PageStateView.State.STATE_NO_DATA);
                        pageStateView.setMessage("该医生今天没有号源");
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                if (!StringUtils2.isEmpty(mSchedule.getSchedId())) {
                    // Both calls can pass the empty-list check in getDoctorSources, because the
                    // first response has not yet arrived, so two requests may be in flight and
                    // both results merge into mDatas.
                    getDoctorSources(mSchedule.getSchedId(), mSchedule.getSchedPeriod());
                }

                if (!StringUtils2.isEmpty(mSchedule.getOtherSchedId())) {
                    getDoctorSources(mSchedule.getOtherSchedId(), mSchedule.getOtherSchedPeriod());
                }
            }
        }
    }

    public OnSourceClick getOnSourceClick() {
        return onSourceClick;
    }

    public void setOnSourceClick(OnSourceClick onSourceClick) {
        this.onSourceClick = onSourceClick;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_appo_sources;
    }
    @Override
    public void showToast(String toastMessage){
        ToastUtils2.show(toastMessage);
    }
}
