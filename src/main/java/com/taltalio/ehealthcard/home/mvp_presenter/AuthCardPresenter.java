/*
 * Confirms or cancels an authorization and loads an authorization's details, both keyed by
 * auth_no, for a CardAuthView. Each response is checked in a filter that first calls
 * dismissDialog. If respCode is not "000000", the filter shows respMsg via onError and drops the
 * response. The error consumer also dismisses the dialog, so the dialog closes whether a response
 * or an error arrives. Subscriptions are passed to the view's bind2Lifecycle.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.text.TextUtils;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.ehealthcard.home.bean.AuthCardInfoEntity;
import com.taltalio.ehealthcard.home.mvp_m.AuthCardModel;

import app.ehealth.view.CardAuthView;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class AuthCardPresenter extends BasePresenter<CardAuthView> {

    /**
     * All six arguments go into the request map unchanged. auth_status also decides afterwards
     * which view callback runs.
     */
    public void confirmAuth(String auth_no, String auth_status, String id_type, String id_no, String user_name, String ehealth_card_id) {
        Map<String, String> map = new HashMap<>();
        map.put("auth_no", auth_no);
        map.put("auth_status", auth_status);
        map.put("id_type", id_type);
        map.put("id_no", id_no);
        map.put("user_name", user_name);
        map.put("ehealth_card_id", ehealth_card_id);

        Disposable disposable = new AuthCardModel().updateAuthCard(map)
                .filter(new Predicate<XBaseResponse>() {
                    @Override
                    public boolean test(XBaseResponse response) {
                        // The dialog is dismissed before the code is checked, so accepted and
                        // rejected responses both close it.
                        getView().dismissDialog();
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
                        // Only "succ" and "cancel" are handled. Any other auth_status gets an
                        // accepted response but no view callback. TextUtils.equals also accepts a
                        // null auth_status without throwing.
                        if (TextUtils.equals(auth_status, "succ")) {
                            getView().afterConfirmAuth(response.getRespMsg());
                        } else if (TextUtils.equals(auth_status, "cancel")) {
                            getView().afterCancelAuth(response.getRespMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getView().dismissDialog();
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * The filter checks only respCode, never the entity's contents, and the whole entity goes to
     * afterGetAuthCardInfo.
     */
    public void loadAuthCardInfo(String auth_no) {
        Map<String, String> map = new HashMap<>();
        map.put("auth_no", auth_no);
        Disposable disposable = new AuthCardModel().getAuthCardInfo(map)
                .filter(new Predicate<AuthCardInfoEntity>() {
                    @Override
                    public boolean test(AuthCardInfoEntity authCardInfoEntity) {
                        getView().dismissDialog();
                        if ("000000".equals(authCardInfoEntity.getRespCode())) {
                            return true;
                        }
                        getView().onError(authCardInfoEntity.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<AuthCardInfoEntity>() {
                    @Override
                    public void accept(AuthCardInfoEntity authCardInfoEntity) {
                        getView().afterGetAuthCardInfo(authCardInfoEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getView().dismissDialog();
                        // Shows the exception's own message rather than a fixed text.
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
