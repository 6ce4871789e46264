/*
 * Lets the user change the family relation of the member passed in through the intent. On start it
 * reads the FamilyVO extra, shows its current honorific, and posts a request whose response fills
 * the relation groups shown in the grid. Tapping a group picks a relation directly when it holds
 * one entry, or through a reused dialog when it holds several. The familyRelation field is the
 * shared state: changeRelateionStatus, the grid highlight and the commit button all follow it. The
 * commit button posts the member's familyId with the chosen relationId and, on a success code,
 * navigates to the family list.
 */
package com.taltalio.ehealthcard.family.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.family.adapter.FamilyRelationAdapter;
import com.taltalio.ehealthcard.family.bean.FamilyRelation;
import com.taltalio.ehealthcard.family.bean.FamilyRelationDTO;
import com.taltalio.ehealthcard.family.bean.FamilyRelationPro;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.weight.dialog.ChangeRelationDialog;

import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 修改亲情关系
 */
public class FamilyRelationModifyActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.tv_old_relation)
    TextView mOldRelation;
    @BindView(R.id.tv_new_relation)
    TextView mNewRelation;
    @BindView(R.id.bt_commit)
    Button mCommit;
    @BindView(R.id.gv_family_relations)
    GridView mFamilyRelations;
    /**
     * Shared with the adapter: the response clears and refills this same list in place, so the
     * adapter shows the new rows after notifyDataSetChanged.
     */
    private List<FamilyRelationDTO> mRelations;
    private FamilyRelationAdapter mAdapter;
    private FamilyVO mOldFamilyVO;
    /**
     * Created on the first tap on a multi-entry group and reused for every later one.
     */
    ChangeRelationDialog changeRelationDialog;
    /**
     * The chosen new relation; null means nothing is chosen, which disables the new-relation view
     * and the commit button.
     */
    private FamilyRelation familyRelation;
    /**
     * Grid position the dialog was last opened for; -1 until it first opens.
     */
    private int mDialogPosition = -1;


    /**
     * 根据是否已选新关系切换显示状态
     */
    private void changeRelateionStatus() {


        // With a choice, the old-relation view is disabled and the new one is enabled and shows
        // the chosen honorific; without one, the states swap and the new text is cleared.
        if (familyRelation != null) {

            mOldRelation.setEnabled(false);
            mNewRelation.setEnabled(true);
            mNewRelation.setText(familyRelation.getToHonorific());
        } else {
            mOldRelation.setEnabled(true);
            mNewRelation.setEnabled(false);
            mNewRelation.setText("");
        }

    }

    /**
     * The FamilyVO is stored under "KEY_FAMILYVO", the key onInitialization reads it back from.
     */
    public static Intent getIntent(Context context, FamilyVO familyVO) {
        Intent intent = new Intent(context, FamilyRelationModifyActivity.class);
        intent.putExtra("KEY_FAMILYVO", familyVO);
        return intent;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            mOldFamilyVO = (FamilyVO) intent.getSerializableExtra("KEY_FAMILYVO");
        }

        new TopBarManager.Builder(getRootView()).setLeftIconRes(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white).setCenterView(TextStyleUtils.createTextView("修改家庭关系", R.color.topbar_text_color_black)).build();
        // The grid starts empty and stays empty until requestFamilyDatas gets a response.
        mRelations = new ArrayList<>();
        mAdapter = new FamilyRelationAdapter(getApplicationContext(), mRelations, R.layout.item_family_relation);
        mFamilyRelations.setAdapter(mAdapter);
        mFamilyRelations.setOnItemClickListener(this);
        mCommit.setOnClickListener(this);
        // Commit stays disabled until a relation is picked, so a click cannot send an empty
        // choice.
        mCommit.setEnabled(false);
        mOldRelation.setEnabled(true);
        mOldRelation.setText(mOldFamilyVO.getHonorific());
        // Called after the adapter is attached so the response has a list and adapter to fill.
        requestFamilyDatas();


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        // The position indexes mRelations, the same list that backs the adapter.
        FamilyRelationDTO dto = mRelations.get(position);
        if (dto.getLstFamilyRelation() != null) {
            // 有多个亲情选项时弹框选择
            if (dto.getLstFamilyRelation().size() > 1) {
                // Clearing the old choice first means closing the dialog without picking leads the
                // dismiss listener to remove the highlight and disable commit.
                familyRelation=null;
                showChangeRelationDialog(dto.getLstFamilyRelation(), position);
            } else if (dto.getLstFamilyRelation().size() == 1) {

                // A single-entry group is chosen at once, with no dialog, and its grid item is
                // highlighted.
                familyRelation = dto.getLstFamilyRelation().get(0);
                changeRelateionStatus();
                mCommit.setEnabled(true);
                mAdapter.setSelectedPosition(position);
                mAdapter.notifyDataSetChanged();

            } else {
                // An empty relation list gets the same reset as a null one: a toast, no highlight,
                // commit disabled.
                showToast("未找到改亲情关系");
                mCommit.setEnabled(false);
                mAdapter.setSelectedPosition(-1);
                familyRelation = null;
                changeRelateionStatus();
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mCommit.setEnabled(false);
            familyRelation=null;
            changeRelateionStatus();
            showToast("未找到改亲情关系");
            mAdapter.setSelectedPosition(-1);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 弹出选择框
     */
    public void showChangeRelationDialog(List<FamilyRelation> relations, final int position) {
        // The dialog and its listeners are built only once. The dismiss listener reads the
        // position stored on each call, so it highlights the grid item the dialog was opened for.
        mDialogPosition = position;
        if (changeRelationDialog == null) {
            changeRelationDialog = new ChangeRelationDialog(this);
            // A pick stores the relation and dismisses the dialog. Both a pick and a cancel then
            // reach onDismiss, which sets the highlight and the commit button.
            changeRelationDialog.setListener(new ChangeRelationDialog.OnRelationClickListener() {
                @Override
                public void onClick(FamilyRelation relation) {
                    familyRelation = relation;
                    changeRelateionStatus();
                    changeRelationDialog.dismiss();
                }
            });

            changeRelationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (familyRelation != null) {
                        mCommit.setEnabled(true);
                        changeRelateionStatus();
                        // Reads the field rather than the captured position, since this listener
                        // is built only on the first call.
                        mAdapter.setSelectedPosition(mDialogPosition);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        familyRelation=null;
                        changeRelateionStatus();
                        mAdapter.setSelectedPosition(-1);
                        mCommit.setEnabled(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

        }

        // The dialog's choices are replaced on every open with the tapped group's list.
        changeRelationDialog.setRelations(relations);
        changeRelationDialog.show();
    }

    /**
     * 加载所有关系
     */
    private void requestFamilyDatas() {
        // Loading dialog; both callbacks dismiss it.
        showDialog();
        HashMap<String, String> param = new HashMap<>();
        HttpRequestHelper.postForm("portal.family.getListFixedReleation", param, true, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dismissDialog();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // Stops once the activity is finishing, so no views or adapter are updated after
                // the dialog is dismissed.
                if (isFinishing()) {
                    return;
                }
                if (response != null) {
                    FamilyRelationPro pro = ResponseParser.parseObject(response, FamilyRelationPro.class);
                    if (pro != null) {
                        // A null response, parse result or element list each shows the same
                        // failure toast and leaves the grid as it was.
                        if (pro.getLstFamilyRelationElement() != null) {
                            mRelations.clear();
                            mRelations.addAll(pro.getLstFamilyRelationElement());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils2.show("家庭成员关系表获取失败");
                        }
                    } else {
                        ToastUtils2.show("家庭成员关系表获取失败");
                    }
                } else {
                    ToastUtils2.show("家庭成员关系表获取失败");
                }

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_family_modify_relation;
    }

    @Override
    public void onClick(View v) {
        // Only mCommit registers this listener. With no relation chosen, modifyFamilyRelation does
        // nothing.
        modifyFamilyRelation(familyRelation);
    }

    /**
     * 保存修改后的亲情关系
     */
    private void modifyFamilyRelation(FamilyRelation familyRelation) {
        // Sends nothing without a chosen relation and the member passed in through the intent.
        if (familyRelation != null && mOldFamilyVO != null) {
            showDialog();
            HashMap<String, String> map = new HashMap<>();
            // The member is identified by its family id and the new relation by its relation id.
            map.put("familyId", mOldFamilyVO.getFamily().getFamilyId());
            map.put("relationId", familyRelation.getRelationId());
            HttpRequestHelper.postForm("portal.family.modifyFamilyRelation", map, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissDialog();
                    ToastUtils2.show("操作失败，请稍候重试");


                }

                @Override
                public void onResponse(XBaseResponse response, int id) {
                    dismissDialog();
                    if (isFinishing()) {
                        return;
                    }

                    // Only "000000" counts as success. Any other code shows the server's message
                    // and the screen stays open.
                    if ("000000".equals(response.getRespCode())) {
                        ToastUtils2.show("修改成功");
                        ActivityNavigator.getInstance().startIntent(FamilyRelationModifyActivity.this, FamilyListActivity.getIntent(true));

                    } else {
                        ToastUtils2.show(response.getRespMsg());
                    }

                }
            });
        }
    }
}
