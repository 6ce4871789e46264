/*
 * Binds and unbinds the SiCard, unbinds the Ehc, and queries the bound SiCard, each through
 * SiCardModel, with results reported to the view. The three changing calls share one shape: a
 * filter reports any respCode other than "000000" via onError, and an accepted reply triggers
 * LoginHelper.autoLogin, whose callback decides whether the view sees the success method or a
 * fixed failure text. A bind or unbind therefore shows as done only after the follow-up login
 * succeeds. The query checks that at least one card came back before calling loadSiCard.
 */
package com.taltalio.ehealthcard.mine.mpresenter;

import android.util.ArrayMap;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.taltalio.ehealthcard.mine.bean.SiCardResponseEntity;
import com.taltalio.ehealthcard.mine.mmodel.SiCardModel;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;

import java.util.Map;

import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import view.SiCardView;

/**
 * 说明：签约，解约
 */
public class SiCardPresenter extends BasePresenter<SiCardView> {

    public void bindSiCard(String siCardId) {
        Map<String, String> params = new ArrayMap<>();
        // The card id is sent under the key "cardId"; the other methods here pass null instead of
        // a map.
        params.put("cardId", siCardId);
        Disposable disposable = new SiCardModel().bindSiCard(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity infoResponseEntity) throws Exception {
                        if (!"000000".equals(infoResponseEntity.getRespCode())) {
                            getView().onError(infoResponseEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        //调用login接口
                        LoginHelper.autoLogin(new LoginHelper.LoginCallback() {
                            @Override
                            public void loginSuccess() {
                                // The view is checked again here because this callback runs from
                                // the login flow, later than the bind stream; the null check keeps
                                // it from reaching a view that getView() no longer returns.
                                if (getView() == null) return;
                                getView().bindSiCardSuccess();
                            }

                            @Override
                            public void loginFail() {
                                // Like the success path, this failure callback checks the view
                                // for null.
                                if (getView() == null) return;
                                getView().onError("社保卡绑定失败，请稍后重试");
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the request or the filter land here with the same text that
                        // loginFail uses, so the view cannot tell the two failures apart.
                        getView().onError("社保卡绑定失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    public void requestSiCard() {
        Disposable disposable = new SiCardModel().querySiCard(null)
                .filter(new Predicate<SiCardResponseEntity>() {
                    @Override
                    public boolean test(SiCardResponseEntity infoResponseEntity) throws Exception {
                        if ("000000".equals(infoResponseEntity.getRespCode()) && infoResponseEntity.getParam() != null) {
                            // A reply with respCode "000000" can still fail here: a null or empty
                            // sscard list reports a fixed error text, so loadSiCard only receives
                            // a param holding at least one card.
                            if (infoResponseEntity.getParam().getSscard() == null || infoResponseEntity.getParam().getSscard().size() == 0) {
                                getView().onError("社保卡添加失败，请稍后重试");
                                return false;
                            } else {
                                return true;
                            }
                        } else {
                            // This branch covers both a code other than "000000" and a "000000"
                            // reply with a null param; in the second case the server's respMsg is
                            // shown as is.
                            getView().onError(infoResponseEntity.getRespMsg());
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<SiCardResponseEntity>() {
                    @Override
                    public void accept(SiCardResponseEntity infoResponseEntity) throws Exception {
                        // The whole param is passed, not just the sscard list the filter checked.
                        getView().loadSiCard(infoResponseEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("社保卡添加失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * 解绑电子健康卡
     */
    public void unBindEhc() {
        Disposable disposable = new SiCardModel().logoutEhc(null)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        if (!"000000".equals(baseEntity.getRespCode())) {
                            getView().onError(baseEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {

                        //调用login接口
                        LoginHelper.autoLogin(new LoginHelper.LoginCallback() {
                            @Override
                            public void loginSuccess() {
                                // Only a successful login reports unBindEhcSuccess; a login
                                // failure reports the unbind as failed even though logoutEhc
                                // returned "000000".
                                if (getView() == null) return;
                                getView().unBindEhcSuccess();
                            }

                            @Override
                            public void loginFail() {
                                if (getView() == null) return;
                                getView().onError("电子健康卡解绑失败，请稍后重试");
                            }
                        });


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("电子健康卡解绑失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * 解绑社保卡
     */
    public void unBindSiCard() {
        Disposable disposable = new SiCardModel().unbindSiCard(null)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        if (!"000000".equals(baseEntity.getRespCode())) {
                            getView().onError(baseEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        //调用login接口
                        LoginHelper.autoLogin(new LoginHelper.LoginCallback() {
                            @Override
                            public void loginSuccess() {
                                // This is the same null guard the other login callbacks in this
                                // class use.
                                if (getView() == null) return;
                                getView().unBindSiCardSuccess();
                            }

                            @Override
                            public void loginFail() {
                                if (getView() == null) return;
                                getView().onError("社保卡解绑失败，请稍后重试");
                            }
                        });


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("社保卡解绑失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
