/*
 * Verifies a person's identity from name and ID number for a FindCardView. The server's synced
 * auth data is handed back only when it carries ehcInfo. A filter runs three checks in order and
 * reports the first failure through onError, while a transport error shows a fixed retry message.
 * The subscription is passed to the view's bind2Lifecycle.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.util.ArrayMap;

import com.taltalio.ehealthcard.home.mvp_m.SelfInputEhcModel;
import com.taltalio.ehealthcard.mine.bean.SyncAuthInfoResponseEntity;

import app.ehealth.view.FindCardView;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class IdentityVerifyPresenter extends BasePresenter<FindCardView> {

    /**
     * The ID number is sent under the key idNo.
     */
    public void verifyByNameAndId(String name, String idCard) {
        Map<String, String> map = new ArrayMap<>();
        map.put("name", name);
        map.put("idNo", idCard);

        Disposable disposable = new SelfInputEhcModel().selfInputEhc(map)
                .filter(new Predicate<SyncAuthInfoResponseEntity>() {
                    @Override
                    public boolean test(SyncAuthInfoResponseEntity findCardIdentityResponseEntity) throws Exception {

                        // Code "050048" is checked first, reported with the server's respMsg and
                        // dropped.
                        if ("050048".equals(findCardIdentityResponseEntity.getRespCode())) {
                            getView().onError(findCardIdentityResponseEntity.getRespMsg());
                            return false;
                        }

                        if (!"000000".equals(findCardIdentityResponseEntity.getRespCode()) || findCardIdentityResponseEntity.getParam() == null) {
                            getView().onError(findCardIdentityResponseEntity.getRespMsg());
                            return false;
                        }
                        // A response with an accepted code and a param still fails without
                        // ehcInfo, using a fixed message instead of respMsg.
                        // verifyByNameAndIdSuccess therefore only ever gets a param whose ehcInfo
                        // is non-null.
                        if (findCardIdentityResponseEntity.getParam().getEhcInfo() == null) {
                            getView().onError("身份认证失败，请稍后重试");
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<SyncAuthInfoResponseEntity>() {
                    @Override
                    public void accept(SyncAuthInfoResponseEntity findCardIdentityResponseEntity) throws Exception {
                        getView().verifyByNameAndIdSuccess(findCardIdentityResponseEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The exception is replaced by the same fixed text used when ehcInfo is
                        // missing.
                        getView().onError("身份认证失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);


    }
}
