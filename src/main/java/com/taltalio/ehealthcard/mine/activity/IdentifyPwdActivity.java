/*
 * Checks the user's login password with the server before letting them change a linked account
 * detail, then opens the matching edit screen with the token the server returns. Callers build the
 * launch intent through getIntent, which stores a channel number. onInitialization reads that
 * number back into mChannel and wires the confirm button to validate. validate checks the input
 * locally and posts it as a form to the password-check endpoint. Its callback picks the next
 * screen from mChannel, passes the token under the key "tn", then closes this screen.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.bean.UPPToken;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import ui.TextStyleUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class IdentifyPwdActivity extends BaseActivity {

    /**
     * Selects the follow-up screen: 1 opens ChangePhoneActivity, 2 ChangeSbcardActivity and 3
     * ChangeIdNoActivity. It is read from the "channel" extra, and is 0 when that extra is absent.
     */
    private int mChannel;

    /**
     * The extra key "channel" must match the key read in onInitialization; a channel other than 1,
     * 2 or 3 leads to no follow-up screen.
     */
    public static Intent getIntent(Context context, int channel) {
        Intent intent = new Intent(context, IdentifyPwdActivity.class);
        intent.putExtra("channel", channel);
        return intent;
    }

    @BindView(R.id.bt_confirm_psw)
    Button mConfirmPsw;
    @BindView(R.id.et_psw)
    ClearEditText mPsw;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_identify_pwd;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // 设置顶部导航栏
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("输入登录密码", R.color.topbar_text_color_black))
                .build();

        mConfirmPsw.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                validate();
            }
        });
        mChannel = getIntent().getIntExtra("channel", 0);
    }

    /**
     * Rejects empty input and anything shorter than 6 characters before any network call, so a
     * five-character entry only shows a toast. Once input passes, it shows the progress dialog,
     * which both callbacks dismiss.
     */
    public void validate() {
        String psw = mPsw.getText().toString();
        if (StringUtils2.isEmpty(psw)) {
            showToast("请输入密码");
            return;
        } else if (psw.length() < 6) {
            showToast("请输入正确的密码");
            return;
        }
        showDialog();
        final Map<String, String> maps = new HashMap<>();
        // The action field is sent as MODIFYPHONE for every channel, including the card and
        // ID-number flows.
        maps.put("action", "MODIFYPHONE");
        maps.put("password", psw);
        HttpRequestHelper.postFormDefault("portal.app.validPassword", maps, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The reply can arrive after the screen is gone; returning early keeps the
                // callback from touching the dialog or showing UI on a destroyed activity.
                if (isDestroyed()) return;
                dismissDialog();
                ToastUtils2.show("验证密码失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                // Only respCode "000000" counts as success. Otherwise the server's own message is
                // shown when present, else a generic failure toast.
                if (response != null && "000000".equals(response.getRespCode())) {
                    UPPToken token = ResponseParser.parseObject(response, UPPToken.class);
                    // A success reply without a token is treated as a failure, since every
                    // follow-up screen is handed the token.
                    if (token != null && token.getToken() != null) {
                        ContentValues cv = new ContentValues();
                        cv.put("tn", token.getToken());
                        switch (mChannel) {
                            case 1:
                                ActivityNavigator.getInstance().startActivityWithValues(IdentifyPwdActivity.this, ChangePhoneActivity.class, false, cv);
                                break;
                            case 2:
                                ActivityNavigator.getInstance().startActivityWithValues(IdentifyPwdActivity.this, ChangeSbcardActivity.class, false, cv);
                                break;
                            case 3:
                                ActivityNavigator.getInstance().startActivityWithValues(IdentifyPwdActivity.this, ChangeIdNoActivity.class, false, cv);
                                break;
                        }
                        // Runs after the switch whatever the channel, so with channel 0 the screen
                        // closes without opening another.
                        doBack();
                    } else {
                        ToastUtils2.show("验证密码失败");
                    }
                } else if (response != null && !StringUtils2.isEmpty(response.getRespMsg())) {
                    ToastUtils2.show(response.getRespMsg());
                } else {
                    ToastUtils2.show("验证密码失败");
                }
            }
        });
    }
}
