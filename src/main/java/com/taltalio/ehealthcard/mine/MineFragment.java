/*
 * Drives the personal-center tab. It shows the session's name, certification level and avatar,
 * puts most entry points behind a login check and routes each tap to its activity or web page.
 * When the view is created, it fills the header from SessionManager and runs a silent version
 * check that only sets the red dot. Tapping the version item runs the same request in loud mode,
 * which toasts outcomes and can open the download dialog. Each resume asks the server again
 * whether the visit-rate entry and its divider should show, and bus events with certain codes
 * refresh the header.
 */
package com.taltalio.ehealthcard.mine;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.mvp.view.BaseFragment;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.base.bean.Version;
import com.taltalio.ehealthcard.family.activity.FamilyGuideActivity;
import com.taltalio.ehealthcard.guide.activity.PatientRecordActivity;
import com.taltalio.ehealthcard.home.activity.CardRecordActivity;
import com.taltalio.ehealthcard.home.activity.CheckActivity;
import com.taltalio.ehealthcard.mine.activity.AboutActivity;
import com.taltalio.ehealthcard.mine.activity.AccountInfoActivity;
import com.taltalio.ehealthcard.mine.activity.AddressMaintainActivity;
import com.taltalio.ehealthcard.mine.activity.CardActivity;
import com.taltalio.ehealthcard.mine.activity.FaqActivity;
import com.taltalio.ehealthcard.mine.activity.LoginActivity;
import com.taltalio.ehealthcard.mine.activity.PreferSettingActivity;
import com.taltalio.ehealthcard.mine.activity.ServiceActivity;
import com.taltalio.ehealthcard.mine.activity.SettlementRecordActivity;
import com.taltalio.ehealthcard.mine.activity.TestActivity;
import com.taltalio.ehealthcard.mine.bean.VisitRatePermission;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.utils.bitmap.ImageLoader2;
import com.taltalio.ehealthcard.weight.dialog.UpdateDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.ApiEndpoints;
import event.MessageEvent2;

public class MineFragment extends BaseFragment {

    @BindView(R.id.mine_userinfo_layout)
    LinearLayout mUserInfoLayout;
    @BindView(R.id.ll_settlement_layout)
    LinearLayout mSettlementLayout;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.llyt_visit_rate_statistics)
    LinearLayout llytVisitRateStatistics;
    @BindView(R.id.mine_user_photo)
    ImageView mUserPhoto;
    @BindView(R.id.mine_user_name)
    TextView mUserName;
    @BindView(R.id.user_level_img)
    TextView mUserLevel;
    @BindView(R.id.red_dot)
    View mRedDot;
    @BindView(R.id.to_family)
    ImageView mToFamily;

    /**
     * Kept as a field so the builder started by a manual check outlives the response callback;
     * each newer-version result replaces it.
     */
    private DownloadBuilder downloadBuilder;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // The header is filled before any network call so session data shows at once;
        // checkAppVersion(true) is the silent variant that only sets mRedDot.
        refreshUserInfo();

        checkAppVersion(true);
        // When logged in, the header opens account info; otherwise it goes straight to
        // LoginActivity rather than through checkLogin like the other entries.
        mUserInfoLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SessionManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.getInstance().startActivity(getActivity(), AccountInfoActivity.class);
                } else {
                    ActivityNavigator.getInstance().startActivity(getActivity(), LoginActivity.class);
                }
            }
        });
        mSettlementLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Proceeds only when checkLogin returns true; most click handlers below use the
                // same gate.
                if (SessionManager.getInstance().checkLogin(getActivity())) {
                    ActivityNavigator.getInstance().startActivity(getActivity(), SettlementRecordActivity.class);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        BarUtils.setStatusBarLightMode(getActivity(), false);
        // Runs on every resume so the visit-rate entry follows login changes made on other
        // screens; when logged out, the method returns without changing the current visibility.
        refreshVisitRatePermission();
    }
    @Override
    public void showToast(String msg) {

    }

    public void handleLoginResult() {
        // Both outcomes dismiss the dialog, so a failed automatic login does not leave it on
        // screen.
        LoginHelper.autoLogin(new LoginHelper.LoginCallback() {
            @Override
            public void loginSuccess() {
                dismissDialog();
            }

            @Override
            public void loginFail() {
                dismissDialog();
            }
        });
    }

    /**
     * 事件的总线
     *
     * @param event message事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent2 event) {
        // Only codes 101, 102, 108 and 120 refresh the header; this handler ignores other codes.
        // The MAIN thread mode lets refreshUserInfo update views directly.
        int code = event.code;
        if (code == 101 || code == 102 || code == 108 || code == 120) {
            refreshUserInfo();
        }
    }

    /**
     * The init flag selects the mode. True is the silent startup check that only shows or hides
     * the red dot. False is the user-triggered check that toasts failures and no-update results
     * and starts the download flow when a newer build exists.
     */
    public void checkAppVersion(boolean init) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        HttpRequestHelper.postFormDefault("portal.app.latestPackage", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onResponse(XBaseResponse response, int id) {
                // The response can arrive after the fragment has left its activity; returning here
                // keeps the callback away from detached views.
                if (getActivity() == null || getActivity().isFinishing()) return;
                // Only respCode "000000" counts as success; any other code, or a null response,
                // ends the check, silently in init mode.
                if (response == null || !"000000".equals(response.getRespCode())) {
                    if (!init) {
                        ToastUtils2.show("检查版本失败");
                    }
                    return;
                }

                Object dataObject = response.getParam();
                // A success that carries neither a plain param nor encrypted data means the server
                // has no package to offer.
                if (dataObject == null && StringUtils2.isEmptyOrNull(response.getEncryptData())) {
                    if (!init) {
                        ToastUtils2.show("未检测到版本更新");
                    }
                    return;
                }

                Version version = ResponseParser.parseObject(response, Version.class);
                int currentVersion = AppUtils.getAppVersionCode();
                // Starts at 0, so a missing or non-numeric versionCode reads as no newer build for
                // any positive installed code. A null parse result does the same, because its
                // NullPointerException is thrown inside the try.
                int newVersion = 0;
                try {
                    newVersion = Integer.parseInt(version.getVersionCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: with installed code 12 and server "15", startup shows the red dot and a
                // manual check opens the download dialog. With server "12", the dot is hidden and
                // a manual check toasts that this is the latest version.
                if (init) {
                    mRedDot.setVisibility(newVersion > currentVersion ? View.VISIBLE : View.GONE);
                } else {
                    //有版本更新
                    if (currentVersion < newVersion) {
                        downloadBuilder = AllenVersionChecker
                                .getInstance()
                                .downloadOnly(createUpdateData("v" + version.getVersionName(), version.getUrl(), version.getUpdateMsg()));
                        downloadBuilder.setForceRedownload(true);
                        // Progress and failure appear as in-app dialogs instead of a notification.
                        downloadBuilder.setShowNotification(false);
                        downloadBuilder.setShowDownloadingDialog(true);
                        downloadBuilder.setShowDownloadFailDialog(true);
                        // A case-insensitive "y" in required makes the update mandatory. The
                        // listener then finishes the host activity when the version checker
                        // reports a forced update, and the same flag below makes the dialog
                        // uncancelable.
                        if ("y".equalsIgnoreCase(version.getRequired())) {//是否强制更新
                            downloadBuilder.setForceUpdateListener(new ForceUpdateListener() {
                                @Override
                                public void onShouldForceUpdate() {
                                    getActivity().finish();
                                }
                            });
                        }
                        downloadBuilder.setCustomVersionDialogListener(createCustomDialogListener("y".equalsIgnoreCase(version.getRequired())));
                        // executeMission needs the host activity, which the check at the top of
                        // onResponse confirmed was attached and not finishing.
                        downloadBuilder.executeMission(getActivity());
                    } else {
                        ToastUtils2.show(R.string.current_version_is_latest);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Packs the title, download URL and release notes into the UIData that the version checker
     * later passes to the custom dialog listener.
     */
    private UIData createUpdateData(String title, String url, String msg) {
        UIData uiData = UIData.create();
        uiData.setTitle(title);
        uiData.setDownloadUrl(url);
        uiData.setContent(msg);
        return uiData;
    }

    /**
     * Captures the force flag in the listener the version checker calls to build its dialog, so
     * the dialog's cancel rules match the server's required field.
     */
    private CustomVersionDialogListener createCustomDialogListener(final boolean force) {
        return (context, data) -> {
            return createUpdateDialog(force, context, data);
        };
    }

    /**
     * Declared static, so the dialog factory holds no reference to the fragment. The server's
     * notes mark line breaks with <br>, which become newlines for the TextView.
     */
    private static Dialog createUpdateDialog(boolean force, Context context, UIData data) {
        Dialog dialog = new UpdateDialog(context, R.style.BaseDialog, R.layout.dialog_custom_update_dialog);
        TextView title = dialog.findViewById(R.id.tv_title);
        title.setText(data.getTitle());
        TextView msg = dialog.findViewById(R.id.tv_msg);
        msg.setText(data.getContent().replaceAll("<br>", "\n"));
        Button button = dialog.findViewById(R.id.versionchecklib_version_dialog_cancel);

        // A forced update allows no cancel by outside touch or Back and hides the cancel button,
        // leaving only the update path; an optional update enables both cancel routes and shows
        // the button.
        if (force) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            button.setVisibility(View.GONE);
        } else {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            button.setVisibility(View.VISIBLE);
        }
        return dialog;
    }

    /**
     * The certification level is written in both states. When logged out, the name slot shows a
     * login prompt, the family shortcut is hidden and the avatar keeps whatever image it had.
     */
    private void refreshUserInfo() {
        mUserLevel.setText(SessionManager.getInstance().getCertLevelName());
        if (SessionManager.getInstance().isLoggedIn()) {
            mUserName.setText(SessionManager.getInstance().getDisplayName());
            mToFamily.setVisibility(View.VISIBLE);
            mUserPhoto.setImageResource(ImageLoader2.getUserAvatar(false));
        } else {
            mToFamily.setVisibility(View.GONE);
            mUserName.setText("立即登录");
        }
    }

    /**
     * Asks the server whether the visit-rate statistics entry should show. Each outcome of the
     * request sets the entry and viewDivider together, so the divider never shows without its
     * entry.
     */
    public void refreshVisitRatePermission() {
        if (!SessionManager.getInstance().isLoggedIn()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The parameter map is empty; the request sends no fields of its own.
        HttpRequestHelper.postFormDefault("portal.app.checkRatePermission", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                llytVisitRateStatistics.setVisibility(View.GONE);
                viewDivider.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (response == null || !"000000".equals(response.getRespCode())) {
                    llytVisitRateStatistics.setVisibility(View.GONE);
                    viewDivider.setVisibility(View.GONE);
                    return;
                }
                VisitRatePermission visitRatePermission = ResponseParser.parseObject(response, VisitRatePermission.class);
                // The entry shows only when the parse succeeds and isShowRate is true; a null
                // parse, an error code or a network error hides it.
                if (visitRatePermission == null || !visitRatePermission.isShowRate()) {
                    llytVisitRateStatistics.setVisibility(View.GONE);
                    viewDivider.setVisibility(View.GONE);
                } else {
                    llytVisitRateStatistics.setVisibility(View.VISIBLE);
                    viewDivider.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.mine_service)
    public void toService() {
        if (SessionManager.getInstance().checkLogin(getActivity())) {
            ActivityNavigator.getInstance().startActivity(getActivity(), ServiceActivity.class);

        }
    }

    @OnClick(R.id.mine_faq_center)
    public void faqCenter() {
        if (SessionManager.getInstance().checkLogin(getActivity())) {
            ActivityNavigator.getInstance().startActivity(getActivity(), FaqActivity.class);

        }
    }

    @OnClick(R.id.mine_version)
    public void toVersion() {
        checkAppVersion(false);
    }

    @OnClick(R.id.mine_setting)
    public void toSetting() {
        if (SessionManager.getInstance().checkLogin(getActivity())) {
            ActivityNavigator.getInstance().startActivity(getActivity(), PreferSettingActivity.class);

        }
    }

    /**
     * The about and test screens open without a login check.
     */
    @OnClick(R.id.mine_about)
    public void toAbout() {
        ActivityNavigator.getInstance().startActivity(getActivity(), AboutActivity.class);
    }

    @OnClick(R.id.mine_test)
    public void toTest() {
        ActivityNavigator.getInstance().startActivity(getActivity(), TestActivity.class);
    }

    @OnClick(R.id.to_family)
    public void toFamily() {
        if (SessionManager.getInstance().checkLogin(getActivity())) {
            ActivityNavigator.getInstance().startActivity(getActivity(),FamilyGuideActivity.class);
        }
    }

    @OnClick(R.id.mine_register)
    public void toRequest() {
        if (SessionManager.getInstance().checkLogin(getActivity())) {
            // The same summary route serves two entries: this one passes funcType "register", and
            // toRegister passes "book".
            ARouter.getInstance().build("/appointment/AppointmentSummaryActivity").withString("funcType", "register").navigation();
        }
    }

    @OnClick(R.id.mine_book)
    public void toRegister() {
        if (SessionManager.getInstance().checkLogin(getActivity())) {
            ARouter.getInstance().build("/appointment/AppointmentSummaryActivity").withString("funcType", "book").navigation();
        }
    }

    @OnClick(R.id.mine_bill)
    public void toBill() {
        if (SessionManager.getInstance().checkLogin(getActivity())) {
            ActivityNavigator.getInstance().startActivity(getActivity(), CheckActivity.class);

        }
    }

    @OnClick(R.id.mine_card)
    public void toCard() {
        if (SessionManager.getInstance().checkLogin(getActivity())) {
            ActivityNavigator.getInstance().startActivity(getActivity(), CardActivity.class);

        }
    }

    @OnClick(R.id.mine_patient_record)
    public void toPatientRecord() {
        if (SessionManager.getInstance().checkLogin(getActivity())) {
            ActivityNavigator.getInstance().startActivity(getActivity(), PatientRecordActivity.class);

        }
    }

    @OnClick(R.id.mine_card_record)
    public void cardRecord() {
        if (SessionManager.getInstance().checkLogin(getActivity())) {
            ActivityNavigator.getInstance().startActivity(getActivity(), CardRecordActivity.class);

        }
    }

    @OnClick(R.id.llyt_liu_diao)
    public void toLiuDiao() {
        if (SessionManager.getInstance().checkLogin(getActivity())) {
            // The relative path is resolved against the web base URL; getIntentWithUserInfo builds
            // an intent that carries the session's user info along with the page.
            String url = ApiEndpoints.resolveWebUrl("/flow/examine/epidemicSurveyList");
            startActivity(ShareWebViewActivity.getIntentWithUserInfo(getActivity(), url));
        }
    }

    @OnClick(R.id.llyt_visit_rate_statistics)
    public void toVisitRateStatistics() {
        // There is no login check here; only refreshVisitRatePermission makes the entry visible,
        // and only after a logged-in request. The target URL travels in a ContentValues extra
        // under the key "url".
        ContentValues extras = new ContentValues();
        extras.put("url", ApiEndpoints.resolveWebUrl("/visitRateTotal"));
        ActivityNavigator.getInstance().startActivityWithValues(getActivity(), ShareWebViewActivity.class, true, extras);
    }


    /**
     * 地址维护
     */
    @OnClick({R.id.llyt_address_maintain})
    public void toAddressMaintain() {
        if (SessionManager.getInstance().checkLogin(getActivity())) {
            ActivityNavigator.getInstance().startActivity(getActivity(), AddressMaintainActivity.class);

        }
    }
}
