/*
 * Runs an Alipay authorization in three steps and reports each result to an AuthView.
 * requestAuthInfo fetches an auth info string from the server and passes it to startAuth.
 * authenticate runs such a string through the caller's AuthTask and sends the extracted auth code
 * to authSuccess. syncAuthInfo posts such a code to the server and sends the synced info to
 * syncAliPayAuthSuccess. Each method hands its Disposable to the view's bind2Lifecycle instead of
 * keeping it in the presenter.
 */
package com.taltalio.ehealthcard.mine.mpresenter;

import android.util.ArrayMap;

import com.alipay.sdk.app.AuthTask;
import com.taltalio.ehealthcard.mine.bean.AliPayAuthResponseEntity;
import com.taltalio.ehealthcard.mine.bean.SyncAuthInfoResponseEntity;
import com.taltalio.ehealthcard.mine.mmodel.AuthModel;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.ehealth.view.AuthView;

import java.util.Map;

import mvp.presenter.BasePresenter;

public class AliPayAuthPresenter2 extends BasePresenter<AuthView> {


    public void requestAuthInfo() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("aliAppId", "YOUR_ALIPAY_APP_ID");
        params.put("target_id", "signinVerifyType");
        // The filter passes a response only when its code is "000000" and it carries a param.
        // Otherwise it shows the server's respMsg itself and drops the item, so the stream ends
        // quietly. The Throwable consumer below only sees request or callback exceptions.
        Disposable disposable = new AuthModel().getAliPayAuth(params).filter(new Predicate<AliPayAuthResponseEntity>() {
            @Override
            public boolean test(AliPayAuthResponseEntity responseEntity) throws Exception {
                if ("000000".equals(responseEntity.getRespCode()) && responseEntity.getParam() != null) {
                    return true;
                }
                getView().onError(responseEntity.getRespMsg());
                return false;
            }
        }).subscribe(new Consumer<AliPayAuthResponseEntity>() {
            @Override
            public void accept(AliPayAuthResponseEntity responseEntity) throws Exception {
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

    public void authenticate(final String authInfo, final AuthTask authTask) {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
                // authV2 returns only after the Alipay flow finishes. subscribeOn(Schedulers.io())
                // below keeps this call off the main thread, and observeOn brings the outcome back
                // to the main thread for the view.
                Map<String, String> result = authTask.authV2(authInfo, false);
                // Only a non-null result whose resultStatus equals "9000" is emitted. Anything
                // else becomes a Throwable, and its message is passed to onError.
                if (result != null && "9000".equals(result.get("resultStatus"))) {
                    emitter.onNext(result);
                } else {
                    emitter.onError(new Throwable("认证失败,请稍后重试"));
                }
            }
        }).map(new Function<Map<String, String>, String>() {
            @Override
            public String apply(Map<String, String> result) throws Exception {
                // Picks the auth_code value out of the "&"-separated result string; 10 is the
                // length of "auth_code=". For "success=true&auth_code=A1B2&result_code=200" the
                // loop stops at the second piece and returns "A1B2". If no piece matches, the
                // empty string is still sent to authSuccess.
                String auth_code = "";
                for (String key : result.get("result").split("&")) {
                    if (key.contains("auth_code=")) {
                        auth_code = key.substring(10, key.length());
                        break;
                    }
                }
                return auth_code;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String authCode) throws Exception {
                getView().authSuccess(authCode);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().onError(throwable.getMessage());
            }
        });
        getView().bind2Lifecycle(disposable);
    }

    public void syncAuthInfo(final String authCode) {
        Map<String, Object> params = new ArrayMap<String, Object>();
        params.put("authCode", authCode);
        // Uses the same rule as requestAuthInfo: rejected responses are shown here through
        // onError, not in the error consumer.
        Disposable disposable = new AuthModel().syncAuthInfo(params).filter(new Predicate<SyncAuthInfoResponseEntity>() {
            @Override
            public boolean test(SyncAuthInfoResponseEntity responseEntity) throws Exception {
                if ("000000".equals(responseEntity.getRespCode()) && responseEntity.getParam() != null)
                    return true;
                else {
                    getView().onError(responseEntity.getRespMsg());
                    return false;
                }
            }
        }).map(new Function<SyncAuthInfoResponseEntity, SyncAuthInfoResponseEntity>() {
            @Override
            public SyncAuthInfoResponseEntity apply(SyncAuthInfoResponseEntity responseEntity) throws Exception {
                // Writes the submitted authCode into the returned param in place, so the view gets
                // the synced info together with the code that produced it.
                responseEntity.getParam().setAuthCode(authCode);
                return responseEntity;
            }
        }).subscribe(new Consumer<SyncAuthInfoResponseEntity>() {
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
