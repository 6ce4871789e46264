/*
 * Drives the card screen's requests: binding and looking up the social security card, loading
 * visit records, fetching health-card and electronic social-card QR data, loading the family
 * summary, and switching family accounts. Each method builds a request map or passes null,
 * subscribes to a model stream, and forwards either the result or an error text to EhcCardView.
 * Every view call, including bind2Lifecycle, is guarded by getView() != null. The replies are
 * checked in different ways: some methods test the response code, some test only the param, and
 * requestCardRecord tests nothing. bindSicard and switchFamily also call LoginHelper.autoLogin
 * after the server accepts the change.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.util.ArrayMap;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.guide.mvp_m.ReportSummaryModel;
import com.taltalio.ehealthcard.home.bean.CardRecordEntity;
import com.taltalio.ehealthcard.home.bean.EhcEntity;
import com.taltalio.ehealthcard.home.bean.ElectricSocialCodeEntity;
import com.taltalio.ehealthcard.home.bean.FamilySummaryResponseEntity;
import com.taltalio.ehealthcard.home.mvp_m.EhcCardModel;
import com.taltalio.ehealthcard.mine.bean.SiCardResponseEntity;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import app.ehealth.view.EhcCardView;
import mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CardPresenter extends BasePresenter<EhcCardView> {

    /**
     * 绑定社保卡
     */
    public void bindSicard(final String cardId) {

        // The request holds only the cardId key, and the reply is judged below only by whether
        // param is present.
        Map<String, String> map = new ArrayMap<>();
        map.put("cardId", cardId);
        Disposable disposable = new EhcCardModel().bindSicard(map)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity entity) throws Exception {
                        // Only a null param rejects the reply. The response code is not checked,
                        // so a non-null param with any code counts as success.
                        if (entity.getParam() == null) {
                            if (getView()!= null) {
                                getView().onError(entity.getRespMsg());
                            }
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        // autoLogin gets no callback, so bindSicardSuccess fires right after the
                        // call without waiting for the login outcome.
                        LoginHelper.autoLogin(null);
                        if (getView() != null) {
                            getView().bindSicardSuccess();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (getView() != null) {
                            // A fixed retry text replaces the exception message for binding
                            // failures.
                            getView().onError("绑定失败，请稍后再试");
                        }
                    }
                });
        // The Disposable is bound only while a view is attached, the same guard used for every
        // view call in this class.
        if (getView() != null) {
            getView().bind2Lifecycle(disposable);
        }
    }


    /**
     * 就诊记录
     */
    public void requestCardRecord(String cardCode) {

        Map<String, String> map = new HashMap<>();
        map.put("code", cardCode);
        // There is no filter step: every emitted record entity reaches loadCardRecord, whatever
        // its response code.
        Disposable disposable = new EhcCardModel().getCardRecord(map).subscribe(new Consumer<CardRecordEntity>() {
            @Override
            public void accept(CardRecordEntity entity) {

                if (getView() != null) {
                    getView().loadCardRecord(entity);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e)  {

                if (getView() != null) {
                    // The raw exception message is shown, and Throwable allows it to be null.
                    getView().onError(e.getMessage());
                }
            }
        });

        if (getView() != null) {
            getView().bind2Lifecycle(disposable);
        }
    }


    /**
     * 健康卡二维码
     */
    public void requestEhcQrCode() {

        Disposable disposable = new EhcCardModel().getEhcQrcode(null)
                .filter(new Predicate<EhcEntity>() {
            @Override
            public boolean test(EhcEntity entity) {

                // There are two rejections, both reported through loadEhcQrCodeError: a code other
                // than "000000" passes the server text, and a null or empty QR string passes a
                // fixed retry message.
                if (!"000000".equals(entity.getRespCode())) {
                    if (getView()!= null) {
                        getView().loadEhcQrCodeError(entity.getRespMsg());
                    }
                    return false;
                }
                if (StringUtils2.isEmptyOrNull(entity.getParam().getQrcode())) {
                    if (getView()!= null) {
                        getView().loadEhcQrCodeError("二维码数据获取失败，请稍后重试");
                    }
                    return false;
                }
                return true;
            }
        }).subscribe(new Consumer<EhcEntity>() {
            @Override
            public void accept(EhcEntity entity) {

                if (getView() != null) {
                    getView().loadEhcQrCode(entity);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {

                if (getView() != null) {
                    // This uses the same retry text as the empty-QR case, so the view cannot tell
                    // a stream error from missing QR data.
                    getView().loadEhcQrCodeError("二维码数据获取失败，请稍后重试");
                }
            }
        });
        if (getView() != null) {
            getView().bind2Lifecycle(disposable);
        }
    }

    /**
     * 电子社保卡二维码
     */
    public void loadElectricSocialCode() {

        ArrayMap<String, String> map = new ArrayMap<>();
        // termTypeInner is always sent as "APP" for this request.
        map.put("termTypeInner", "APP");
        Disposable disposable = new EhcCardModel().getElectricSocialCode(map)
                .filter(new Predicate<ElectricSocialCodeEntity>() {
                    @Override
                    public boolean test(ElectricSocialCodeEntity entity) throws Exception {

                        // Both a code other than "000000" and a null param are rejected with the
                        // server message.
                        if (!"000000".equals(entity.getRespCode()) || entity.getParam() == null) {
                            if (getView() != null) {
                                getView().onError(entity.getRespMsg());
                            }
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<ElectricSocialCodeEntity>() {
                    @Override
                    public void accept(ElectricSocialCodeEntity entity) {

                        if (getView() != null) {
                            // Only the socialCardAddress string is passed on, not the whole
                            // entity.
                            getView().afterRequestElectricSocialCode(entity.getParam().getSocialCardAddress());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        if (getView() != null) {
                            getView().onError("暂无数据，请稍后再试");
                        }
                    }
                });
        if (getView() != null) {
            getView().bind2Lifecycle(disposable);
        }
    }


    /**
     * 获取家庭成员数据
     */
    public void requestFamilySummary() {

        // The family list comes from ReportSummaryModel, the same model switchFamily uses, rather
        // than EhcCardModel.
        Disposable disposable = new ReportSummaryModel().getFamilySummary(null)
                .filter(new Predicate<FamilySummaryResponseEntity>() {
                    @Override
                    public boolean test(FamilySummaryResponseEntity entity) throws Exception {

                        String respCode = entity.getRespCode();
                        // Failed or param-less replies are dropped with no view callback. The
                        // error consumer below is also empty, so the view hears only of success.
                        return "000000".equals(respCode) && entity.getParam() != null;

                    }
                })
                .subscribe(new Consumer<FamilySummaryResponseEntity>() {
                    @Override
                    public void accept(FamilySummaryResponseEntity responseEntity) throws Exception {

                        if (getView() != null) {
                            getView().loadFamilySummary(responseEntity.getParam());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                });
        if (getView() != null) {
            getView().bind2Lifecycle(disposable);
        }
    }


    /**
     * 获取社保卡号
     */
    public void requestSicard() {

        Disposable disposable = new EhcCardModel().getSicardByIdNoAndName(null)
                .filter(new Predicate<SiCardResponseEntity>() {
                    @Override
                    public boolean test(SiCardResponseEntity entity) throws Exception {

                        // Acceptance depends on param and its sscard both being non-null; the
                        // response code is not consulted.
                        if (entity.getParam() == null || entity.getParam().getSscard() == null) {
                            if (getView() != null) {
                                getView().onError(entity.getRespMsg());
                            }
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<SiCardResponseEntity>() {
                    @Override
                    public void accept(SiCardResponseEntity siCardResponseEntity) {

                        if (getView() != null) {
                            getView().loadSicard(siCardResponseEntity.getParam().getSscard());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        // Stream errors show a fixed no-data text rather than the exception
                        // message.
                        if (getView() != null) {
                            getView().onError("暂无数据，请稍后再试");
                        }
                    }
                });

        if (getView() != null) {
            getView().bind2Lifecycle(disposable);
        }
    }

    /**
     * 切换成员账户
     *
     * @param fromMedicaCardlId 切换前家庭成员的医疗卡信息
     * @param toMediacalCardId  切换后新家庭成员的医疗卡信息
     */
    public void switchFamily(String fromMedicaCardlId, String toMediacalCardId) {

        Map<String, String> map = new HashMap<>();
        map.put("fromMedicaCardlId", fromMedicaCardlId);
        map.put("toMediacalCardId", toMediacalCardId);
        Disposable disposable = new ReportSummaryModel().switchFamily(map)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity entity) throws Exception {

                        // Unlike bindSicard, a switch needs both the "000000" code and a non-null
                        // param.
                        if (!"000000".equals(entity.getRespCode()) || entity.getParam() == null) {
                            if (getView() != null) {
                                getView().onError(entity.getRespMsg());
                            }
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Exception {

                        // The server-side switch alone is not reported as success. The view hears
                        // of it only after autoLogin succeeds, and a login failure shows the same
                        // text as a stream error.
                        LoginHelper.autoLogin(new LoginHelper.LoginCallback() {

                            @Override
                            public void loginFail() {

                                if (getView() != null) {
                                    getView().onError("账户切换失败，请稍后重试");
                                }
                            }

                            @Override
                            public void loginSuccess() {

                                if (getView() != null) {
                                    getView().switchFamilySuccess();
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (getView() != null) {
                            getView().onError("账户切换失败，请稍后重试");
                        }
                    }
                });

        if (getView() != null) {
            getView().bind2Lifecycle(disposable);
        }
    }
}
