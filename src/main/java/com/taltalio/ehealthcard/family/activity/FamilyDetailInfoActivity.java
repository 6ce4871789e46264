/*
 * Shows one linked family member's account: the name, a masked card number and a paged list of
 * transfer records, with actions to edit the relationship, recharge, transfer, switch to that
 * account or remove the link. onInitialization reads the FamilyVO extra and decides whether the
 * member is the user's own master card. It then sets up the switch checkbox and top bar, and
 * initUserInfos wires up the list. reqTransRecord pages through records using mPage and
 * mNeedRefresh, which it shares with the refresh/load-more listener and the event subscriber.
 * Removing the link and switching are form posts: success opens the family list, or re-logs in and
 * opens the main screen.
 */
package com.taltalio.ehealthcard.family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.family.adapter.FamilyTransAdapter;
import com.taltalio.ehealthcard.family.bean.FamilyTransDTO;
import com.taltalio.ehealthcard.home.RechargeActivity;
import com.taltalio.ehealthcard.home.activity.RealNameVerifyStepActivity;
import com.taltalio.ehealthcard.home.activity.TransferFamilyActivity;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.home.bean.RealNameVerifyInfo;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

import event.MessageEvent2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import ui.TextStyleUtils;

/**
 * Serves both view clicks and the confirm button of mSweetAlertDialog, whose action is picked
 * through dialogType.
 */
public class FamilyDetailInfoActivity extends BaseActivity implements View.OnClickListener, MessageDialog.OnButtonClickListener {
    /**
     * The dialog confirm handler compares dialogType against these values to route the click.
     */
    private static final int DIALOG_TYPE_DISSOCIATE = 1;
    private static final int DIALOG_TYPE_SWITCH = 2;
    // 接管
    private static final int DIALOG_TYPE_TAKE_OVER = 3;
    /**
     * True when the shown member's card id equals the session's master card id. It is set once in
     * onInitialization and lets the user switch, hides the remove-link action and skips the
     * certification check.
     */
    boolean isSelf = false;
    @BindView(R.id.item_name_tv)
    TextView mUserName;
    @BindView(R.id.item_idno_tv)
    TextView mIDNo;
    @BindView(R.id.bt_edit)
    ImageView mEdit;
    @BindView(R.id.cb_switch_account)
    CheckBox mSwitchAccount;
    @BindView(R.id.bt_recharge)
    Button mRecharge;
    @BindView(R.id.bt_tranfer)
    Button mTranfer;
    @BindView(R.id.rc_tran_record)
    RecyclerViewWithRefresh mRecyclerViewWithRefresh;
    private FamilyVO mFamilyDetailVO;
    MessageDialog mRealNameDialog;
    MessageDialog mSwitchDialog;
    /**
     * Picks what the shared confirm dialog does; the top-bar action sets it to
     * DIALOG_TYPE_DISSOCIATE before showing the dialog.
     */
    private int dialogType;
    // 解除关联,切换弹窗
    private MessageDialog mSweetAlertDialog;
    private FamilyTransAdapter mAdapter;
    private List<FamilyTransDTO> dataSources;
    /**
     * Cleared when a request starts and set again when an error or a refresh reply arrives; while
     * true on a successful reply, the list is emptied before new rows are added.
     */
    private boolean mNeedRefresh = true;
    private boolean mCanGetData = true;
    // 第几页
    private int mPage = 1;
    // 每页条数
    private int mCount = 20;

    /**
     * onInitialization reads the member back through getSerializableExtra under the same
     * "KEY_FAMILYVO" key, so both must stay in step.
     */
    public static Intent getIntent(Context context, FamilyVO ftp) {
        Intent intent = new Intent(context, FamilyDetailInfoActivity.class);
        intent.putExtra("KEY_FAMILYVO", ftp);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_family_detail_info;
    }

    /**
     * 初始化用户信息和交易记录列表
     */
    private void initUserInfos() {
        // With no member passed, neither the adapter nor dataSources is created.
        if (mFamilyDetailVO == null) {
            return;
        }
        String username = mFamilyDetailVO.getMedicalCardDTO().getName();
        username = StringUtils2.formatName(username, mFamilyDetailVO.getHonorific());
        mUserName.setText(username);
        mIDNo.setText(StringUtils2.maskCardNo(mFamilyDetailVO.getMedicalCardDTO().getCardNo()));

        dataSources = new ArrayList<>();
        // dataSources is the list handed to the adapter; reqTransRecord changes it in place and
        // then calls notifyDataSetChanged.
        mAdapter = new FamilyTransAdapter(this, (ArrayList) dataSources);

        mRecyclerViewWithRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh sets the flag so reqTransRecord restarts at page 1 and
                // replaces the rows; load-more leaves it as it is and asks for the current mPage.
                mNeedRefresh = true;
                reqTransRecord();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                reqTransRecord();
            }
        });
        mRecyclerViewWithRefresh.setAdapter(mAdapter);


    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mFamilyDetailVO = (FamilyVO) intent.getSerializableExtra("KEY_FAMILYVO");

            if (mFamilyDetailVO != null) {
                // The numeric card id is turned into a string with + "" so it can be compared with
                // the session's master card id string.
                if (mFamilyDetailVO.getMedicalCardDTO() != null && SessionManager.getInstance().getMasterCardId().equals(mFamilyDetailVO.getMedicalCardDTO().getId() + "")) {
                    isSelf = true;
                }
                if (mFamilyDetailVO.getFamily() != null) {
                    // The checkbox starts checked only when enableSwitch allows switching; without
                    // a family record it keeps the state from the layout.
                    mSwitchAccount.setChecked(enableSwitch());
                }

                // Only a master-card session, or a member who is the user's own card, sees the
                // switch checkbox.
                if (SessionManager.getInstance().isMasterCard() || isSelf) {
                    mSwitchAccount.setVisibility(View.VISIBLE);
                } else {
                    mSwitchAccount.setVisibility(View.GONE);
                }

                // The first page is requested here, before initUserInfos runs; the reply comes
                // back later through the callback.
                reqTransRecord();
            }
        }


        TopBarManager.Builder builder = new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("账户详情", R.color.topbar_text_color_black));
        // The remove-link action is offered only for members other than the user's own card.
        if (!isSelf) {
            builder.setTitleWithColor("解除关联", R.color.text_common).setRightClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mFamilyDetailVO == null) {
                        return;
                    }
                    dialogType = DIALOG_TYPE_DISSOCIATE;
                    mSweetAlertDialog.setContent("确定要解除关联？");
                    mSweetAlertDialog.show();
                }
            });
        }
        builder.build();

        // The top-bar click reads mSweetAlertDialog only when tapped, and by then this line has
        // assigned it.
        mSweetAlertDialog = new MessageDialog.MessageDialogBuilder(this)
                .setCancelable(false)
                .setCancelOnTouchOutside(false)
                .setShowCancel(true)
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmListener(this)
                .create();
        mEdit.setOnClickListener(this);
        mRecharge.setOnClickListener(this);
        mTranfer.setOnClickListener(this);
        mSwitchAccount.setOnClickListener(this);

        initUserInfos();

    }

    /**
     * 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent2 event) {
        // An event with code 121 reloads the record list from page 1.
        if (event.code == 121) {
            mNeedRefresh = true;
            reqTransRecord();
        }
    }


    /**
     * 判断是否可用切换账户
     */
    private boolean enableSwitch() {
        // At certification level 3, switching is allowed when the family's relation level is "03",
        // the member record allows it, or it is the user's own card. At any other level only the
        // own card qualifies. The level-3 branch reads getFamily(), so it needs a family record.
        if (SessionManager.getInstance().getCertLevelCode() == 3) {
            return "03".equals(mFamilyDetailVO.getFamily().getRelationCertLevel()) ||
                    mFamilyDetailVO.isEnableSwitch() || isSelf;


        } else {
            return isSelf;
        }
    }

    /**
     * 是否已完成高级实名认证
     */
    public boolean checkQauth() {
        // Returns true only when checkLoginAndBindCard passes and the session's certification
        // level code is 3.
        if (SessionManager.getInstance().checkLoginAndBindCard(this, true)) {
            if (SessionManager.getInstance().getCertLevelCode() == 3) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        FamilyVO familyVo = null;
        Intent intent = null;
        switch (v.getId()) {

            case R.id.bt_edit:
                //修改关系
                familyVo = mFamilyDetailVO;
                if (familyVo == null) {
                    return;
                }
                intent = FamilyRelationModifyActivity.getIntent(this, familyVo);
                ActivityNavigator.getInstance().startIntent(this, intent);
                break;
            //充值
            case R.id.bt_recharge:
                // Recharge and transfer both pass the member under the "familyVO" extra; only
                // transfer first requires checkLogin to pass.
                intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("familyVO", mFamilyDetailVO);
                ActivityNavigator.getInstance().startIntent(this, intent);
                break;
            //转账
            case R.id.bt_tranfer:
                if (mFamilyDetailVO == null) {
                    return;
                }
                if (SessionManager.getInstance().checkLogin(this)) {
                    intent = new Intent(this, TransferFamilyActivity.class);
                    intent.putExtra("familyVO", mFamilyDetailVO);
                    ActivityNavigator.getInstance().startIntent(this, intent);
                }
                break;
            case R.id.cb_switch_account:
                //切换账户
                //去判断是不是有权利.
                mSwitchAccount.setChecked(enableSwitch());

                // Users who are certified or own the card switch at once when allowed and
                // otherwise get the take-over dialog; all other users get the real-name prompt.
                if ((checkQauth() || isSelf)) {
                    if (mSwitchAccount.isChecked()) {
                        doSwitch(mFamilyDetailVO.getMedicalCardDTO().getId());
                    } else {
                        showSwitchDialog();
                    }
                } else {
                    showReannameDialog();
                }
                break;
        }
    }

    /**
     * 解除关联
     */
    private void doDissociate() {
        // Posts the family id to portal.family.offFamily while the loading dialog shows; a
        // "000000" reply opens the family list, and any other reply shows the server's message.
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("familyId", mFamilyDetailVO.getFamily().getFamilyId());

        HttpRequestHelper.postForm("portal.family.offFamily", map, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.show("解除失败,请稍候重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // The dialog is dismissed before this check, so it closes even if the activity is
                // finishing.
                if (isFinishing()) {
                    return;
                }
                if ("000000".equals(response.getRespCode())) {
                    openFamilyList();
                } else {
                    ToastUtils2.show(response.getRespMsg());
                }
            }
        });
    }

    /**
     * 切换
     */
    private void doSwitch(long mediacalCardId) {
        // Asks the server to move from the session's current card to mediacalCardId; a "000000"
        // reply leads to login(), which logs in again and opens the main screen.
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("fromMedicaCardlId", SessionManager.getInstance().getCurrentCardId());
        map.put("toMediacalCardId", String.valueOf(mediacalCardId));

        HttpRequestHelper.postForm("portal.family.switchFamily", map, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.show("切换失败,请稍候重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();

                // A reply that comes back while the activity is finishing is dropped after the
                // loading dialog closes.
                if (isFinishing()) {
                    return;
                }
                if ("000000".equals(response.getRespCode())) {
                    login();
                } else {
                    ToastUtils2.show("切换失败,请稍候重试");
                }
            }
        });
    }

    /**
     * 对话框点击事件
     */
    @Override
    public void onClick(MessageDialog button) {
        // Only the dissociate path sets dialogType here, so the switch and take-over branches
        // are reached only if something else sets them.
        if (dialogType == DIALOG_TYPE_DISSOCIATE) {
            doDissociate();
        } else if (dialogType == DIALOG_TYPE_SWITCH) {
            doSwitch(mFamilyDetailVO.getMedicalCardDTO().getId());
        } else if (dialogType == DIALOG_TYPE_TAKE_OVER) {
            // Take-over starts verification for the member's name and id number, with the member's
            // card id and family id attached.
            MedicalCardDTO medicalCard = mFamilyDetailVO.getMedicalCardDTO();
            RealNameVerifyInfo value = new RealNameVerifyInfo(medicalCard.getName(), medicalCard.getIdNo(),
                    2, 1);
            value.setMedicalCardId(mFamilyDetailVO.getMedicalCardDTO().getId());
            value.setFamilyId(mFamilyDetailVO.getFamily().getFamilyId());
            Intent intent = RealNameVerifyStepActivity.getIntent(this, value);
            ActivityNavigator.getInstance().startIntent(this, intent);
        }
    }

    /**
     * 转账记录
     */
    private void reqTransRecord() {
        // Clears the flag for the request in flight; the error callback sets it back to true, and
        // the reply callback keeps it set for a refresh.
        final boolean refresh = mNeedRefresh;
        // The flag is copied into a final local so the callback knows whether this request was a
        // refresh, even if the field has changed by the time the reply arrives.
        if (refresh) {
            mPage = 1;
        }
        mNeedRefresh = false;

        Map<String, String> page = new HashMap<>();
        // Query: the member's user and card ids, the family id when there is one, and a window of
        // mCount rows starting at (mPage-1)*mCount; e.g. page 2 asks for start 20, count 20.
        page.put("userId", String.valueOf(mFamilyDetailVO.getMedicalCardDTO().getUserId()));
        page.put("cardId", String.valueOf(mFamilyDetailVO.getMedicalCardDTO().getId()));
        if (mFamilyDetailVO.getFamily() != null) {
            page.put("familyId", mFamilyDetailVO.getFamily().getFamilyId());
        }
        page.put("start", (mPage -1) * mCount + "");
        page.put("count", mCount + "");


        HttpRequestHelper.postForm("portal.app.familyTransList", page, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // 出错只能刷新 或者等待 再次加载
                mNeedRefresh = true;
                // With the flag set again, the next call, whether a refresh or a load-more, starts
                // from page 1 and replaces the list; finishLoading stops the list's loading state.
                mRecyclerViewWithRefresh.finishLoading();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();

                if (isFinishing()) {
                    return;
                }
                // A refresh reply keeps the flag set so the check below replaces the list; a
                // load-more reply adds to it.
                mNeedRefresh = mNeedRefresh || refresh;
                mRecyclerViewWithRefresh.finishLoading();

                if (response == null) {
                    return;
                }

                if ("000000".equals(response.getRespCode())) { // 成功
                    // The list is cleared once for a refresh reply and the flag is dropped, so the
                    // rows added below form a new first page.
                    if (mNeedRefresh) {
                        if (dataSources != null) {
                            dataSources.clear();
                            mNeedRefresh = false;
                        }
                    }
                    // 获取指定类型的值

                    ArrayList<FamilyTransDTO> localTemps = ResponseParser.parseList(response, FamilyTransDTO.class);
                    if (localTemps != null && localTemps.size() > 0) {
                        for (FamilyTransDTO transDTO : localTemps) {
                            // Rows whose sending card number matches the member's card number are
                            // marked with setSelf(true) before they reach the adapter.
                            if (transDTO.getFromCardNo().equals(mFamilyDetailVO.getMedicalCardDTO().getCardNo())) {
                                transDTO.setSelf(true);
                            }
                        }
                        dataSources.addAll(localTemps);
                        // The page number moves on only when rows arrive, so an empty reply makes
                        // the next load-more ask for the same page.
                        mPage++;
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A reply code other than "000000" shows the server's message and leaves the
                    // list as it is.
                    ToastUtils2.show(response.getRespMsg());
                }
            }
        });
    }

    /**
     * Opens the family list after the link is removed, unless the activity is already finishing or
     * destroyed.
     */
    private void openFamilyList() {
        if (isFinishing()) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        Intent intent = FamilyListActivity.getIntent(true);
        ActivityNavigator.getInstance().startIntent(this, intent);
    }

    /**
     * 实名认证
     */
    public void showReannameDialog() {
        // Built on first use and reused. Its confirm button starts real-name verification for the
        // session's own name and id number, with request code 129.
        if (mRealNameDialog == null) {
            mRealNameDialog = new MessageDialog.MessageDialogBuilder(this)
                    .setCancelable(false)
                    .setCancelOnTouchOutside(false)
                    .setShowCancel(true)
                    .setContent("您需要进行高级实名认证才能使用该功能，是否前往认证？")
                    .setConfirmText("认证")
                    .setCancelText("取消")
                    .setConfirmListener(new MessageDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(MessageDialog v) {
                            RealNameVerifyInfo value = new RealNameVerifyInfo(SessionManager.getInstance().getDisplayName(), SessionManager.getInstance().getIdNo(),
                                    1, 1);
                            Intent intent = RealNameVerifyStepActivity.getIntent(FamilyDetailInfoActivity.this, value);
                            ActivityNavigator.getInstance().startActivityForResult(FamilyDetailInfoActivity.this, intent, 129);
                        }
                    })
                    .create();
        }
        mRealNameDialog.show();
    }

    /**
     * 接管
     */
    public void showSwitchDialog() {
        // Built once, so the member's name in its text is fixed on first use. Confirm starts
        // verification for the member with the family id attached, using startIntent rather than a
        // result request.
        if (mSwitchDialog == null) {
            String username = mFamilyDetailVO.getMedicalCardDTO().getName();
            mSwitchDialog = new MessageDialog.MessageDialogBuilder(this)
                    .setCancelable(false)
                    .setCancelOnTouchOutside(false)
                    .setShowCancel(true)
                    .setContent("您需要管理" + username + "的账户吗？开通权限之后，对方也可以操作您的账户！")
                    .setConfirmText("前往实名")
                    .setCancelText("取消")
                    .setConfirmListener(new MessageDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(MessageDialog v) {

                            MedicalCardDTO medicalCard = mFamilyDetailVO.getMedicalCardDTO();
                            RealNameVerifyInfo value = new RealNameVerifyInfo(medicalCard.getName(), medicalCard.getIdNo(),
                                    2, 1);
                            value.setFamilyId(mFamilyDetailVO.getFamily().getFamilyId());
                            Intent intent = RealNameVerifyStepActivity.getIntent(FamilyDetailInfoActivity.this, value);
                            ActivityNavigator.getInstance().startIntent(FamilyDetailInfoActivity.this, intent);
                        }
                    })
                    .create();
        }
        mSwitchDialog.show();
    }


    /**
     * 获取关联家庭成员的信息
     */
    private void requestFamilyDatas() {
        // Skipped when the session has no id number. On a "000000" reply, the number of parsed
        // family members is saved through AppPreferences.setFamilyMemberCount. Errors and other
        // replies change nothing.
        if (StringUtils2.isEmpty(SessionManager.getInstance().getIdNo())) {
            return;
        }
        HttpRequestHelper.postFormDefault("portal.family.getFamilyNew", null, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response == null) {
                    return;
                }

                if ("000000".equals(response.getRespCode())) {
                    // 获取指定类型的值
                    ArrayList<FamilyVO> values = ResponseParser.parseList(response, FamilyVO.class);
                    if (values != null) {
                        AppPreferences.setFamilyMemberCount(values.size());
                    }

                }
            }
        });
    }

    /**
     * Runs after a successful switch: auto-login success refreshes the stored family count and
     * opens the main screen, and failure calls doBack.
     */
    public void login() {
        LoginHelper.autoLogin(new LoginHelper.LoginCallback() {
            @Override
            public void loginSuccess() {
                // The family count request runs on its own and does not hold back opening the main
                // screen.
                requestFamilyDatas();

                openMainActivity();
            }

            @Override
            public void loginFail() {
                doBack();
            }
        });
    }

    private void openMainActivity() {
        // The main screen is opened only while this activity is not finishing.
        if (!isFinishing()) {
            ActivityNavigator.getInstance().startActivity(this, MainActivity.class);
        }
    }
}
