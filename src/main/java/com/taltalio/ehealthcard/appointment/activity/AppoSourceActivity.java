/*
 * Shows a doctor's schedule and lets the user pick one appointment slot before booking.
 * onInitialization reads the hospital, department and doctor from the intent, links the horizontal
 * date list and the pager so each follows the other, and calls getDoctorSchedule. That call merges
 * the returned schedule rows into mDatas and hands them to setSchedule, which builds one page
 * fragment per date. A slot click on any page records mSchedule and mSource, clears the selection
 * on the other pages and enables submit, which forwards these objects to AppoBookActivity.
 */
package com.taltalio.ehealthcard.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.appointment.adapter.ScheduleAdapter;
import com.taltalio.ehealthcard.appointment.bean.AppoDepart;
import com.taltalio.ehealthcard.appointment.bean.AppoDoctor;
import com.taltalio.ehealthcard.appointment.bean.AppoSource;
import com.taltalio.ehealthcard.appointment.bean.Schedule;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.guide.activity.AppoDoctorDetailActivity;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.taltalio.ehealthcard.utils.bitmap.ImageLoader2;
import com.taltalio.ehealthcard.weight.layout.PageStateView;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import com.taltalio.ehealthcard.weight.viewpager.XViewPager;

import ui.TextStyleUtils;
import event.MessageEvent2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择号源
 */
public class AppoSourceActivity extends BaseActivity {

    @BindView(R.id.appo_source_check_doctor)
    LinearLayout mCheckDoctor;  //查看更多医生信息
    @BindView(R.id.appo_source_icon)    //头像
            ImageView mSourceIcon;
    @BindView(R.id.appo_source_name)    //医生名字
            TextView mSourceName;
    @BindView(R.id.appo_source_grade)   //医生级别
            TextView mSourceGrade;
    @BindView(R.id.appo_source_skill)   //医生擅长
            TextView mSourceSkill;
    @BindView(R.id.rv_heads)            //排班日期选择
            RecyclerView mScheduleList;
    @BindView(R.id.appo_source_pager)   //排班时间选择pager
            XViewPager mViewPager;
    @BindView(R.id.appo_source_msg)     //号源时间
            TextView mSourceMsg;
    @BindView(R.id.appo_source_submit)      //提交号源
            TextView mSourceSubmit;
    @BindView(R.id.page_state)
    PageStateView mPagestate;
    /**
     * Date strip adapter; it is built over mDatas itself, so changes to that list show up after
     * notifyDataSetChanged.
     */
    ScheduleAdapter mAdapter;   //选择排班时间
    /**
     * Replaced with a new adapter on every setSchedule call.
     */
    PagerAdapter mPagerAdapter;
    /**
     * One page per entry of mDatas, at the same index, so a date position and a pager position
     * mean the same day.
     */
    List<AppoSourcesFragment> mSourcesFragments=new ArrayList<>(); //号源
    List<Schedule> mDatas=new ArrayList<>();    //排班日期数组
    AppoDoctor mDoctor; //医生信息
    AppoDepart mAppoDepart;
    /**
     * Set only by a slot click; submit refuses to continue while this is null.
     */
    AppoSource mSource;
    Schedule mSchedule;
    /**
     * Hospital passed in the intent; its merchId goes into the schedule request and into each
     * page's arguments.
     */
    MedicalGuideDTO medicalGuideDTO;

    /**
     * Marks the first date as selected, then builds one AppoSourcesFragment per date, with that
     * date, the doctor, the department and merchId as arguments, and installs a new pager adapter
     * over them. It appends to mSourcesFragments, so the caller must clear that list first, as
     * onResponse does.
     */
    private void setSchedule(){
        if(mAdapter!=null&&mDatas.size()>0){
            mDatas.get(0).setSelected(true);
            mAdapter.notifyDataSetChanged();
        }
        for(int i=0;i<mDatas.size();i++){
            AppoSourcesFragment mSourceFragment=new AppoSourcesFragment();
            Bundle bundle=new Bundle();
            bundle.putSerializable("schedule",mDatas.get(i));
            bundle.putSerializable("doctor",mDoctor);
            bundle.putSerializable("depart",mAppoDepart);
            // Only reached after getDoctorSchedule has checked that medicalGuideDTO is non-null.
            bundle.putString("merchId",medicalGuideDTO.getMerchId());
            mSourceFragment.setArguments(bundle);
            mSourceFragment.setOnSourceClick(new AppoSourcesFragment.OnSourceClick() {
                @Override
                public void onSourceClick(Schedule schedule, AppoSource source) {
                    mSchedule=schedule;
                    mSource=source;
                    // Example: sequence "5" gives " (第5号)" after the date; an empty sequence adds
                    // nothing.
                    String seq =StringUtils2.isEmpty(mSource.getSequence())?"":" (第"+mSource.getSequence()+"号)";
                    mSourceMsg.setText(DateUtils.formatDate(mSource.getTreatTime())+seq+" "+mSource.getTime());
                    // Each page keeps its own selection, so the highlights on the other pages are
                    // cleared to keep a single choice; the current page handles its own click.
                    for (int i=0;i<mSourcesFragments.size();i++){
                        if(mViewPager.getCurrentItem()!=i){
                            mSourcesFragments.get(i).clearClick();
                        }
                    }
                    mSourceSubmit.setEnabled(true);

                }
            });
            mSourcesFragments.add(mSourceFragment);
        }

        // getCount reads the list size live, so the pages match whatever mSourcesFragments holds.
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mSourcesFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mSourcesFragments.get(position);
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        // Jumps to the first page without animation, matching the first date marked selected
        // above.
        if(mSourcesFragments.size()>0){
            mViewPager.setCurrentItem(0,false);
        }
    }

    /**
     * Asks the server for the doctor's schedule from today to one month ahead, only for
     * sourceStatus "2" and the given period ("0" at both call sites here). It needs the hospital
     * and the doctor, and it reads the department id from mAppoDepart. Both failure paths put the
     * page into its no-data state, whose refresh button calls this method again.
     */
    public void getDoctorSchedule(String schedPeriod) {
        if (medicalGuideDTO == null) {
            showToast("没有找到该医院");
            return;
        }
        if (mDoctor == null) {
            showToast("没有找到该医生");
            return;
        }
        showDialog();
        // 当前日期
        Calendar c = Calendar.getInstance();
        String startTime = DateUtils.formatDate(c.getTime(), "yyyyMMdd");
        // 一个月+1
        c.add(Calendar.MONTH, 1);
        // Calendar.add moves to the same day of the next month, or to the last day of that month
        // when the day does not exist there; both ends use yyyyMMdd.
        String endTime = DateUtils.formatDate(c.getTime(), "yyyyMMdd");
        Map<String, String> params = new HashMap<>();
        params.put("merchId", medicalGuideDTO.getMerchId());
        params.put("departId", mAppoDepart.getId());
        params.put("doctorId", mDoctor.getId());
        params.put("schedPeriod", schedPeriod);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("sourceStatus", "2");
        HttpRequestHelper.postForm("portal.app.getDocSchedule", params, false,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dismissDialog();
                        mPagestate.setState(PageStateView.State.STATE_NO_DATA);
                        mPagestate.setMessage("暂无排班信息");
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        dismissDialog();
                        // A response that arrives after the screen started finishing is dropped,
                        // but only after the dialog has been dismissed.
                        if (isFinishing()) return;
                        // Only respCode "000000" counts as success; anything else, including a
                        // null response, shows "暂无排班信息".
                        if (response != null && "000000".equals(response.getRespCode())) {
                            // 请求成功
                            if (mDatas != null) {
                                // Both lists are emptied before parsing, so a refresh replaces the
                                // old dates and pages instead of adding to them.
                                mDatas.clear();
                                mSourcesFragments.clear();
                                List<Schedule> schedulesTemp = ResponseParser.parseList(response, Schedule.class);
                                if (schedulesTemp != null) {
                                    for (int i = 0; i < schedulesTemp.size(); i++) {
                                        Schedule scheduleTemp = schedulesTemp.get(i);
                                        // The server sends flat rows. The first row of each date,
                                        // by Schedule.equals, is kept as that date's entry, and
                                        // later equal rows are folded into it.
                                        if (mDatas.contains(scheduleTemp)) {
                                            for (int j = 0; j < mDatas.size(); j++) {
                                                if (mDatas.get(j).equals(scheduleTemp)) {
                                                    if (scheduleTemp.isIncludeSource() == true) {
                                                        if (mDatas.get(j).getAppoSources() == null) {
                                                            mDatas.get(j).setAppoSources(new ArrayList<AppoSource>());
                                                        }
                                                        AppoSource sourceTemp = new AppoSource();
                                                        sourceTemp.setId(scheduleTemp.getSourceId());
                                                        // Example: srcStartTime "0830" becomes time "08:30".
                                                        // A null start time, or one of three or fewer
                                                        // characters, adds no slot.
                                                        if (scheduleTemp.getSrcStartTime() != null && scheduleTemp.getSrcStartTime().length() > 3) {
                                                            sourceTemp.setTime(scheduleTemp.getSrcStartTime().substring(0,2) + ":" + scheduleTemp.getSrcStartTime().substring(2,4));
                                                            sourceTemp.setDate(scheduleTemp.getTreatTime());
                                                            sourceTemp.setSchedPeriod(scheduleTemp.getSchedPeriod());
                                                            mDatas.get(j).getAppoSources().add(sourceTemp);
                                                        }
                                                    } else {
                                                        // A matching row without a slot stores its schedule
                                                        // id and period as the date's other period; a later
                                                        // such row overwrites it.
                                                        mDatas.get(j).setOtherSchedId(scheduleTemp.getSchedId());
                                                        mDatas.get(j).setOtherSchedPeriod(scheduleTemp.getSchedPeriod());
                                                    }
                                                }
                                            }
                                        } else {
                                            mDatas.add(scheduleTemp);
                                        }
                                    }
                                }
                                // Runs even when no dates came back, so the pager gets an empty
                                // adapter and no old pages remain.
                                setSchedule();
                                if (mDatas.size() <= 0) {
                                    mPagestate.setState(PageStateView.State.STATE_NO_DATA);
                                    mPagestate.setMessage("该医生没有排班");
                                } else {
                                    mPagestate.setState(PageStateView.State.STATE_NORMAL);
                                }
                            } else {
                                // 没有排班
                                mPagestate.setState(PageStateView.State.STATE_NO_DATA);
                                mPagestate.setMessage("该医生没有排班");
                            }
                        } else {
                            mPagestate.setState(PageStateView.State.STATE_NO_DATA);
                            mPagestate.setMessage("暂无排班信息");
                        }
                    }
                });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_appo_source;
    }
    /**
     * Events with code 201 close this screen; all other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(MessageEvent2 messageEvent) {
        if (isFinishing()) return;
        switch (messageEvent.code) {
            case 201:
                doBack();
                break;
        }

    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("选择号源", R.color.topbar_text_color_black))
                .build();

        mAdapter=new ScheduleAdapter(this,mDatas);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Orientation 0 is horizontal, so the dates scroll sideways.
        linearLayoutManager.setOrientation(0);
        mScheduleList.setLayoutManager(linearLayoutManager);
        mScheduleList.setAdapter(mAdapter);
        // Tapping a date selects it and shows the page at the same index.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Schedule>() {
            @Override
            public void onItemClick(Schedule data, int position) {
                mAdapter.selectSchedule(data);
                mViewPager.setCurrentItem(position,false);
            }
        });
        mViewPager.setScrollable(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Swiping the pager scrolls the date strip to the matching date and selects it, which
            // keeps both views in step.
            @Override
            public void onPageSelected(int position) {
                if(mAdapter!=null){
                    mScheduleList.scrollToPosition(position);
                    mAdapter.selectSchedule(mAdapter.getItem(position));
                }
            }
        });
        // The extras must be read before the doctor check and the schedule request below, which
        // depend on them.
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        mAppoDepart = (AppoDepart) getIntent().getSerializableExtra("appoDepart");
        mDoctor = (AppoDoctor) getIntent().getSerializableExtra("doctor");
        mSourceSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if(mDoctor==null){
                    showToast("未找到该医生");
                    return;
                }
                // Submit is blocked until a slot has been picked, because the booking screen needs
                // mSource.
                if(mSource==null){
                    showToast("请选择号源");
                    return;
                }
                Intent intent=new Intent(AppoSourceActivity.this,AppoBookActivity.class);
                intent.putExtra("medicalGuideDTO",medicalGuideDTO);
                intent.putExtra("appoDoctor", mDoctor);
                intent.putExtra("depart",mAppoDepart);
                intent.putExtra("appoSource",mSource);
                intent.putExtra("schedule",mSchedule);
                ActivityNavigator.getInstance().startIntent(AppoSourceActivity.this,intent);
            }
        });
        // Without a doctor the header keeps its layout defaults and no schedule is requested.
        if(mDoctor!=null){
            ImageLoader2.displayAvatar(mSourceIcon,mDoctor.getPhoto(),false,mDoctor.getSex());
            if (!StringUtils2.isEmpty(mDoctor.getName())) {
                mSourceName.setText(mDoctor.getName());
            }
            if (!StringUtils2.isEmpty(mDoctor.getExpert())) {
                mSourceGrade.setText(mDoctor.getExpert());
            }
            if (!StringUtils2.isEmpty(mDoctor.getSkill())) {
                mSourceSkill.setText(mDoctor.getSkill());
            }
            getDoctorSchedule("0");

        }
        mCheckDoctor.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent=new Intent(AppoSourceActivity.this,AppoDoctorDetailActivity.class);
                intent.putExtra("appoDoctor",mDoctor);
                ActivityNavigator.getInstance().startIntent(AppoSourceActivity.this,intent);
            }
        });
        // The retry uses the same period "0" as the first load.
        mPagestate.setOnRefreshListener(new PageStateView.OnRefreshListener() {
            @Override
            public void onRefreshClick() {
                getDoctorSchedule("0");
            }
        });
    }
}
