/*
 * Fetches the preference list for the ANDROID terminal type and hands it to the view with each
 * item's check flag set from its stored value. A filter drops replies whose respCode is not
 * "000000" or whose param is null, and shows the server message for them. Map then converts every
 * item in place, and subscribe passes the same list to loadPreferSetting. An exception thrown in
 * the request or these stages reaches the error consumer, which shows a fixed message.
 */
package com.taltalio.ehealthcard.mine.mpresenter;

import android.util.ArrayMap;

import com.taltalio.ehealthcard.mine.bean.PreferSettingResponseEntity;
import com.taltalio.ehealthcard.mine.mmodel.PreferenceModel;

import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import contract.PreferSettingView;

/**
 * 说明：偏好设置
 */
public class PreferSettingPresenter extends BasePresenter<PreferSettingView> {

    public void requestPreferSetting() {
        Map<String, String> map = new ArrayMap<>();
        map.put("termType", "ANDROID");
        Disposable disposable = new PreferenceModel().listPreferences(map)
                .filter(new Predicate<PreferSettingResponseEntity>() {
                    @Override
                    public boolean test(PreferSettingResponseEntity preferSettingResponseEntity) throws Exception {
                        if ("000000".equals(preferSettingResponseEntity.getRespCode()) && preferSettingResponseEntity.getParam() != null) {
                            return true;
                        } else {
                            getView().onError(preferSettingResponseEntity.getRespMsg());
                            return false;
                        }
                    }
                })
                .map(new Function<PreferSettingResponseEntity, PreferSettingResponseEntity>() {
                    @Override
                    public PreferSettingResponseEntity apply(PreferSettingResponseEntity preferSettingResponseEntity) throws Exception {
                        List<PreferSettingResponseEntity.Param> param = preferSettingResponseEntity.getParam();
                        PreferSettingResponseEntity.Param item;
                        // param is non-null here because of the filter; an empty list skips the
                        // loop and the view receives an empty list.
                        for (int i = 0; i < param.size(); i++) {
                            item = param.get(i);
                            try {
                                // Boolean.parseBoolean yields true only for "true" in any letter
                                // case, so "TRUE" checks the item, while "1", "yes" or a null
                                // value leave it unchecked.
                                item.setCheck(Boolean.parseBoolean(item.getPreferenceValue()));
                            } catch (Exception e) {
                                item.setCheck(false);
                            }
                        }
                        // The same entity is returned because its items were changed in place; no
                        // copy is made.
                        return preferSettingResponseEntity;
                    }
                })
                .subscribe(new Consumer<PreferSettingResponseEntity>() {
                    @Override
                    public void accept(PreferSettingResponseEntity preferSettingResponseEntity) throws Exception {
                        getView().loadPreferSetting(preferSettingResponseEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("偏好获取失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
