/*
 * A form to add or edit a medication plan group: its name, start date, cycle length and ring flag.
 * The "model" extra picks the mode. Edit mode fills the form from the passed group and shows a
 * delete icon; add mode starts a new group with status "0". Submitting copies changed values into
 * the group and asks the presenter to save only if something changed. The presenter then reports
 * back through onPlanSaved, onPlanDeleted or onError. A loading dialog is shown before each
 * presenter call.
 */
package com.valterio.plugin.medicineRemind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.lorvivan.ehui.ui.dialog.ConfirmDialog;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.DateUtils;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.mvp_presenter.PlanGroupPresenter;
import com.valterio.plugin.medicineRemind.widget.pickerView.view.OptionsPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import medicine.remind.view.PlanGroupView;
import helper.DateFormatter;
import ui.ViewInflater;
import app.view.listeners.DateViewListener;
import app.view.listeners.IntsViewListener;
import picker.OptionsPickerBuilder;
import picker.TimePickerBuilder;

public class PlanInfoActivity extends BaseActivity<PlanGroupPresenter> implements
    View.OnClickListener, PlanGroupView {

  private DrugDetailEntity.PlanDetailGroup planGroup; // 数据对象，从上个页面传递下来的
  private TitleBar titleBar; // 标题栏
  // 基本信息控件缓存
  private TextView dateView; // 日期选择控件
  private EditText nameEdit; // 计划名称编辑框
  private TextView cyclesView; // 周期选择控件
  private Switch ringSwitch; // 提醒铃声开关
  // 选项数据源缓存
  private List<String> cycleOptions; // 周期选项
  // 日期格式化对象缓存
  private SimpleDateFormat dateFormat;

  private ConfirmDialog confirmDialog; // 删除计划对话框

  /**
   * Replaced in onInitialization by the "model" extra.
   */
  private String mode = "addModel";

  @Override
  protected int getLayoutResource() {
    return R.layout.medicine_activity_plan_infos;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (R.id.rl_create_remind_date == id) {// 点击用药开始日期控件
      showDatePicker();
    } else if (R.id.rl_malady_infos_cycles == id) {// 点击用药周期控件
      showCyclePicker();
    } else if (R.id.btn_plan_info_submit == id) {// 点击提交
      submitPlan();
    }
  }

  @Override
  public void onError(String msg) {
    // Closes the loading dialog opened before the save or delete call, then shows the message.
    dismissDialog();
    ToastUtils2.show(msg);
  }

  @Override
  protected void onInitialization(Bundle bundle) {
    //1. 获取页面模式
    mode = getIntent().getStringExtra("model");
    // 2.页面构建
    titleBar = new TitleBar.Builder(getRootView())
        .setRightIconBg(isEditMode() ? R.drawable.medicine_delete_icon : 0)
        .setTitle(isEditMode() ? "编辑计划" : "新增计划")
        .setCustomView(ViewInflater
            .inflate(R.layout.medicine_activity_malady_infos_child))
        .setRightClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Stops a second delete prompt from opening while one is still on screen.
            if (confirmDialog != null && confirmDialog.isVisible()) {
              return;
            }
            showDeleteConfirm();
          }
        })
        .build();
    // 日期控件
    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    dateView = (TextView) titleBar
        .findCustomViewById(R.id.tv_malady_infos_date);
    // 计划名称控件
    nameEdit = (EditText) titleBar
        .findCustomViewById(R.id.et_malady_plan_name);
    ringSwitch = (Switch) titleBar.findCustomViewById(R.id.switch_ring);
    // 用药周期文本显示控件
    cyclesView = (TextView) titleBar
        .findCustomViewById(R.id.tv_malady_infos_cycles);
    // 周期选择图标控件
    titleBar.findCustomViewById(R.id.iv_malady_infos_cycles_icon)
        .setOnClickListener(this);
    // 用药日期布局控件
    titleBar.findCustomViewById(R.id.rl_create_remind_date)
        .setOnClickListener(this);
    // 用药周期布局控件
    titleBar.findCustomViewById(R.id.rl_malady_infos_cycles)
        .setOnClickListener(this);
    // 表单提交按钮控件
    Button submitButton = (Button) findViewById(R.id.btn_plan_info_submit);
    submitButton.setOnClickListener(this);
    submitButton.setText(isEditMode() ? "完成" : "添加药品");
    // 3.编辑模式额外处理
    dateView.setText(dateFormat.format(Calendar.getInstance(Locale.CHINA).getTime()));
    if (isEditMode()) {
      // 加载初始数据
      planGroup = (DrugDetailEntity.PlanDetailGroup) getIntent()
          .getSerializableExtra("groupEntity");
      nameEdit.setText(planGroup.getName());
      // Puts the cursor at the end of the loaded name.
      nameEdit.setSelection(planGroup.getName().length());
      dateView.setText(DateFormatter
          .formatDate(planGroup.getStartDate()));
      // A cycle of 0 shows the long-term label; any other value shows as days, for example 7
      // becomes "7 天".
      cyclesView.setText(
          planGroup.getCycles() == 0 ? "长期"
              : String.format("%d 天", planGroup.getCycles()));
      // Only a ring flag of "1" turns the switch on.
      ringSwitch.setChecked("1".equals(planGroup.getRingFlag()));
    } else {
      planGroup = new DrugDetailEntity.PlanDetailGroup();
      planGroup.setStatus("0");
    }
  }

  /**
   * Uses the group passed in by the presenter, which shadows the field. In edit mode it returns to
   * the list; in add mode the new plan goes straight on to adding its first drug.
   */
  @Override
  public void onPlanSaved(DrugDetailEntity.PlanDetailGroup planGroup) {
    dismissDialog();
    // 编辑页面返回列表页
    if (isEditMode()) {
      ActivityNavigator.getInstance().startActivityWithFlags(this, DrugRemindActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
    // 新增页面跳转药品添加页
    else {
      DrugDetailEntity.PlanDetailChild chlid = new DrugDetailEntity.PlanDetailChild();
      chlid.setGroup(planGroup);
      ActivityNavigator.getInstance()
          .startIntent(this, DrugInfoActivity.newIntent("addModel", chlid));
    }
  }

  @Override
  public void onPlanDeleted() {
    ToastUtils2.show("删除成功");
    ActivityNavigator.getInstance().startActivityWithFlags(this, DrugRemindActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
  }

  /**
   * 执行表单提交
   */
  private void submitPlan() {
    String name = nameEdit.getText().toString();
    // Removes the dashes so the text can be compared with the stored start date format.
    String date = dateView.getText().toString().replace("-", "");
    // Turns the displayed cycle label back into the int that is compared with getCycles().
    int cycles = DateFormatter.parseCycles(cyclesView.getText().toString());
    String ringFlag = ringSwitch.isChecked() ? "1" : "0";

    // An empty or null name stops the submit before anything in the group is changed.
    if (StringUtils2.isEmptyOrNull(name)) {
      ToastUtils2.show("请输入计划名称");
      return;
    }
    // Each differing field is written into planGroup. If none differs, no request is made and the
    // screen just goes back.
    boolean isChanged = false;
    if (!name.equals(planGroup.getName())) {
      planGroup.setName(name);
      isChanged = true;
    }
    if (!date.equals(planGroup.getStartDate())) {
      planGroup.setStartDate(date);
      isChanged = true;
    }
    if (cycles != planGroup.getCycles()) {
      planGroup.setCycles(cycles);
      isChanged = true;
    }
    if (!ringFlag.equals(planGroup.getRingFlag())) {
      planGroup.setRingFlag(ringFlag);
      isChanged = true;
    }
    if (isChanged) {
      // The loading dialog stays up until onPlanSaved or onError closes it.
      showDialog();
      getPresenter().savePlan(planGroup);
    } else {
      this.doBack();
    }
  }


  public static Intent newIntent(String mode,
      DrugDetailEntity.PlanDetailGroup group) {

    Intent intent = new Intent(AppUtils2.getContext(),
        com.valterio.plugin.medicineRemind.activity.PlanInfoActivity.class);
    intent.putExtra("model", mode);

    // The group is optional; add mode passes none.
    if (group != null) {
      intent.putExtra("groupEntity", group);
    }
    return intent;
  }

  private boolean isEditMode() {
    // True for "editModel" and false for "addModel", because only the first is a suffix of
    // "editModel".
    return "editModel".endsWith(mode);
  }

  /**
   * 显示周期选择对话框
   */
  private void showCyclePicker() {
    // The nine labels are built on the first use and kept for later pickers.
    if (null == cycleOptions) {
      cycleOptions = new ArrayList<>();
      cycleOptions.add("长期");
      cycleOptions.add("3 天");
      cycleOptions.add("1 周");
      cycleOptions.add("2 周");
      cycleOptions.add("3 周");
      cycleOptions.add("1 个月");
      cycleOptions.add("2 个月");
      cycleOptions.add("3 个月");
      cycleOptions.add("半年");
    }
    OptionsPickerView pickerView = new OptionsPickerBuilder(this,
        new IntsViewListener() {
          @Override
          public void onIntsViewChanged(int option1, int option2, int option3,
              View v) {
            // Only the first-level index is used. The label itself becomes the displayed text,
            // which submitPlan later parses.
            cyclesView
                .setText(cycleOptions.get(option1));
          }
        }).setBackgroundAlpha(0.7f)
        .setTextScale(1f)
        .setTitleText("选择周期")
        .setContentTextSize(22)
        .setLineSpacing(3.0f)
        .build();
    List<String> options1Items = new ArrayList<String>();
    options1Items.addAll(cycleOptions);
    pickerView.setSingleLevelData(cycleOptions);
    pickerView.show();
  }

  /**
   * 显示日期选择对话框
   */
  private void showDatePicker() {
    //选取开始日期
    Calendar startDate = Calendar.getInstance(Locale.CHINA);
    // The range runs from now to 365 steps of 86400000 ms, one day each, so any start date within
    // a year can be chosen.
    startDate.setTime(DateUtils.now());
    Calendar endDate = Calendar.getInstance(Locale.CHINA);
    endDate.setTime(DateUtils
        .addTime(startDate.getTime(), 365L,
            86400000));
    new TimePickerBuilder(this,
        new DateViewListener() {
          @Override
          public void onDateViewChanged(Date date, View v) {
            // Uses the shared yyyy-MM-dd formatter so that submitPlan's dash stripping gives the
            // stored form.
            dateView
                .setText(DateUtils.format(date, dateFormat, 0L,
                    86400000));
          }
        }).setDimAmount(0.7f)
        .setLineSpacing(2.0f)
        .setRange(startDate,
            endDate)
        .setTitleText("开始时间")
        .build().show();
  }

  /**
   * 删除选项对话框
   */
  private void showDeleteConfirm() {
    // Built once and reused on later delete taps.
    if (confirmDialog == null) {
      confirmDialog = new ConfirmDialog.Creater()
          .setTitle("温馨提示")
          .setMessage("是否删除计划详情信息")
          .setNegativeButton("是",
              new View.OnClickListener() {
                @Override
                public void onClick(
                    View v) {
                  // Shows the loading dialog, then asks the presenter to delete the current group.
                  // onPlanDeleted or onError follows.
                  showDialog();
                  getPresenter()
                      .deletePlan(planGroup);
                }
              }).create();
    }
    confirmDialog.show(this);
  }
}
