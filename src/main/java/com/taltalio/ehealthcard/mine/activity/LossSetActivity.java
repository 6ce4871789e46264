/*
 * Runs a three-step card loss report screen whose single button advances the flow.
 * onInitialization reads the step texts from string resources and picks the first step from the
 * session's card status. intoStep rewrites the same text views and button label for each step, and
 * doAfterClick moves on from the current step. At step 2 the click posts a status change to the
 * server; only a success reply stores the new status in SessionManager and shows step 3, whose
 * click leaves through doBack. currentStep is the shared state, written by initialization, clicks
 * and the network callback.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;

import ui.TextStyleUtils;
import ehealth.security.MaskUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * -描述：挂失页面
 */

public class LossSetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by LossSetActivity_ViewBinding; none of these fields is set in this class.
     */
    @BindView(R.id.loss_iv)
    ImageView loss_iv;
    @BindView(R.id.loss_blue_tv)
    TextView loss_blue_tv;
    @BindView(R.id.loss_gray_tv)
    TextView loss_gray_tv;
    @BindView(R.id.loss_gray_light_tv)
    TextView loss_gray_light_tv;
    @BindView(R.id.loss_tip_tv)
    TextView loss_tip_tv;
    @BindView(R.id.loss_bt)
    Button loss_bt;

    // 当前是第几步
    int currentStep = 1;

    // 第一步的蓝色提示语
    String step101;

    // 第一步灰色忠告语
    String step102;

    // 第一步的小提示语
    String step103;

    // 第一步的按钮上的文字
    String step104;

    // 第二步的蓝色提示语
    String step201;

    // 第二步的灰色忠告语
    String step202;

    // 第二步的按钮文字
    String step203;

    // 第二步卡类型为"01"时的灰色忠告语
    String step204;

    // 第三步的蓝色提示语
    String step301;

    // 第三步灰色忠告语
    String step302;

    // 第三步的按钮文字
    String step303;


    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // 绑定顶部导航栏
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("快速挂失", R.color.topbar_text_color_black))
                .build();

        // Texts are read once here; intoStep only copies them into views, so every step can be
        // redrawn without touching resources again.
        step101 = getResources().getString(R.string.lsa200);
        step102 = getResources().getString(R.string.lsa201);
        step103 = getResources().getString(R.string.lsa202);
        step104 = getResources().getString(R.string.lsa203);

        step201 = getResources().getString(R.string.lsa204);
        step202 = getResources().getString(R.string.lsa205);
        step203 = getResources().getString(R.string.lsa206);
        step204 = getResources().getString(R.string.lsa219);

        step301 = getResources().getString(R.string.lsa207);
        step302 = getResources().getString(R.string.lsa208);
        step303 = getResources().getString(R.string.lsa209);

        // Only the button gets a listener, and onClick routes it by id to doAfterClick.
        loss_bt.setOnClickListener(this);

        // A card status of "01" (in use) starts the flow at step 1; any other value goes straight
        // to step 3.
        if("01".equals(SessionManager.getInstance().getCardStatusText())) {
            // currentStep is still its initial value 1 here.
            intoStep(currentStep);
        }else {
            // Setting the field as well as passing it keeps doAfterClick's next decision
            // consistent with the shown step 3.
            currentStep = 3;
            intoStep(currentStep);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.loss_set_activity;
    }

    /**
     * 界面设置
     * @param currentStep
     */
    public void intoStep(int currentStep) {
        // Any exception while updating the views is printed and swallowed, so the screen keeps
        // whatever it showed before.
        try {
            if(currentStep == 1) { // 显示挂失的第一步
                loss_blue_tv.setText(step101);
                loss_gray_tv.setText(step102);
                loss_gray_light_tv.setVisibility(View.VISIBLE);
                // Step 1 alone shows the current card number, passed through
                // MaskUtils.maskSensitive, plus the small tip line.
                loss_gray_light_tv.setText(MaskUtils.maskSensitive(SessionManager.getInstance().getCurrentCardNo()));
                loss_tip_tv.setVisibility(View.VISIBLE);
                loss_tip_tv.setText(step103);
                loss_bt.setText(step104);
            } else if(currentStep == 2) {// 显示挂失的第二步
                loss_blue_tv.setText(step201);
                // Card type "01" swaps the grey text for step204; any other type, including null,
                // uses step202.
                if("01".equals(SessionManager.getInstance().getCardType())) {
                    loss_gray_tv.setText(step204);
                } else {
                    loss_gray_tv.setText(step202);
                }

                // Steps 2 and 3 hide the two extra lines step 1 made visible. A step number other
                // than 1, 2 or 3 matches no branch and leaves the views unchanged.
                loss_gray_light_tv.setVisibility(View.GONE);
                loss_tip_tv.setVisibility(View.GONE);
                loss_bt.setText(step203);
            } else if(currentStep == 3) { // 显示挂失的第三步
                loss_blue_tv.setText(step301);
                loss_gray_tv.setText(step302);
                loss_gray_light_tv.setVisibility(View.GONE);
                loss_tip_tv.setVisibility(View.GONE);
                loss_bt.setText(step303);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 按钮点击的后置事件
     */
    public void doAfterClick() {
        // Step 2 does not advance here; the step changes only when the request below succeeds.
        if(this.currentStep == 2) { // 执行挂失
            changeAccountState();
        } else if(this.currentStep == 3) { // 所有流程结束
            doBack();
        } else {
            // Reached from step 1, so a click there moves to step 2.
            this.currentStep ++;
            intoStep(this.currentStep);
        }
    }

    /**
     * 将账号改为挂失状态
     */
    @SuppressWarnings("unchecked")
    public void changeAccountState() {
        // The dialog shown here is dismissed in both callbacks, unless the activity is already
        // destroyed.
        showDialog();
        final Map<String, String> params = new HashMap<>();

        //电子健康卡 ID
        params.put("medicalCardId", SessionManager.getInstance().getCurrentCardId());
        // "02" is the status requested; the same value is written to the session on success.
        params.put("status", "02");

        // The third argument is false; its meaning is not visible here.
        HttpRequestHelper.postForm("portal.app.modifyCardStatus", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The reply can arrive after the screen is destroyed; returning early skips all
                // view and dialog work.
                if(isDestroyed()) {
                    return;
                }
                e.printStackTrace();
                dismissDialog();
                ToastUtils2.show("挂失失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if(isDestroyed()) {
                    return;
                }
                dismissDialog();
                // Only respCode "000000" counts as success. A null response or any other code
                // shows the failure toast and stays on step 2, so another click retries the
                // request.
                if (response != null && "000000".equals(response.getRespCode())) {
                    SessionManager.getInstance().setCardStatus("02");
                    currentStep = 3;
                    intoStep(currentStep);
                } else {
                    ToastUtils2.show("挂失失败");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only loss_bt has this listener, so other ids are ignored.
        if(id == R.id.loss_bt) {
            doAfterClick();
        }
    }
}
