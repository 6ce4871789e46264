/*
 * Sends an Alipay authorization code to the server and, when the reply carries EhcInfo, hands the
 * reply's param to the view with the same code written back into it. The reply passes three stages
 * in order: the filter rejects it and reports to the view itself, map stamps the auth code onto
 * it, and subscribe delivers it. Any error thrown along the way goes to the error consumer, which
 * shows a fixed retry message.
 */
package com.taltalio.ehealthcard.mine.mpresenter;

import android.util.ArrayMap;

import com.taltalio.ehealthcard.mine.bean.SyncAuthInfoResponseEntity;
import com.taltalio.ehealthcard.mine.mmodel.AuthModel;

import java.util.Map;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import view.AliPayAuthView;

/**
 * 说明：同步支付宝授权信息
 */
public class AliPayAuthPresenter extends BasePresenter<AliPayAuthView> {

    public void syncAliPayAuth(final String authCode) {
        Map<String, String> params = new ArrayMap<>();
        params.put("authCode", authCode);
        Disposable disposable = new AuthModel().syncAuthInfo(params)
                .filter(new Predicate<SyncAuthInfoResponseEntity>() {
                    @Override
                    public boolean test(SyncAuthInfoResponseEntity syncAuthInfoResponseEntity) throws Exception {
                        // Only respCode "000000" with a non-null param passes; any other code
                        // shows the server's respMsg. A false return drops the reply, so the
                        // success consumer never runs and the view sees just this one error.
                        if ("000000".equals(syncAuthInfoResponseEntity.getRespCode()) && syncAuthInfoResponseEntity.getParam() != null) {
                            if (syncAuthInfoResponseEntity.getParam().getEhcInfo() == null) {
                                getView().onError("修改信息失败，请重试");
                                return false;
                            }
                            return true;
                        } else {
                            getView().onError(syncAuthInfoResponseEntity.getRespMsg());
                            return false;
                        }
                    }
                })
                .map(new Function<SyncAuthInfoResponseEntity, SyncAuthInfoResponseEntity>() {
                    @Override
                    public SyncAuthInfoResponseEntity apply(SyncAuthInfoResponseEntity syncAuthInfoResponseEntity) throws Exception {
                        // getParam() is non-null here because the filter rejected null ones;
                        // copying authCode in lets the view get the code the request was made with
                        // alongside the returned data.
                        syncAuthInfoResponseEntity.getParam().setAuthCode(authCode);
                        return syncAuthInfoResponseEntity;
                    }
                })
                .subscribe(new Consumer<SyncAuthInfoResponseEntity>() {
                    @Override
                    public void accept(SyncAuthInfoResponseEntity syncAuthInfoResponseEntity) throws Exception {
                        getView().syncAliPayAuthSuccess(syncAuthInfoResponseEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("修改信息失败，请重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
