/*
 * Lets the user replace the social security card number on the account. The screen shows the
 * current number, and the top bar's right action runs changeSbcard. changeSbcard checks the new
 * number and posts it with the token from the launching intent. On success it logs the user in
 * again automatically. If that login succeeds, it posts MessageEvent2 with code 116 on the default
 * EventBus and opens AccountInfoActivity; if it fails, the screen goes back.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import event.MessageEvent2;
import ui.TextStyleUtils;

public class ChangeSbcardActivity extends BaseActivity {

    @BindView(R.id.change_sbcard_bfcard)
    TextView mBfcard;

    @BindView(R.id.change_sbcard_afcard)
    EditText mAfcard;

    /**
     * Token from the intent extra "tn", null when the caller does not supply it. It is sent with
     * the change request.
     */
    String tn;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        //初始化标题
        TopBarManager topBarManager = new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("修改社保卡", R.color.topbar_text_color_black))
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        changeSbcard();
                    }
                })
                .setTitle("完成")
                .build();
        topBarManager.setTitleColor(R.color.topbar_text_color_enable);

        tn = getIntent().getStringExtra("tn");
        // The label shows the number from getEhcCardNo, with "原社保卡号:" in front of it.
        mBfcard.setText("原社保卡号:"+SessionManager.getInstance().getEhcCardNo());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_sbcard;
    }

    /**
     * Rejects, in order, an empty number, one shorter than 6 characters, and one equal to the
     * session's getCurrentCardNo. For example, "12345" is refused for length, while a new number
     * of 6 or more characters is sent.
     */
    public void changeSbcard(){
        String newcard = mAfcard.getText().toString();
        if(StringUtils2.isEmpty(newcard)){
            showToast("请输入社保卡卡号");
            return;
        }
        if(newcard.length()<6){
            showToast("请输入正确的社保卡卡号");
            return;
        }
        if(newcard.equals(SessionManager.getInstance().getCurrentCardNo())){
            showToast("请输入新的社保卡");
            return;
        }
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("newCardNo",mAfcard.getText().toString());
        params.put("token",tn);
        HttpRequestHelper.postFormDefault("portal.app.chargCardNo",params,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override public void onError(Call call, Exception e, int id) {
                        // A reply that arrives after destruction is ignored before the dialog is
                        // dismissed.
                        if (ChangeSbcardActivity.this.isDestroyed()) return;
                        dismissDialog();
                        ToastUtils2.show("修改社保卡失败");
                    }
                    @Override public void onResponse(XBaseResponse response, int id) {
                        if (ChangeSbcardActivity.this.isDestroyed()) return;
                        dismissDialog();
                        // Success needs a non-null response with respCode "000000"; anything else
                        // shows the failure toast.
                        if (response != null && "000000".equals(response.getRespCode())) {
                            ChangeSbcardActivity.this.showToast("修改社保卡成功");

                            // The auto-login runs only after the server replied "000000". So
                            // loginFail just leaves this screen via doBack and does not report the
                            // card change as failed.
                            LoginHelper.autoLogin(new LoginHelper.LoginCallback(){
                                @Override
                                public void loginSuccess() {
                                    EventBus.getDefault().post(new MessageEvent2(116));
                                    ActivityNavigator.getInstance().startActivity(ChangeSbcardActivity.this, AccountInfoActivity.class);
                                }

                                @Override
                                public void loginFail() {
                                    doBack();
                                }
                            });
                        } else {
                            ToastUtils2.show("修改社保卡失败");
                        }
                    }
                });
    }
}
