/*
 * Shows a bottom sheet of the bookable slots in one schedule, lets the user pick one, then opens
 * the confirmation screen with that choice. The SourceNumEntity given to newInstance travels
 * through the fragment arguments and is read back in initView into sourceNum. The slot click
 * listener and onClick both read and change sourceNum. Picking a slot writes its time, sequence
 * and id into the entity, plus fee and schedule fields that depend on the global function type.
 * Confirm only goes on once a slot time is recorded.
 */
package com.module.appointment.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.module.appointment.R;
import com.module.appointment.activity.ConfirmAppointmentInfosActivity;
import com.module.appointment.adapter.SourceNumAdapter;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.widget.GridSpacingItemDecoration;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.blankj.utilcode.util.TimeUtils;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;

import config.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SourceNumDialog extends BaseDialog implements View.OnClickListener {

    private RecyclerView timeRecycler;
    private SourceNumAdapter adapter;
    /**
     * Bundle key shared by newInstance and initView; both must use the same key for initView to
     * find the entity.
     */
    private static final String SCHEDULE_PARAM_KEY = "doctorScheduleParam";
    private SourceNumEntity sourceNum;

    /**
     * Stores the entity as a Serializable argument, so the fragment can restore it after
     * recreation rather than depending on a constructor.
     */
    public static SourceNumDialog newInstance(SourceNumEntity sourceNumEntity) {
        SourceNumDialog dialog = new SourceNumDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SCHEDULE_PARAM_KEY, sourceNumEntity);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 根据首尾号源的时段返回时间描述，如上午、下午、全天
     */
    private String getPeriodLabel() {
        // Only the first and last slots are compared: morning to morning gives 上午, afternoon to
        // afternoon gives 下午, and morning to afternoon gives 全天. Any other pair, such as afternoon
        // then morning or an unknown name, gives an empty string, which initView then replaces.
        List<SourceNumEntity.Param> param = sourceNum.getParam();
        SourceNumEntity.Param one = param.get(0);
        SourceNumEntity.Param many = param.get(param.size() - 1);
        if ("上午".equals(one.getSchedPeriodName()) && "上午".equals(many.getSchedPeriodName())) {
            return "上午";
        } else if ("下午".equals(one.getSchedPeriodName()) && "下午".equals(many.getSchedPeriodName())) {
            return "下午";
        } else if ("上午".equals(one.getSchedPeriodName()) && "下午".equals(many.getSchedPeriodName())) {
            return "全天";
        }
        return "";
    }

    @Override
    protected Builder configBuilder(Builder builder) {
        // Fills three quarters of the screen height and is pinned to the bottom.
        return builder
                .setLayoutId(R.layout.appointment_dialog_source_num)
                .setHeightScale(0.75f)
                .setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        sourceNum = (SourceNumEntity) getArguments().getSerializable(SCHEDULE_PARAM_KEY);
        // The treatment time is expected in yyyyMMdd form.
        Date parse = TimeUtils.string2Date(sourceNum.getScheduleParams().getTreatTime(), new SimpleDateFormat("yyyyMMdd", Locale.CHINA));
        String periodLabel = getPeriodLabel();
        // When the first and last slots give no label, the schedule's own period name is used
        // instead; if that is empty too, the heading shows only the date.
        if (StringUtils2.isEmptyOrNull(periodLabel)) {
            periodLabel = sourceNum.getScheduleParams().getSchedPeriodName();
        }
        // With a zero offset the result is the treatment date itself. It is formatted as
        // yyyy/MM/dd with a trailing space, so the period label reads as a separate word.
        String relativeDate = TimeUtils.getString(parse, new SimpleDateFormat("yyyy/MM/dd ", Locale.CHINA), 0, 24 * 60 * 60 * 1000);
        StringBuilder builder = new StringBuilder(relativeDate);
        if (!StringUtils2.isEmptyOrNull(periodLabel)) {
            builder.append(periodLabel);
        }
        ((TextView) view.findViewById(R.id.tv_source_num_date)).setText(builder.toString());

        view.findViewById(R.id.iv_source_num_red_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_source_num_confirm).setOnClickListener(this);

        timeRecycler = (RecyclerView) view.findViewById(R.id.rc_source_num_times);
        timeRecycler = (RecyclerView) view.findViewById(R.id.rc_source_num_times);
        // A slot time longer than 10 characters or containing a dash counts as a range. For
        // example, "08:00-08:30" has 11 characters and a dash, so it gives 2 columns, while plain
        // times such as "08:00" keep 3. One range anywhere is enough, because the loop stops at
        // the first match.
        List<SourceNumEntity.Param> slots = sourceNum.getParam();
        boolean isSymptom = false;
        for (int i = 0; i < slots.size(); i++) {
            if (!StringUtils2.isEmptyOrNull(slots.get(i).getTime()) && (slots.get(i).getTime().length() > 10 || slots.get(i).getTime().contains("-"))) {
                isSymptom = true;
                break;
            }
        }
        // The decoration gets the same column count as the layout manager, with spacing 15, so the
        // gaps line up with the grid.
        if (isSymptom) {
            timeRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            timeRecycler.addItemDecoration(new GridSpacingItemDecoration(2, 15));
        } else {
            timeRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
            timeRecycler.addItemDecoration(new GridSpacingItemDecoration(3, 15));
        }
        // A zero change duration makes selection updates redraw at once instead of cross-fading
        // the changed item.
        RecyclerView.ItemAnimator itemAnimator = timeRecycler.getItemAnimator();
        //将item动画时长设为0
        itemAnimator.setChangeDuration(0L);

        adapter = new SourceNumAdapter(getContext(), R.layout.appointment_item_source_num, sourceNum.getParam());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SourceNumEntity.Param>() {
            @Override
            public void onItemClick(View v, SourceNumEntity.Param item, int position) {
                // Clicking the already selected slot does nothing, so the entity is not rewritten.
                if (item.isCheck()) return;
                item.setCheck(true);
                // In schedule mode, the slot's schedule id, used count and fee overwrite the
                // schedule params only when they are non-empty, so blank slot values keep the
                // schedule's own. regFee and zzlxId are copied even when empty.
                if (Constants.funcType.equals(Constants.TYPE_SCHEDULE)) {
                    SchedulesEntity.Param scheduleParams = sourceNum.getScheduleParams();
                    if (!StringUtils2.isEmptyOrNull(item.getSchedId()))
                        scheduleParams.setSchedId(item.getSchedId());
                    if (!StringUtils2.isEmptyOrNull(item.getUsedSrcNums()))
                        scheduleParams.setUsedSrcNums(item.getUsedSrcNums());
                    if (!StringUtils2.isEmptyOrNull(item.getRegFee()))
                        scheduleParams.setTotalFee(item.getRegFee());
                    scheduleParams.setRegFee(item.getRegFee());
                    scheduleParams.setZzlxId(item.getZzlxId());
                    sourceNum.setScheduleParams(scheduleParams);
                }
                // In fee mode, the total fee is replaced only when the entity type is "2" and the
                // slot has a fee.
                if (Constants.funcType.equals(Constants.TYPE_FEE) && "2".equals(sourceNum.getType()) && !StringUtils2.isEmptyOrNull(item.getRegFee())) {
                    sourceNum.getScheduleParams().setTotalFee(item.getRegFee());
                }
                // onClick checks selectTime to decide whether confirm may proceed.
                sourceNum.setSelectTime(item.getTime());
                sourceNum.setSequence(item.getSequence());
                sourceNum.setSourceId(item.getId());
                adapter.selectPosition(position);
            }
        });
        timeRecycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_source_num_confirm) {
            // An empty selectTime means no slot was picked, so a toast is shown and the dialog
            // stays open.
            if (StringUtils2.isEmptyOrNull(sourceNum.getSelectTime())) {
                ToastUtils2.show("请选择号源");
                return;
            }
            dismissSafely();
            // Finishes any confirmation activity already in the stack, so only the newly started
            // one remains.
            if (ActivityUtils.isActivityExistsInStack(ConfirmAppointmentInfosActivity.class)) {
                ActivityUtils.finishActivity(ConfirmAppointmentInfosActivity.class);
            }
            // The slot list and encrypted data are cleared before the intent is built, so they are
            // not passed on.
            sourceNum.setParam(null);
            sourceNum.setEncryptData(null);
            Intent intent = ConfirmAppointmentInfosActivity.buildIntent(sourceNum);
            ActivityNavigator.getInstance().startIntent(getActivity(), intent);
        } else if (v.getId() == R.id.iv_source_num_red_cancel) {
            dismissSafely();
        }
    }
}
