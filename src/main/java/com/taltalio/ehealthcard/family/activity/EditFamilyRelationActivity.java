/*
 * Lets the user rename how a family member relates to them, or unlink that member. The FamilyVO
 * read from the launch intent fills the name, icon and current honorific, and the presenter is
 * then asked for relation choices; it answers through loadRelationSuccess, modifyRelationSuccess
 * or onError. A four-column grid and the text field share currentCheckedRelation: picking a tile
 * copies its name into the field, while showing the keyboard clears both the field and the tile
 * mark. Changes are submitted through the presenter, while unlinking posts a form request directly
 * and opens the family list on success.
 */
package com.taltalio.ehealthcard.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.dialog.ConfirmDialog;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.family.adapter.EditRelationAdapter;
import com.taltalio.ehealthcard.home.bean.EditFamilyRelationEntity;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.home.mvp_presenter.FamilyRelationPresenter;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.KeyboardChangeHelper;
import com.taltalio.ehealthcard.weight.gridview.GridSpacingItemDecoration;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import ui.TextStyleUtils;
import app.ehealth.view.FamilyRelationView;

public class EditFamilyRelationActivity extends BaseActivity<FamilyRelationPresenter> implements View.OnClickListener,
        FamilyRelationView, BaseRecyclerAdapter.OnItemClickListener<EditFamilyRelationEntity.Relation>, KeyboardChangeHelper.OnKeyboardChangeListener, TextWatcher {

    /**
     * Starts as the member's honorific and is the value modifyRelation compares the input against.
     * clearCheckedRelation resets it to "", so after the keyboard has opened any non-empty input
     * counts as a change.
     */
    private String currentCheckedRelation;
    private EditText relationInput;
    private Button relationSubmit;
    private RecyclerView rvRelationSummary;

    private EditRelationAdapter mEditFamilyAdapter;
    private FamilyVO familyVO;
    /**
     * Key under which getIntent stores the FamilyVO and onInitialization reads it back.
     */
    private static final String FAMILY_EXTRA = "familyExtra";
    private KeyboardChangeHelper mKeyboardChangeListener;

    /**
     * Empties the field and the tracked relation, then unchecks the first checked tile. Stopping
     * at the first one is enough because onItemClick and loadRelationSuccess leave at most one
     * tile checked.
     */
    private void clearCheckedRelation() {
        currentCheckedRelation = "";
        relationInput.setText("");
        // The adapter is null until loadRelationSuccess has run, so only the text is cleared
        // before then.
        if (mEditFamilyAdapter == null) {
            return;
        }
        for (EditFamilyRelationEntity.Relation data : mEditFamilyAdapter.getData()) {
            if (data.isCheck()) {
                data.setCheck(false);
                mEditFamilyAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 解除关系
     */
    private void deleteRelation() {
        // Shows the progress dialog for the request. Both callbacks dismiss it before doing
        // anything else.
        showDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("familyId", familyVO.getFamily().getFamilyId());
        HttpRequestHelper.postForm("portal.family.offFamily", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtils2.show("解除失败,请稍候重试");
            }

            @Override
            public void onResponse(XBaseResponse xBaseResponse, int i) {
                dismissDialog();
                // The response can arrive after the screen has started closing; in that case it
                // neither navigates nor shows a toast.
                if (isFinishing()) {
                    return;
                }
                // "000000" is treated as success. Any other code shows the server's message
                // instead.
                if ("000000".equals(xBaseResponse.getRespCode()) && !isFinishing()) {
                    ActivityNavigator.getInstance().startIntent(EditFamilyRelationActivity.this, FamilyListActivity.getIntent(true));
                } else {
                    ToastUtils2.show(xBaseResponse.getRespMsg());
                }
            }
        });
    }

    /**
     * The FamilyVO is read back with getSerializableExtra and cast, so it travels as a
     * Serializable extra.
     */
    public static Intent getIntent(FamilyVO familyVO) {
        Intent intent = new Intent(AppUtils2.getContext(), EditFamilyRelationActivity.class);
        intent.putExtra(FAMILY_EXTRA, familyVO);
        return intent;
    }

    /**
     * 判断输入的关系是否跟初始的关系相同,
     * 如果相同执行返回操作,
     * 如果不同执行修改操作
     */
    private void modifyRelation() {
        // Trimming means surrounding spaces never count as a change. For example, "Mother "
        // against a current value of "Mother" goes back without any request.
        String inputRelation = relationInput.getText().toString().trim();
        //输入的关系与当前选中的关系做对比
        if (inputRelation.equals(currentCheckedRelation)) {
            doBack();
        } else {
            // This dialog is dismissed by modifyRelationSuccess or by onError, whichever the
            // presenter calls.
            showDialog();
            //开始修改用户的家庭关系
            getPresenter().modifyRelation(familyVO.getFamily().getFamilyId(), inputRelation);
        }
    }

    private void showDeleteConfirmDialog() {
        // The name and ID number are masked before they appear in the confirmation text.
        String userInfo = com.taltalio.ehealthcard.net.utils.StringUtils2.maskNameAndId(familyVO.getMedicalCardDTO().getName(), familyVO.getMedicalCardDTO().getIdNo());
        ConfirmDialog dialog = new ConfirmDialog.Creater()
                .setMessage("您需要解除与" + userInfo + "账户的关系吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("解除", new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        deleteRelation();
                    }
                })
                .create();
        dialog.show(this);
    }

    @Override
    public void loadRelationSuccess(List<EditFamilyRelationEntity.Relation> relationList) {
        // Marks the tile whose name equals the current honorific, so the grid opens with that tile
        // selected. If the honorific is custom or empty, no tile is checked.
        for (EditFamilyRelationEntity.Relation relation : relationList) {
            if (relation.getRelationName().equals(currentCheckedRelation)) {
                relation.setCheck(true);
                break;
            }
        }
        // The adapter is created only here, after the presenter answers, so onItemClick cannot run
        // before the relation list has loaded, and clearCheckedRelation skips the grid until then.
        mEditFamilyAdapter = new EditRelationAdapter(EditFamilyRelationActivity.this, R.layout.item_edit_family_relation, relationList);
        rvRelationSummary.setAdapter(mEditFamilyAdapter);
        mEditFamilyAdapter.setOnItemClickListener(this);
    }

    @Override
    public void modifyRelationSuccess() {
        // Closes the dialog opened by modifyRelation before leaving for the family list.
        dismissDialog();
        ToastUtils2.show("修改成功");
        //跳转到我的家庭界面
        ActivityNavigator.getInstance().startIntent(this, FamilyListActivity.getIntent(true));
    }

    @Override
    public void onClick(View v) {
        // The delete view only gets this listener when the member is not the session's current
        // card.
        switch (v.getId()) {
            case R.id.bt_edit_family_relation_submit:
                modifyRelation();
                break;
            case R.id.tv_edit_relation_delete:
                showDeleteConfirmDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is created in onInitialization and released here so it stops reporting
        // keyboard changes.
        mKeyboardChangeListener.release();
    }

    @Override
    public void onError(String e) {
        dismissDialog();
        ToastUtils2.show(e);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        //初始化标题
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_back)
                .setBackgroundColor(R.color.theme)
                .setCenterView(TextStyleUtils.createTextView("我的家人", R.color.white))
                .setLeftClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doBack();
                    }
                })
                .build();

        // Nothing checks for a missing extra; the following line dereferences the result directly.
        familyVO = (FamilyVO) getIntent().getSerializableExtra(FAMILY_EXTRA);
        MedicalCardDTO medicalCardDTO = familyVO.getMedicalCardDTO();
        //初始化数据
        ImageView ivUserIcon = findViewById(R.id.iv_edit_relation_icon);
        // A sex value of "1" selects the boy icon; any other value, including null, selects the
        // girl icon.
        ivUserIcon.setImageResource("1".equals(medicalCardDTO.getSex()) ? R.drawable.user_boy_no_shadow : R.drawable.user_girl_no_shadow);
        relationInput = findViewById(R.id.et_relation_input);
        // Registered before the initial setText below, so afterTextChanged runs for the preset
        // honorific and sets the submit button's initial enabled state.
        relationInput.addTextChangedListener(this);
        //初始化键盘变化帮助类
        mKeyboardChangeListener = new KeyboardChangeHelper(this);
        mKeyboardChangeListener.setOnKeyboardChangeListener(this);
        //初始化提交的按钮
        relationSubmit = findViewById(R.id.bt_edit_family_relation_submit);
        relationSubmit.setOnClickListener(this);
        //初始化关系显示的网格布局
        rvRelationSummary = findViewById(R.id.rv_edit_relation_summary);
        // Four relation tiles per row.
        rvRelationSummary.setLayoutManager(new GridLayoutManager(this, 4));
        rvRelationSummary.addItemDecoration(new GridSpacingItemDecoration());

        //将关系数据初始化到输入框中
        currentCheckedRelation = familyVO.getHonorific();
        if (!StringUtils2.isEmptyOrNull(currentCheckedRelation)) {
            // This must stay after relationSubmit is assigned, because setText triggers
            // afterTextChanged, which uses the button.
            relationInput.setText(currentCheckedRelation);
        }

        TextView tvUserName = findViewById(R.id.tv_edit_relation_name);
        tvUserName.setText(medicalCardDTO.getName());

        // Unlinking is offered only when the member is not the card currently active in the
        // session.
        if (!SessionManager.getInstance().isCurrentCard(familyVO.getMedicalCardDTO())) {
            //显示解除绑定按钮
            ImageView ivDelete = findViewById(R.id.tv_edit_relation_delete);
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(this);
        }

        //开始获取用户的关系数据
        getPresenter().loadRelation(medicalCardDTO.getSex());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Submit is enabled only for non-blank input. For example, "  " trims to "" and disables
        // it.
        relationSubmit.setEnabled(!StringUtils2.isEmptyOrNull(relationInput.getText().toString().trim()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_family_relation;
    }

    @Override
    public void onItemClick(View view, EditFamilyRelationEntity.Relation data, int position) {
        // Tapping the tile that is already checked leaves the field untouched.
        if (data.isCheck()) {
            return;
        }
        // Unchecks every tile before checking the tapped one, which keeps the selection to a
        // single tile.
        for (EditFamilyRelationEntity.Relation relation : mEditFamilyAdapter.getData()) {
            if (relation.isCheck()) {
                relation.setCheck(false);
            }
        }
        data.setCheck(true);
        mEditFamilyAdapter.notifyDataSetChanged();
        String relationName = data.getRelationName();
        relationInput.setText(relationName);
        // Moves the cursor to the end of the copied name so that typing appends to it.
        relationInput.setSelection(relationName.length());
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.theme;
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // When the keyboard opens, the user is taken to be typing a custom relation, so the tile
        // mark and text are cleared. Hiding the keyboard changes nothing.
        if (isShow) {
            clearCheckedRelation();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
