/*
 * Drives a MedicalIndexView with three independent loads from HealthInfoModel, each sent with null
 * parameters: health news, the medical-guide entry menu, and hospital categories. Each load keeps
 * a response only when respCode is "000000" and param is non-null, then passes param to the
 * matching view callback. The first two loads show the server's message on rejection and a fixed
 * text on thrown errors. The hospital-category load never calls onError. The three methods share
 * no state and do not depend on each other's order.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import com.taltalio.ehealthcard.guide.bean.MedicalIndexResponseEntity;
import com.taltalio.ehealthcard.home.bean.HealthInfoResponseEntity;
import com.taltalio.ehealthcard.home.bean.HospCategoryEntity;
import com.taltalio.ehealthcard.home.mvp_m.HealthInfoModel;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import app.ehealth.view.MedicalIndexView;

public class HomePresenter extends BasePresenter<MedicalIndexView> {
    //获取首页健康资讯
    public void loadHomeHealthInfo() {
        Disposable disposable = new HealthInfoModel().getHealthInfo(null)
                .filter(new Predicate<HealthInfoResponseEntity>() {

                    @Override
                    public boolean test(HealthInfoResponseEntity healthInfoResponseEntity) throws Exception {
                        if (!"000000".equals(healthInfoResponseEntity.getRespCode()) || healthInfoResponseEntity.getParam() == null) {
                            // A server-side rejection shows the server's own message, whereas the
                            // error handler below replaces the exception text with a fixed one.
                            getView().onError(healthInfoResponseEntity.getRespMsg());
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .subscribe(new Consumer<HealthInfoResponseEntity>() {
                    @Override
                    public void accept(HealthInfoResponseEntity healthInfoResponseEntity) throws Exception {
                        // Only the param payload reaches the view, never the response wrapper.
                        getView().loadHealthInfo(healthInfoResponseEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Thrown errors are shown with a fixed message rather than the exception
                        // text.
                        getView().onError("获取首页数据失败");
                    }
                });

        getView().bind2Lifecycle(disposable);

    }

    //就医指南首页入口列表
    public void loadMedicalIndexMenu() {
        Disposable disposable = new HealthInfoModel().getMedicalIndexList(null)
                .filter(new Predicate<MedicalIndexResponseEntity>() {

                    @Override
                    public boolean test(MedicalIndexResponseEntity entity) throws Exception {
                        if (!"000000".equals(entity.getRespCode()) || entity.getParam() == null) {
                            // The server's message is used here; a thrown error instead gets the
                            // fixed menu-failure text below.
                            getView().onError(entity.getRespMsg());
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .subscribe(new Consumer<MedicalIndexResponseEntity>() {
                    @Override
                    public void accept(MedicalIndexResponseEntity entity) throws Exception {
                        getView().loadMedicalIndex(entity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Fixed text again, so the user never sees raw exception details for the
                        // menu load.
                        getView().onError("获取首页功能菜单失败");
                    }
                });

        getView().bind2Lifecycle(disposable);

    }

    /**
     * Loads hospital categories without reporting any failure to the user.
     */
    public void loadHospitalCategory() {
        Disposable disposable = new HealthInfoModel().getHospCategory(null)
                .filter(new Predicate<HospCategoryEntity>() {

                    @Override
                    public boolean test(HospCategoryEntity hospCategoryEntity) throws Exception {
                        if (!"000000".equals(hospCategoryEntity.getRespCode()) || hospCategoryEntity.getParam() == null) {
                            // A rejected response is dropped without calling the view, which keeps
                            // whatever it already shows.
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .subscribe(new Consumer<HospCategoryEntity>() {
                    @Override
                    public void accept(HospCategoryEntity hospCategoryEntity) throws Exception {
                        getView().loadHospCategories(hospCategoryEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed as well, so a failed load produces no callback.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        getView().bind2Lifecycle(disposable);

    }

}
