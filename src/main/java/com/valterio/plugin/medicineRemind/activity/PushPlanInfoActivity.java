package com.valterio.plugin.medicineRemind.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.adapter.PushPlanAdapter;
import com.valterio.plugin.medicineRemind.entity.DrugPushEntity.PushMsg;
import com.valterio.plugin.medicineRemind.mvp_presenter.MessagePresenter;
import com.valterio.plugin.medicineRemind.widget.StackCardLayoutManager;

import java.util.List;

import medicine.remind.view.PushMessageView;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/medicineRemind/PushPlanInfoActivity")
public class PushPlanInfoActivity extends BaseActivity<MessagePresenter> implements
    PushMessageView,
    View.OnClickListener {

  private RecyclerView cardRecycler; // 卡片列表

  private TextView tipView; // 剩余数量提示

  private PushPlanAdapter cardAdapter; // 卡片适配器

  private int totalCount;

  @Override
  protected int getLayoutResource() {
    return R.layout.medicine_activity_push_info;
  }

  /**
   * Each status update removes the last card, which is the one acted on. When no cards remain, the
   * reminder list opens; otherwise the counter shows the remaining count over the loaded total.
   */
  @Override
  public void onMessageStatusUpdated() {
    dismissDialog();
    int curNum = cardAdapter.getData().size();
    if (curNum > 0) {
      List<PushMsg> pushList = cardAdapter.getData();
      pushList.remove(curNum - 1);
      cardAdapter.notifyItemRemoved(curNum - 1);
    }
    if (cardAdapter.getData().size() == 0) {
      ActivityNavigator.getInstance().startActivity(this, DrugRemindActivity.class);
    } else {
      tipView.setText(
          String.format("%d/%d", cardAdapter.getData().size(), totalCount));
    }

  }

  @Override
  public void onPushListLoaded(List<PushMsg> pushList) {
    // The adapter is rebuilt on each load, and the total count is reset to the new list size.
    cardAdapter = new PushPlanAdapter(this,
        R.layout.medicine_item_push_plan_detail,
        pushList);
    cardRecycler.setLayoutManager(new StackCardLayoutManager());
    cardRecycler.setAdapter(cardAdapter);
    dismissDialog();
    totalCount = pushList.size();
    if (totalCount > 0) {
      tipView.setText(
          String
              .format("%d/%d", totalCount, totalCount));
    }
  }

  @Override
  public void onClick(View v) {
    // With no cards left, a prompt to add a plan is shown and no request is sent.
    if (cardAdapter.getData().size() == 0) {
      showNoPlanSnackbar();
      return;
    }
    showDialog();
    PushMsg pushMsg = cardAdapter
        .getData()
        .get(cardAdapter.getData().size() - 1);
    // Taken sends status "1" and skipped sends "2", always for the last card in the list.
    if (R.id.btn_drug_taken == v.getId()) {// 交互接口推送状态变更
      getPresenter().updateMessageStatus("1",
          pushMsg.getMessageId());
    } else if (R.id.btn_drug_pass == v.getId()) {// 交互接口推送状态变更
      getPresenter().updateMessageStatus("2",
          pushMsg.getMessageId());
    }
  }

  @Override
  public void onError(String msg) {
    dismissDialog();
    ToastUtils2.show(msg);
  }

  @Override
  protected void onInitialization(Bundle bundle) {
    new TopBarManager.Builder(getRootView())
        .setAlwaysShowRight()
        .setLeftIconRes(
            R.drawable.fast_droid_arrow_white_left)
        .build();
    cardRecycler = (RecyclerView) findViewById(
        R.id.rv_push_plan_info);
    tipView = (TextView) findViewById(
        R.id.tv_push_tip);
    findViewById(R.id.btn_drug_pass)
        .setOnClickListener(this);
    findViewById(R.id.btn_drug_taken)
        .setOnClickListener(this);
  }

  private void showNoPlanSnackbar() {
    // A duration of 0 is passed as given; the action button opens the reminder list.
    Snackbar
        .make(cardRecycler, "暂无用药提醒计划,前往添加？",
            0)
        .setAction("前往",
            new View.OnClickListener() {
              @Override
              public void onClick(
                  View v) {
                ActivityNavigator.getInstance()
                    .startActivity(PushPlanInfoActivity.this,
                        DrugRemindActivity.class);
              }
            }).show();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The list is reloaded on every resume, so cards handled elsewhere drop out and the counter
    // restarts.
    showDialog();
    getPresenter().loadPushList();
  }
}
