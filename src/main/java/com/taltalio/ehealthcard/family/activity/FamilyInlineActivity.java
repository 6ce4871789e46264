/*
 * Lets the user pick family members from the summaries passed in the "family_inline" extra and add
 * them in one batch. The adapter is given the same Param objects, so changing isChecked from a row
 * tap or the select-all toggle changes what familyInlineNext later reads. familyInlineNext turns
 * checked entries into SimplyInfo records and hands them to the presenter, whose result returns
 * through addFamilyByBatchSuccess or onError.
 */
package com.taltalio.ehealthcard.family.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.adapter.FamilyInlineAdapter;
import com.taltalio.ehealthcard.home.bean.FamilyInlineEntity;
import com.taltalio.ehealthcard.home.mvp_presenter.FamilyAddPresenter;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;

import ui.TextStyleUtils;
import app.ehealth.view.AddFamilyBatchView;

import java.util.ArrayList;

public class FamilyInlineActivity extends BaseActivity<FamilyAddPresenter>
        implements BaseRecyclerAdapter.OnItemClickListener<FamilyInlineEntity.Param>, View.OnClickListener, AddFamilyBatchView {

    private ToggleButton mSelectedAll;
    private ArrayList<FamilyInlineEntity.Param> familyInlineSummary;
    private RecyclerView mRv;
    private FamilyInlineAdapter mFamilyInlineAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_family_inline;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager
                .Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("亲情账户关联", R.color.topbar_text_color_black))
                .build();
        // The extra must be present: every loop below iterates this list without a null check.
        familyInlineSummary = getIntent().getParcelableArrayListExtra("family_inline");
        mRv = findViewById(R.id.rv_family_inline_summary);
        mSelectedAll = findViewById(R.id.tb_family_inline_select_all);
        mSelectedAll.setOnClickListener(this);
        mFamilyInlineAdapter = new FamilyInlineAdapter(this, R.layout.item_family_inline, familyInlineSummary, (byte) 2);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mFamilyInlineAdapter);
        // The cast relies on the RecyclerView's item animator being a SimpleItemAnimator;
        // disabling change animations stops the cross-fade when notifyItemChanged runs on each
        // tap.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRv.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        mFamilyInlineAdapter.setOnItemClickListener(this);
    }

    /**
     * 下一步：批量添加选中的家人，未选择任何人时进入添加成员页
     */
    public void familyInlineNext(View view) {
        //1,得到所有被选择的数据源
        ArrayList<FamilyInlineEntity.SimplyInfo> postParams = new ArrayList<>();
        // Only checked entries become request records, in list order.
        for (FamilyInlineEntity.Param param : familyInlineSummary) {
            if (!param.isChecked()) continue;
            FamilyInlineEntity.SimplyInfo simplyInfo = new FamilyInlineEntity.SimplyInfo();
            simplyInfo.setName(param.getName());
            // Card type "08" puts the number in the Cszh field; every other type puts it in IdNo.
            if ("08".equals(param.getCardType())) {
                simplyInfo.setCszh(param.getCardNo());
            } else {
                simplyInfo.setIdNo(param.getCardNo());
            }
            postParams.add(simplyInfo);
        }
        // With nothing checked, no request is sent and the user goes to AddMemberActivity instead.
        if (postParams.size() > 0) {
            showDialog();
            getPresenter().addFamilyByBatch(postParams);
        } else {
            ActivityNavigator.getInstance().startActivity(this, AddMemberActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Runs after the toggle has flipped its own state, so every entry takes the toggle's new
        // value.
        for (FamilyInlineEntity.Param param : familyInlineSummary) {
            param.setChecked(mSelectedAll.isChecked());
        }
        mFamilyInlineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, FamilyInlineEntity.Param entity, int position) {
        entity.setChecked(!entity.isChecked());
        mFamilyInlineAdapter.notifyItemChanged(position);
        // Becomes true when any entry is unchecked, so the toggle ends checked only if every entry
        // is checked. For example, 2 of 3 checked gives true and the toggle is unchecked; an empty
        // list leaves it false and the toggle checked.
        boolean allSelected = false;
        for (FamilyInlineEntity.Param param : familyInlineSummary) {
            if (!param.isChecked()) allSelected = true;
        }
        mSelectedAll.setChecked(!allSelected);
    }

    @Override
    public void addFamilyByBatchSuccess() {
        dismissDialog();
        ToastUtils2.show("添加成功");
        // After the batch add, the family list opens with its update extra set to false.
        ActivityNavigator.getInstance().startIntent(this, FamilyListActivity.getIntent(false));
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        ToastUtils2.show(msg);
    }
}
