/*
 * Lets the signed-in user replace the identity document number kept in SessionManager. The title,
 * hint and old-number label all use the id type name read from the session, and the current number
 * is shown masked. The top bar's "完成" action runs changeIdNo. That method validates the input
 * locally, then posts the new number with the token from the launching intent. On a "000000"
 * response code it runs LoginHelper.autoLogin: a successful login posts MessageEvent2(116) on
 * EventBus and opens AccountInfoActivity, while a failed one goes back.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.os.Bundle;
import android.view.View;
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
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import ui.TextStyleUtils;

import event.MessageEvent2;

import ehealth.security.IdCardValidator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改证件号码
 */
public class ChangeIdNoActivity extends BaseActivity {
    @BindView(R.id.et_id_no)
    ClearEditText mIdNoInput;
    @BindView(R.id.tv_old_id_no)
    TextView mOldIdNo;
    /**
     * Read once in onInitialization and reused in every label, hint and toast. A null value would
     * appear as the text "null" in those strings.
     */
    private String idTypeName;
    /**
     * Value of the "tn" extra, sent as the "token" form field. It is null when the extra is
     * absent.
     */
    String tn;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_id_no;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Read before the top bar is built, because the title text uses it.
        idTypeName = SessionManager.getInstance().getIdTypeName();
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("修改" + idTypeName, R.color.topbar_text_color_black))
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        changeIdNo();
                    }
                })
                .setTitle("完成")
                .build()
                .setTitleColor(R.color.topbar_text_color_enable);


        tn = getIntent().getStringExtra("tn");

        mIdNoInput.setHint("请输入新的" + idTypeName + "号");
        mOldIdNo.setText("原" + idTypeName + "号" + StringUtils2.maskIdNo(SessionManager.getInstance().getIdNo()));
    }


    public void changeIdNo() {
        // Upper-casing means a trailing lowercase 'x' typed by the user is validated, compared and
        // sent as 'X'.
        String id = mIdNoInput.getText().toString().toUpperCase();

        if (StringUtils2.isEmpty(id)) {
            showToast("请输入" + idTypeName + "号");
            return;
        }
        // A non-empty message means the number failed validation. An empty or null result lets the
        // flow continue.
        String msg = IdCardValidator.validate(id);
        if (!StringUtils2.isEmpty(msg)) {
            showToast(msg);
            return;
        }

        // Rejects a number equal to the one in the session before any request is made.
        if (id.equals(SessionManager.getInstance().getIdNo())) {
            showToast("请输入新的" + idTypeName + "号");
            return;
        }

        // The progress dialog is shown only after every local check has passed.
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("idNo", id);
        params.put("token", tn);

        HttpRequestHelper.postFormDefault("portal.app.modifyIdNo", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks stop once the activity is destroyed, so the dialog and toasts
                // never reach a dead window.
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("修改" + idTypeName + "失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                // A null response, or any code other than "000000", shows the failure toast.
                if (response != null && "000000".equals(response.getRespCode())) {
                    showToast("修改" + idTypeName + "成功");
                    // autoLogin runs after the change is accepted. Only its success path posts
                    // event 116 and then opens the account screen.
                    LoginHelper.autoLogin(new LoginHelper.LoginCallback() {
                        @Override
                        public void loginSuccess() {
                            EventBus.getDefault().post(new MessageEvent2(116));

                            ActivityNavigator.getInstance().startActivity(ChangeIdNoActivity.this, AccountInfoActivity.class);
                        }

                        @Override
                        public void loginFail() {
                            doBack();
                        }
                    });
                } else {
                    ToastUtils2.show("修改" + idTypeName + "失败");
                }
            }
        });
    }
}
