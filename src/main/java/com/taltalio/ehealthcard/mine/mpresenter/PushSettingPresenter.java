/*
 * Loads and updates the push switch and the per-key notification preferences through
 * PreferenceModel. Each method builds a parameter map and makes one model call. Each passes the
 * result through a filter that lets only respCode "000000" through and reports the server message
 * otherwise. A subscriber then updates the view, and the resulting Disposable is handed to the
 * view's bind2Lifecycle.
 */
package com.taltalio.ehealthcard.mine.mpresenter;

import android.content.Context;
import android.util.ArrayMap;

import com.umeng.message.PushAgent;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.taltalio.ehealthcard.mine.bean.PreferSettingResponseEntity;
import com.taltalio.ehealthcard.mine.bean.PushPreferSettingResponseEntity;
import com.taltalio.ehealthcard.mine.mmodel.PreferenceModel;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.utils.AppVersionUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import contract.PreferSettingView;

/**
 * 消息推送设置页面
 */

public class PushSettingPresenter extends BasePresenter<PreferSettingView> {


    /**
     * Requests the preference list for the ANDROID terminal type, turns each string value into the
     * param's check flag, then passes the params to the view.
     */
    public void loadPreferenceSettings(){

        Map<String, String> params = new ArrayMap<>();
        params.put("termTypeInner", "ANDROID");
        Disposable disposable = new PreferenceModel().listPreferences(params)
                .filter(new Predicate<PreferSettingResponseEntity>() {
                    @Override
                    public boolean test(PreferSettingResponseEntity entity) throws Exception {

                        // A reply with a success code but a null param list is rejected here, so
                        // the map step below always sees a non-null list.
                        if ("000000".equals(entity.getRespCode())
                                && entity.getParam() != null) {
                            return true;
                        }
                        getView().onError(entity.getRespMsg());
                        return false;
                    }
                })
                .map(new Function<PreferSettingResponseEntity, PreferSettingResponseEntity>() {
                    @Override
                    public PreferSettingResponseEntity apply(PreferSettingResponseEntity entity) throws Exception {
                        for (PreferSettingResponseEntity.Param p:entity.getParam()) {
                            try {
                                // parseBoolean does not throw and is true only for "true" in any
                                // case. For example, "TRUE" becomes true, while "1" or null become
                                // false.
                                p.setCheck(Boolean.parseBoolean(p.getPreferenceValue()));
                            } catch (Exception e) {
                                p.setCheck(false);
                            }
                        }
                        return entity;
                    }
                })
                .subscribe(new Consumer<PreferSettingResponseEntity>() {
                    @Override
                    public void accept(PreferSettingResponseEntity entity) throws Exception {
                        getView().loadPreferSetting(entity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stream errors, such as a failed request, end here with a fixed message
                        // instead of the server text.
                        getView().onError("偏好获取失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);


    }

    public void loadPushSettings() {

        Map<String, String> params = new ArrayMap<>();
        params.put("deviceType", "02");

        // The filter receives BaseEntity, but the consumer below receives
        // PushPreferSettingResponseEntity, so this call must emit that subtype.
        Disposable disposable = new PreferenceModel().getByPhoneNumber(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity entity) throws Exception {

                        if (!"000000".equals(entity.getRespCode())) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<PushPreferSettingResponseEntity>() {
                    @Override
                    public void accept(PushPreferSettingResponseEntity entity) throws Exception {

                        getView().loadPushPreferSetting(entity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("获取设置失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Sends the device's push registration id and the requested status. The dialog opened here is
     * closed either in the filter or in the error consumer.
     */
    public void updatePushStatus(Context context, final String pushStatus){

        getView().showDialog();

        String deviceToken = PushAgent.getInstance(context).getRegistrationId();
        Map<String, String> params = new HashMap<>();
        // deviceId is added only when isShowUserProtocol() returns false; otherwise the request
        // leaves it out.
        if(!AppPreferences.isShowUserProtocol()){
            params.put("deviceId",AppVersionUtils.getDeviceId(context));
        }
        params.put("deviceToken", deviceToken);
        params.put("pushStatus", pushStatus);
        params.put("deviceType", "ANDROID");
        Disposable disposable = new PreferenceModel().saveDeviceInfo(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity entity) throws Exception {

                        // The dialog is closed on every server reply, success or not; a transport
                        // error skips this filter and the error consumer closes the dialog.
                        getView().dismissDialog();
                        if (!"000000".equals(entity.getRespCode())) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Exception {

                        // The view gets both the reply and the status that was requested, because
                        // the reply itself is not parsed for the new state.
                        getView().savePushStatus(entity,pushStatus);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().dismissDialog();
                        // Status "01", compared ignoring case, gets the message about failing to
                        // turn push on; any other value gets the message about failing to turn it
                        // off.
                        if("01".equalsIgnoreCase(pushStatus)){
                            getView().onError("打开推送失败，请稍后重试");
                        }else{
                            getView().onError("关闭推送失败，请稍后重试");
                        }
                    }
                });
        getView().bind2Lifecycle(disposable);

    }

    /**
     * Sends the opposite of the param's current flag. The param itself is not changed here; it is
     * passed unchanged to updatePreferenceSuccess.
     */
    public void togglePreference(final PreferSettingResponseEntity.Param p){
        Map<String, String> body = new ArrayMap<>();
        body.put("termTypeInner", "ANDROID");
        body.put("preferenceKey", p.getPreferenceKey());
        // For example, isCheck() true sends "false", a value loadPreferenceSettings reads back as
        // false.
        body.put("preferenceValue", String.valueOf(!p.isCheck()));

        Disposable disposable = new PreferenceModel().updatePreference(body)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity entity) throws Exception {
                        if (!"000000".equals(entity.getRespCode())) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        getView().updatePreferenceSuccess(p);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("偏好修改失败，请稍后重试");
                    }
                });

        getView().bind2Lifecycle(disposable);
    }
}
