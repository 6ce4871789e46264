/*
 * Reads an electronic health card from a QR code and offers one follow-up action on the result.
 * onInitialization stores the code, fixes the action type from the session's card-bind state and
 * asks the presenter to verify the code. The verifyEhc callback either shows an error state or
 * fills in name, sex and card number, keeps the card in verifyEhc and reveals the action button. A
 * button click or a refresh then runs doRequestByFuncType, which registers, logs in with the same
 * code, or binds the card as a family account. The presenter reports back through
 * bingEHCCardSuccess, addFamilyFromEhcSuccess or onError.
 */
package com.taltalio.ehealthcard.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ehealth.view.EhcBindView;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.family.activity.FamilyListActivity;
import com.taltalio.ehealthcard.family.bean.FamilyRelation;
import com.taltalio.ehealthcard.home.bean.LoginVO;
import com.taltalio.ehealthcard.home.bean.VerifyEhcEntity;
import com.taltalio.ehealthcard.home.mvp_presenter.EhcCardPresenter;
import com.taltalio.ehealthcard.mine.activity.SigninPhoneNumActivity;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.layout.PageStateView;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import event.MessageEvent2;
import org.greenrobot.eventbus.EventBus;
import ui.ViewInflater;

/**
 * description: 读卡成功后，页面显示电子健康卡用户信息，此页进行电子健康卡登录，根据判断各种场景
 *
 */
public class ReadEhCardActivity extends BaseActivity<EhcCardPresenter> implements EhcBindView {

    /**
     * Extra keys written by getIntent and read back in onInitialization, so the two sides must
     * keep using the same constants.
     */
    private static final String KEY_CODE = "key_code";
    private static final String KEY_FAMILY_RELATION = "key_family_relation";  //关系
    /**
     * Stays null until verifyEhc receives a successful response; the refresh handler uses this to
     * choose between reading the card again and retrying the action.
     */
    VerifyEhcEntity.VerifyEhc verifyEhc;
    private String mCode;
    private TextView mCardName;
    private TextView mCardSex;
    //展示身份证号的
    private TextView mCardNo;
    private ImageView userIcon;

    //登陆选项
    private Button receiveStatus;
    //功能:0注册, 1登陆, 2添加亲情帐户
    private int mCurrentFuncType;
    /**
     * getCurrentFuncType maps bind state 0 to this value, 1 to FUNC_TYPE_BIND_EHC, and any other
     * value to FUNC_TYPE_ADD_FAMILY.
     */
    public final static int FUNC_TYPE_REGISTER = 0;
    public final static int FUNC_TYPE_BIND_EHC = 1;
    public final static int FUNC_TYPE_ADD_FAMILY = 2;

    private PageStateView pageStateView;
    private String mFrom;
    private FamilyRelation familyRelation;

    /**
     * 根据当前功能类型判断用户操作方式
     */
    private void doRequestByFuncType() {
        // verifyEhc is set only after a successful verifyEhc response, so a call before that
        // shows the error state instead of acting on a missing card.
        if (verifyEhc == null) {
            pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
            return;
        }
        if (mCurrentFuncType == FUNC_TYPE_ADD_FAMILY) {
            // The dialog shown here is dismissed by the presenter's success or error callbacks
            // below.
            showDialog();
            // Adding a family member sends only the card's ehcId, with an empty string as the
            // second argument.
            getPresenter().bindEhcCard(verifyEhc.getEhcId(),"");
        } else if (mCurrentFuncType == FUNC_TYPE_REGISTER) {  //前往注册
            // Registration does not call the presenter and shows no dialog; it hands the ehcId to
            // the phone sign-in screen with an empty first argument.
            ActivityNavigator.getInstance().startIntent(ReadEhCardActivity.this, SigninPhoneNumActivity.getIntent("", verifyEhc.getEhcId()));
        } else if (mCurrentFuncType == FUNC_TYPE_BIND_EHC) { //绑定电子健康卡
            showDialog();
            // Binding logs in with the original QR code from the intent, not with the ehcId from
            // the verified card.
            getPresenter().loginByQrcode(mCode);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_read_eh_card;
    }

    @Override
    protected void onInitialization(Bundle bundle) {
        // Every card view below is looked up through titleBar.findCustomViewById in the inflated
        // child layout, so the title bar has to be built before any of those lookups.
        TitleBar titleBar = new TitleBar.Builder(getRootView())
                .setTitleBarLeftIcon(R.drawable.arrow_white_left)
                .setToolbarBgColor(R.color.theme)
                .setCustomView(ViewInflater.inflate(R.layout.activity_read_eh_card_child))
                .setTitleWithColor("电子健康卡", R.color.white)
                .setTitleBarClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doBack();
                    }
                })
                .build();

        // The same code is sent to verifyEhcQrcode for reading and to loginByQrcode for binding.
        mCode = getIntent().getStringExtra(KEY_CODE);  //电子健康卡读取信息二维码
        // Null when the screen was opened through the one-argument getIntent.
        familyRelation = (FamilyRelation) getIntent().getSerializableExtra(KEY_FAMILY_RELATION);
        mCurrentFuncType = getCurrentFuncType();

        //展示电子健康卡信息
        pageStateView = (PageStateView) titleBar.findCustomViewById(R.id.page_state);
        mCardName = (TextView) titleBar.findCustomViewById(R.id.tv_eh_card_name);
        mCardSex = (TextView) titleBar.findCustomViewById(R.id.tv_eh_card_sex);
        mCardNo = (TextView) titleBar.findCustomViewById(R.id.tv_eh_card_no);
        userIcon = (ImageView) titleBar.findCustomViewById(R.id.iv_eh_card_icon);

        //进行登陆
        receiveStatus = (Button) titleBar.findCustomViewById(R.id.tv_receive_status);
        // The button stays hidden until verifyEhc succeeds, so the user cannot start an action
        // before card data exists.
        receiveStatus.setVisibility(View.GONE);
        receiveStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRequestByFuncType();
            }
        });
        pageStateView.setState(PageStateView.State.STATE_LOADING);
        pageStateView.setOnRefreshListener(new PageStateView.OnRefreshListener() {
            @Override
            public void onRefreshClick() {
                // A refresh does nothing unless checkLoginAndBindCard returns true. If no card has
                // been read yet, the code is verified again; otherwise the chosen action is
                // retried.
                if (SessionManager.getInstance().checkLoginAndBindCard(ReadEhCardActivity.this, true)) {
                    pageStateView.setState(PageStateView.State.STATE_LOADING);
                    if (verifyEhc == null) {
                        showDialog();
                        getPresenter().verifyEhcQrcode(mCode);
                    } else {
                        doRequestByFuncType();
                    }
                }
            }
        });
        showDialog();
        // The initial read; verifyEhc or onError resolves the loading state set above.
        getPresenter().verifyEhcQrcode(mCode);
    }

    public static Intent getIntent(String code) {
        // Puts a null family relation into the intent.
        return getIntent(code, null);
    }

    public static Intent getIntent(String code, FamilyRelation familyRelation) {
        // The intent is built from the application context, and the caller starts it.
        Intent intent = new Intent(AppUtils2.getContext(), ReadEhCardActivity.class);
        intent.putExtra(KEY_CODE, code);
        intent.putExtra(KEY_FAMILY_RELATION, familyRelation);
        return intent;
    }

    /**
     * 判断当前是什么状态
     */
    private int getCurrentFuncType() {
        // Example: a bind state of 0 gives FUNC_TYPE_REGISTER, 1 gives FUNC_TYPE_BIND_EHC, and 2
        // or any other value falls through to FUNC_TYPE_ADD_FAMILY.
        int cardBindState = SessionManager.getInstance().getCardBindState();
        if (cardBindState == 0) {
            return FUNC_TYPE_REGISTER;
        } else if (cardBindState == 1) {
            return FUNC_TYPE_BIND_EHC;
        } else {
            return FUNC_TYPE_ADD_FAMILY;
        }
    }

    @Override
    protected void doBack() {
        // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity forward and finishes
        // the activities above it, rather than stacking a new copy.
        ActivityNavigator.getInstance().startActivityWithFlags(this, MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public void verifyEhc(VerifyEhcEntity response) {
        dismissDialog();
        // A null response, a missing param or any response code other than "000000" counts as a
        // failed read. The server's message is shown when it is not empty; otherwise the fixed
        // fallback text is used.
        if (null == response || null == response.getParam() || !"000000".equals(response.getRespCode())) {
            if (response != null && !StringUtils2.isEmpty(response.getRespMsg())) {
                pageStateView.setMessage(response.getRespMsg());
            } else {
                pageStateView.setMessage("读卡失败");
            }
            pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
            return;
        }

        pageStateView.setState(PageStateView.State.STATE_NORMAL);
        // This is the only place verifyEhc is assigned, and it happens only on success.
        verifyEhc = response.getParam();
        boolean man = isMan(verifyEhc.getUserSex());
        mCardName.setText(String.format("姓名：%s", verifyEhc.getUserName()));
        mCardSex.setText(String.format("性别：%s", man ? "男" : "女"));
        // The card number is shown exactly as returned, with no label prefix added.
        mCardNo.setText(verifyEhc.getCardNo());
        userIcon.setImageResource(man ? R.drawable.ehc_image_man : R.drawable.ehc_image_woman);

        // The button label matches the branch doRequestByFuncType will take for the same type.
        if (mCurrentFuncType == FUNC_TYPE_ADD_FAMILY) {
            receiveStatus.setText("添加为亲情账户");
        } else if (mCurrentFuncType == FUNC_TYPE_REGISTER) { //前往注册
            receiveStatus.setText("前往注册");
        } else if (mCurrentFuncType == FUNC_TYPE_BIND_EHC) { //绑定电子健康卡
            receiveStatus.setText("绑定电子健康卡");
        }
        receiveStatus.setVisibility(View.VISIBLE);
    }

    /**
     * 判断是否是男
     */
    private boolean isMan(String userSex) {
        // Only "2" or "女" count as female. Any other value, including null, "1" or an empty
        // string, is treated as male.
        return !"2".equals(userSex) && !"女".equals(userSex);
    }

    @Override
    public void bingEHCCardSuccess(LoginVO vo) {
        dismissDialog();
        // The login info is stored before the event with code 120 is posted, so subscribers see
        // the new session. This screen is not finished here.
        SessionManager.getInstance().setLoginInfo(vo);
        MessageEvent2 messageEvent = new MessageEvent2(120);
        EventBus.getDefault().post(messageEvent);
        ActivityNavigator.getInstance().startActivity(ReadEhCardActivity.this, MainActivity.class);
    }

    @Override
    public void addFamilyFromEhcSuccess() {
        dismissDialog();
        ToastUtils2.show("添加成功");
        // Opens the family list with true, then finishes so that Back does not return to this card
        // screen.
        ActivityNavigator.getInstance().startIntent(this, FamilyListActivity.getIntent(true));
        finish();
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        // An empty message falls back to the read-failure text on the page, while the toast is
        // given msg exactly as received.
        pageStateView.setMessage(StringUtils2.isEmpty(msg) ? "读卡失败" : msg);
        pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
        showToast(msg);
    }
}
