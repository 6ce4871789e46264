/*
 * Runs an Alipay-based identity authorization in four separate steps for an AuthView: fetch the
 * certification ways, fetch an auth-info string, run the Alipay SDK authorization with it, and
 * send the resulting auth code back to the server. The string passed to startAuth is the kind
 * authAliPay takes, and the code passed to authSuccess is what syncAuthInfo sends. The view
 * triggers each next step. Each backend call uses a filter that reports any response whose
 * respCode is not "000000" or whose param is null through onError and drops it. Every subscription
 * is handed to the view's bind2Lifecycle.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.util.ArrayMap;

import com.alipay.sdk.app.AuthTask;
import com.taltalio.ehealthcard.home.bean.CertifyWayResponseEntity;
import com.taltalio.ehealthcard.mine.bean.AliPayAuthResponseEntity;
import com.taltalio.ehealthcard.mine.bean.SyncAuthInfoResponseEntity;
import com.taltalio.ehealthcard.mine.mmodel.AuthModel;

import app.ehealth.view.AuthView;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class AliPayAuthPresenter extends BasePresenter<AuthView> {


    /**
     * Sends null as the request parameters. Only a response that passes the filter reaches
     * onSuccess, and it receives just the param.
     */
    public void requestCertifyWay() {
        Disposable disposable = new AuthModel().getCertifyWay(null)
                .filter(new Predicate<CertifyWayResponseEntity>() {
                    @Override
                    public boolean test(CertifyWayResponseEntity response) throws Exception {
                        if ("000000".equals(response.getRespCode()) && response.getParam() != null) {
                            return true;
                        }
                        // A rejected response ends here. The view sees the server's respMsg, and
                        // the stream completes without ever calling onSuccess.
                        getView().onError(response.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<CertifyWayResponseEntity>() {
                    @Override
                    public void accept(CertifyWayResponseEntity response) throws Exception {
                        getView().onSuccess(response.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse failures are shown as a fixed retry message, so the
                        // exception's own text never reaches the view.
                        getView().onError("获取数据失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    public void requestAliPayAuthInfo() {
        // The request body holds two entries: aliAppId and a target_id fixed to signinVerifyType.
        Map<String, String> map = new ArrayMap<>();
        map.put("aliAppId", "YOUR_ALIPAY_APP_ID");
        map.put("target_id", "signinVerifyType");

        Disposable disposable = new AuthModel().getAliPayAuth(map)
                .filter(new Predicate<AliPayAuthResponseEntity>() {
                    @Override
                    public boolean test(AliPayAuthResponseEntity responseEntity) throws Exception {
                        if ("000000".equals(responseEntity.getRespCode()) && responseEntity.getParam() != null) {
                            return true;
                        }
                        getView().onError(responseEntity.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<AliPayAuthResponseEntity>() {
                    @Override
                    public void accept(AliPayAuthResponseEntity responseEntity) throws Exception {
                        // Only authInfoStr from the param is forwarded. It is the string the SDK
                        // authorization step consumes.
                        getView().startAuth(responseEntity.getParam().getAuthInfoStr());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("获取授权码失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * authTask.authV2 blocks while the Alipay flow runs. The Observable is therefore subscribed on
     * the io scheduler, and results are observed on the Android main thread before they touch the
     * view.
     */
    public void authAliPay(final String authInfo, final AuthTask authTask) {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> e) throws Exception {

                Map<String, String> map = authTask.authV2(authInfo, false);

                // resultStatus 为 9000 表示授权成功
                if (map != null && "9000".equals(map.get("resultStatus"))) {
                    e.onNext(map);
                } else {
                    // A null map or any other resultStatus becomes a Throwable. The error consumer
                    // passes its message straight to onError.
                    e.onError(new Throwable("认证失败,请稍后重试"));
                }
            }
        }).map(new Function<Map<String, String>, String>() {
            @Override
            public String apply(Map<String, String> map) throws Exception {
                // 从 result 中截取 auth_code 的值
                String[] resultstr = map.get("result").split("&");
                for (String tempStr : resultstr) {
                    if (tempStr.contains("auth_code=")) {
                        return tempStr.substring(10, tempStr.length());
                    }
                }
                return "";
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String authCode) throws Exception {
                        getView().authSuccess(authCode);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Shows either the failure message set above or the message of any
                        // exception thrown by authV2 or the parsing step.
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Sends authCode to the server, then writes the same code into the returned param, so the view
     * receives it together with the synced data.
     */
    public void syncAuthInfo(final String authCode) {
        Map<String, String> map = new ArrayMap<>();
        map.put("authCode", authCode);
        Disposable disposable = new AuthModel().syncAuthInfo(map)
                .filter(new Predicate<SyncAuthInfoResponseEntity>() {
                    @Override
                    public boolean test(SyncAuthInfoResponseEntity response) throws Exception {
                        if ("000000".equals(response.getRespCode()) && response.getParam() != null) {
                            return true;
                        }
                        getView().onError(response.getRespMsg());
                        return false;
                    }
                })
                .map(new Function<SyncAuthInfoResponseEntity, SyncAuthInfoResponseEntity>() {
                    @Override
                    public SyncAuthInfoResponseEntity apply(SyncAuthInfoResponseEntity responseEntity) throws Exception {
                        // getParam() is non-null at this point because the filter already dropped
                        // responses with a null param.
                        responseEntity.getParam().setAuthCode(authCode);
                        return responseEntity;
                    }
                })
                .subscribe(new Consumer<SyncAuthInfoResponseEntity>() {
                    @Override
                    public void accept(SyncAuthInfoResponseEntity responseEntity) throws Exception {
                        getView().syncAliPayAuthSuccess(responseEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("同步认证信息失败，请重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
