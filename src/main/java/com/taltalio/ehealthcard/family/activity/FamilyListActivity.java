/*
 * Lists the user's family members under a count header and lets the user edit a relation, open a
 * member's detail, add a member, or switch the logged-in account to another medical card.
 * requestFamilyDatas loads the list, replaces mDataSources in place and stores the count in
 * AppPreferences. A switch goes through doSwitch, which on success logs in again through
 * LoginHelper, then reloads the list and opens MainActivity. When the activity is started again
 * with the "update" extra set to true, it reloads; a MessageEvent2 with code 101 finishes it.
 */
package com.taltalio.ehealthcard.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.family.adapter.FamilyListAdapter;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.lorvivan.ehui.utils.DensityUtils;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;

import ui.TextStyleUtils;
import event.MessageEvent2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lv_family_infos)
    ListView mFamilyListInfos;

    @BindView(R.id.bt_add_members)
    Button mAddMembers;

    @BindView(R.id.tv_associated_num)
    TextView mAssociatedNum;

    /**
     * The same list instance is held by the adapter, so it must be changed in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<FamilyVO> mDataSources;
    private FamilyListAdapter mAdapter;

    private static final String UPDATE_EXTRA = "update";
    public static final int REQUEST_FOR_SWITCH = 101;

    /**
     * A true argument makes an already running instance reload in onNewIntent; false only brings
     * it forward.
     */
    public static Intent getIntent(boolean isFinishActivity) {
        Intent result = new Intent(AppUtils2.getContext(), FamilyListActivity.class);
        result.putExtra(UPDATE_EXTRA, isFinishActivity);
        return result;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_family_list;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.theme;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        // Shows a count of 0 until the first request returns.
        initCountSpn(0);

        mDataSources = new ArrayList<>();
        mAdapter = new FamilyListAdapter(getApplicationContext(), mDataSources, R.layout.item_family_list);
        mAdapter.setActionListener(new FamilyListAdapter.OnItemActionListener() {
            @Override
            public void onModify(int position) {
                Intent intent = EditFamilyRelationActivity.getIntent(mDataSources.get(position));
                ActivityNavigator.getInstance().startIntent(FamilyListActivity.this, intent);
            }

            @Override
            public void onTransfer(int position) {
                FamilyVO vo = mDataSources.get(position);
                // The branch below depends on whether this row is the current master card.
                boolean isMasterCard = SessionManager.getInstance().isMasterCardDto(vo.getMedicalCardDTO());
                boolean isClientCert = vo.getFamily() == null ? false : "03".equals(vo.getFamily().getRelationCertLevel());
                // A row holding the master card switches straight from the current card id. Any
                // other row asks for confirmation first and then switches from the master card id.
                if (isMasterCard) {
                    //说明此时操作的本人卡,先要切换到本人身份证的就诊卡
                    String fromCardId = SessionManager.getInstance().getCardIdText();
                    String toCardId = String.valueOf(vo.getMedicalCardDTO().getId());
                    doSwitch(fromCardId, toCardId);
                } else {
                    String cardName = vo.getMedicalCardDTO().getName();
                    String titleText = String.format("您确认要接管%s的账户吗？接管后，除不能使用对方账户余额外，其余功能均可正常使用。", cardName);
                    showTakeoverAndCancelDialog(titleText, position);
                }
            }
        });
        mFamilyListInfos.setAdapter(mAdapter);
        // a member's row opens the member's account detail
        mFamilyListInfos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityNavigator.getInstance().startIntent(FamilyListActivity.this, FamilyDetailInfoActivity.getIntent(FamilyListActivity.this, mDataSources.get(position)));
            }
        });

        new TopBarManager
                .Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_left)
                .setBackgroundColor(R.color.theme)
                .setCenterView(TextStyleUtils.createTextView("我的家人", R.color.white))
                .build();

        mAddMembers.setOnClickListener(this);
        requestFamilyDatas();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        setIntent(intent);
        // Only a true "update" extra triggers a reload; getIntent(false) leaves the list as it
        // was.
        if (getIntent().getBooleanExtra(UPDATE_EXTRA, false)) {
            requestFamilyDatas();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FOR_SWITCH && resultCode == RESULT_OK) {
            // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and removes the
            // activities above it.
            ActivityNavigator.getInstance().startActivityWithFlags(this, MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.getInstance().startActivityWithFlags(this, AddMemberActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * switches the current account from one medical card to another, then logs in again
     *
     * @param fromCardId
     * @param toCardId
     */
    private void doSwitch(String fromCardId, String toCardId) {
        showDialog();

        Map<String, Object> params = new HashMap<>();
        // These key spellings are sent exactly as written and form part of the request.
        params.put("fromMedicaCardlId", fromCardId);
        params.put("toMediacalCardId", toCardId);

        HttpRequestHelper.postForm("portal.family.switchFamily", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.show("切换失败,请稍候重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // A result that arrives while the activity is finishing is dropped after the
                // dialog closes.
                if (isFinishing()) {
                    return;
                }
                if (!"000000".equals(response.getRespCode())) {
                    ToastUtils2.show(response.getRespMsg());
                    return;
                }
                // Logging in again happens only after the server reports success.
                login();
            }
        });
    }

    public void requestFamilyDatas() {
        showDialog();

        HttpRequestHelper.postFormDefault("portal.family.getFamilyNew", null, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.show("获取亲情账户失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if (isFinishing()) {
                    return;
                }
                if (response == null) {
                    ToastUtils2.show("获取亲情账户失败");
                    return;
                }

                // The server message is shown when it is not empty; otherwise a fixed failure text
                // is shown.
                if (!"000000".equals(response.getRespCode())) {
                    if (!StringUtils2.isEmpty(response.getRespMsg())) {
                        ToastUtils2.show(response.getRespMsg());
                    } else {
                        ToastUtils2.show("获取亲情账户失败");
                    }
                    return;
                }
                List<FamilyVO> familyVOS = ResponseParser.parseList(response, FamilyVO.class);
                // Clearing and refilling keeps the list instance the adapter holds.
                mDataSources.clear();
                mDataSources.addAll(familyVOS);
                // Keeps the saved count in step with the list, which FamilyGuideActivity reads to
                // decide whether to show its guide.
                AppPreferences.setFamilyMemberCount(familyVOS.size());
                mAdapter.notifyDataSetChanged();
                initCountSpn(familyVOS.size());
            }
        });
    }

    private void initCountSpn(int count) {
        // Formats the associated_num string with the count, which the span below expects to appear
        // at the start of the text.
        String text = String.valueOf(getResources().getString(R.string.associated_num, count));
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Enlarges the count's digits to 40 dp: 7 spans [0,1) and 12 spans [0,2). A count of 100
        // or more still enlarges only its first two characters.
        if (count > 9) {
            builder.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(40)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(40)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The field can be null when this runs outside the bound period of the views.
        if (mAssociatedNum != null) {
            mAssociatedNum.setText(builder);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent2 messageEvent) {
        // Only code 101 closes this screen; other codes are ignored.
        if (messageEvent.code == 101) {
            finish();
        }
    }

    /**
     * show a dialog asking the user to confirm taking over the family member's account
     *
     * @param titleText
     * @param position
     */
    public void showTakeoverAndCancelDialog(final String titleText, final int position) {
        MessageDialog dialog = new MessageDialog.MessageDialogBuilder(this)
                .setCancelable(true)
                .setCancelOnTouchOutside(true)
                .setShowCancel(true)
                .setContent(titleText)
                .setConfirmText("接管")
                .setCancelText("取消")
                .setConfirmListener(new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        // The row is read by position when the user confirms, so a reload in
                        // between would pick the entry now at that position.
                        FamilyVO vo = mDataSources.get(position);
                        String fromCardId = SessionManager.getInstance().getMasterCardId();
                        String toCardId = String.valueOf(vo.getMedicalCardDTO().getId());
                        doSwitch(fromCardId, toCardId);
                    }
                })
                .create();
        dialog.show();
    }

    public void login() {
        LoginHelper.autoLogin(new LoginHelper.LoginCallback() {
            @Override
            public void loginSuccess() {
                // Reloads the list for the new identity and then opens MainActivity.
                requestFamilyDatas();
                openMainActivity();
            }

            @Override
            public void loginFail() {
                // A failed re-login calls doBack instead of opening MainActivity.
                doBack();
            }
        });
    }

    private void openMainActivity() {
        // Skipped when the activity is already finishing.
        if (!isFinishing()) {
            ActivityNavigator.getInstance().startActivityWithFlags(this, MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

}
