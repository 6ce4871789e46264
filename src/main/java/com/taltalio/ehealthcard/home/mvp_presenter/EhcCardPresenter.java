/*
 * Links electronic health cards through three backend requests for an EhcBindView: binding a card
 * to a family relation by card id, binding by QR code and receiving login data, and checking a QR
 * code before registration. The first two use a filter: any respCode other than "000000" is
 * reported with respMsg and then dropped. The verification request has no filter and hands every
 * response to the view. Subscriptions go to the view's bind2Lifecycle.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.util.ArrayMap;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.ehealthcard.home.bean.LoginVO;
import com.taltalio.ehealthcard.home.bean.VerifyEhcEntity;
import com.taltalio.ehealthcard.home.mvp_m.EhcCardModel;
import com.taltalio.ehealthcard.net.utils.ResponseParser;

import app.ehealth.view.EhcBindView;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class EhcCardPresenter extends BasePresenter<EhcBindView> {

    /**
     * Sends ehcId and relationId. On success the view is only told that it succeeded and receives
     * none of the response contents.
     */
    public void bindEhcCard(String ehcId, String relationId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ehcId", ehcId);
        map.put("relationId", relationId);
        Disposable disposable = new EhcCardModel().bindFamilyFromEhc(map)
                .filter(new Predicate<XBaseResponse>() {
                    @Override
                    public boolean test(XBaseResponse response) {
                        if ("000000".equals(response.getRespCode())) {
                            return true;
                        }
                        getView().onError(response.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<XBaseResponse>() {
                    @Override
                    public void accept(XBaseResponse response) {
                        getView().addFamilyFromEhcSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Every transport failure shows a fixed message asking the user to add
                        // manually, and the exception is not shown.
                        getView().onError("添加失败，请手动添加");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * The filtered response is converted to a LoginVO by ResponseParser.parseObject before it
     * reaches bingEHCCardSuccess.
     */
    public void loginByQrcode(String qrCode) {
        Map<String, String> map = new ArrayMap<>();
        map.put("qrcode", qrCode);
        Disposable disposable = new EhcCardModel().bindEhcByQrcode(map)
                .filter(new Predicate<XBaseResponse>() {
                    @Override
                    public boolean test(XBaseResponse response) {
                        if ("000000".equals(response.getRespCode())) {
                            return true;
                        }
                        getView().onError(response.getRespMsg());
                        return false;
                    }
                }).map(new Function<XBaseResponse, LoginVO>() {
                    @Override
                    public LoginVO apply(XBaseResponse xBaseResponse) {
                        // If parseObject returns null, RxJava 2's map throws a
                        // NullPointerException, so the error consumer runs instead of the success
                        // one.
                        return ResponseParser.parseObject(xBaseResponse, LoginVO.class);
                    }
                }).subscribe(new Consumer<LoginVO>() {
                    @Override
                    public void accept(LoginVO response) {
                        getView().bingEHCCardSuccess(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * 校验绑卡二维码
     */
    public void verifyEhcQrcode(String qrcode) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("qrcode", qrcode);
        // verifyType is always REGISTER for this check.
        map.put("verifyType", "REGISTER");
        Disposable disposable = new EhcCardModel().verifyEhcQrcode(map)
                .subscribe(new Consumer<VerifyEhcEntity>() {
                    @Override
                    public void accept(VerifyEhcEntity response) {
                        getView().verifyEhc(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

}
