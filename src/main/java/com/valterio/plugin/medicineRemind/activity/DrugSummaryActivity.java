/*
 * Shows the drugs of one plan group as a list, or a tip view in place of the list when the group
 * has no drugs. The group arrives as a serialized extra, is read in onInitialization and again in
 * onNewIntent, and each time goes through showGroup, which builds the adapter on the first call
 * and refills it after that. Tapping a row or the add button opens the drug screen in edit or add
 * mode. The title bar icon opens plan editing, and back returns to an existing reminder list
 * screen.
 */
package com.valterio.plugin.medicineRemind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.adapter.MedicineSummaryAdapter;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity.PlanDetailChild;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity.PlanDetailGroup;
import com.valterio.plugin.medicineRemind.mvp_presenter.RequestPresenter;

import java.util.Map;

import app.view.listeners.ViewClickListener;
import ui.ViewInflater;

public class DrugSummaryActivity extends BaseActivity<RequestPresenter> implements View.OnClickListener {

  private TitleBar titleBar;
  private RecyclerView recyclerView;
  private MedicineSummaryAdapter adapter;
  private PlanDetailGroup planGroup;

  /**
   * Stores the group under "groupEntity", the key that onInitialization and onNewIntent read back.
   */
  public static Intent newIntent(PlanDetailGroup detailGroup) {
    Intent intent = new Intent(AppUtils2.getContext(), DrugSummaryActivity.class);
    intent.putExtra("groupEntity", detailGroup);
    return intent;
  }

  protected int getLayoutResource() {
    return R.layout.medicine_activity_drug_summary;
  }


  /**
   * Needs titleBar and recyclerView from onInitialization, so it must only run after that setup.
   * An empty child list shows the tip and hides the list.
   */
  public void showGroup(PlanDetailGroup planDetailGroup) {
    titleBar.findCustomViewById(R.id.rl_medicine_common_tip)
        .setVisibility(planDetailGroup.getChilds().size() == 0 ? View.VISIBLE : View.GONE);
    recyclerView
        .setVisibility(planDetailGroup.getChilds().size() == 0 ? View.GONE : View.VISIBLE);
    // The adapter and its listeners are created only on the first call. Later calls, such as from
    // onNewIntent, reuse it so the listeners are not attached twice.
    if (null == adapter) {
      adapter = new MedicineSummaryAdapter(this, R.layout.medicine_item_medicine_remind_summary,
          planDetailGroup.getChilds());
      adapter.setClickListener(new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
          ImageView icon = (ImageView) view;
          // The drawable level drives a toggle. Level 0 ignores the tap, level 1 becomes 3, and
          // levels 2 and 3 become 1, before the request is sent.
          int level = icon.getDrawable().getLevel();
          switch (level) {
            case 0:
              return;
            case 1:
              icon.setImageLevel(3);
              break;
            case 2:
            case 3:
              icon.setImageLevel(1);
              break;
          }
          // The icon's tag is expected to hold the request parameters as a Map, which is passed as
          // is to the presenter.
          Map params = (Map) icon.getTag();
          getPresenter().sendRequest(params);
        }
      });
      recyclerView.setAdapter(adapter);
      // A row tap opens the drug screen in "editModel" with the tapped child.
      adapter
          .setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener<PlanDetailChild>) (itemView, t, position) -> ActivityNavigator
              .getInstance().startIntent(DrugSummaryActivity.this, DrugInfoActivity.newIntent(
                  "editModel", t)));
    } else {
      // Replaces the contents of the adapter's own list rather than swapping in a new list, then
      // redraws every row.
      adapter.getData().clear();
      adapter.getData().addAll(planDetailGroup.getChilds());
      adapter.notifyDataSetChanged();
    }


  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_drug_summary_add_drug) {
      // The new child is linked to the current group so the add screen knows which plan it belongs
      // to.
      PlanDetailChild planDetailChild = new PlanDetailChild();
      planDetailChild.setGroup(planGroup);
      ActivityNavigator.getInstance()
          .startIntent(this, DrugInfoActivity.newIntent("addModel", planDetailChild));
    }
  }

  @Override
  protected void onInitialization(Bundle bundle) {
    // Assumes the extra is present, since its name is read right away for the title.
    planGroup = (PlanDetailGroup) getIntent().getSerializableExtra("groupEntity");
    // view展示
    titleBar = new TitleBar.Builder(this.getRootView())
        .setRightIconBg(R.drawable.medicine_edit_malady)
        .setTitle(planGroup.getName())
        .setCustomView(ViewInflater.inflate(R.layout.medicine_activity_common_summary_child))
        .setRightClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ActivityNavigator.getInstance().startIntent(DrugSummaryActivity.this,
                PlanInfoActivity.newIntent("editModel", planGroup));
          }
        })
        .setTitleBarClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            doBack();
          }
        })
        .build();
    // The add button lives in the activity layout, not in the title bar's custom view, so it is
    // looked up on the activity.
    findViewById(R.id.btn_drug_summary_add_drug).setOnClickListener(this);
    recyclerView = (RecyclerView) titleBar.findCustomViewById(R.id.rv_medicine_common_summary);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setNestedScrollingEnabled(false);
    showGroup(planGroup);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // 更新planGroup,展示新数据
    planGroup = (PlanDetailGroup) intent.getSerializableExtra("groupEntity");
    // The field is replaced as well, so a later add-button tap attaches new drugs to the group
    // just shown.
    showGroup(planGroup);
  }

  @Override
  protected void doBack() {
    // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing reminder list and hands
    // it the intent, instead of stacking a new copy.
    ActivityNavigator.getInstance().startActivityWithFlags(DrugSummaryActivity.this, DrugRemindActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
  }

}
