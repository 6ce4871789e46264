/*
 * Supplies a HospitalListView with area filter items, medical guide details, hospital lists and
 * recent hospitals. Each method filters responses on respCode "000000" and a non-null param, then
 * hands the param to one view callback. Failure handling differs between methods. loadFilterItems
 * reports errors only when asked to. loadHospitals reports them through loadHospitalListError.
 * loadMedicalGuide and loadMedicalGuideList drop failures without telling the view.
 */
package com.module.appointment.mvp_presenter;

import com.module.appointment.entity.FilterItemEntity;
import com.module.appointment.entity.MedicalGuideEntity;
import com.module.appointment.entity.MedicalGuideEntity2;
import com.module.appointment.mvp_m.HospitalListModel;

import java.util.Map;
import java.util.TreeMap;

import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import app.appointment.view.HospitalListView;

/**
 * 就医指引, 医院查找 区-级地址加载
 */
public class MedicalGuidePresenter extends BasePresenter<HospitalListView> {

    /**
     * 获取地区（区/乡镇级）列表
     */
    public void loadFilterItems(final boolean isNeedToast) {
        // The tab-title request takes null in place of a parameter map.
        Disposable disposable = new HospitalListModel().fetchHospTabTitles(null)
                .filter(new Predicate<FilterItemEntity>() {
                    @Override
                    public boolean test(FilterItemEntity filterItemEntity) throws Exception {
                        if (!"000000".equals(filterItemEntity.getRespCode()) || filterItemEntity.getParam() == null) {
                            // Failures, whether bad codes or thrown errors, reach the view only
                            // when isNeedToast is true. Otherwise the call ends with no view
                            // callback.
                            if (isNeedToast) {
                                getView().onError(filterItemEntity.getRespMsg());
                            }
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<FilterItemEntity>() {
                    @Override
                    public void accept(FilterItemEntity filterItemEntity) throws Exception {
                        // isNeedToast is passed along with the items, so the view knows which mode
                        // made the request.
                        getView().showFilterItem(filterItemEntity.getParam(), isNeedToast);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isNeedToast) {
                            getView().onError(throwable.getMessage());
                        }
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    public void loadMedicalGuide(String applicationId) {

        // A TreeMap keeps keys sorted, and the caller's applicationId is sent under "medicalId".
        Map<String, Object> parameters = new TreeMap<>();
        parameters.put("medicalId", applicationId);
        Disposable disposable = new HospitalListModel().fetchMedicalGuide(parameters).filter(new Predicate<MedicalGuideEntity>() {
            @Override
            public boolean test(MedicalGuideEntity medicalGuideEntity) throws Exception {
                // An empty param list is rejected as well, so showMedicalGuide is called only with
                // at least one item. Rejected responses produce no view callback.
                return "000000".equals(medicalGuideEntity.getRespCode()) && medicalGuideEntity.getParam() != null && medicalGuideEntity.getParam().size() != 0;
            }
        }).subscribe(new Consumer<MedicalGuideEntity>() {
            @Override
            public void accept(MedicalGuideEntity medicalGuideEntity) throws Exception {
                getView().showMedicalGuide(medicalGuideEntity);
            }
        }, new Consumer<Throwable>() {
            // Stream errors are consumed here, so the view receives nothing on failure.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

        getView().bind2Lifecycle(disposable);
    }


    /**
     * The raw caller-built map is passed straight to the model, unchanged.
     */
    public void loadHospitals(Map parameters) {
        Disposable disposable = new HospitalListModel().fetchHospList(parameters)
                .filter(new Predicate<MedicalGuideEntity>() {
                    @Override
                    public boolean test(MedicalGuideEntity hospitals) throws Exception {
                        if (hospitals == null || !"000000".equals(hospitals.getRespCode()) || hospitals.getParam() == null) {
                            // Bad codes report respMsg through the same loadHospitalListError
                            // callback used for thrown errors.
                            getView().loadHospitalListError(hospitals.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<MedicalGuideEntity>() {
                    @Override
                    public void accept(MedicalGuideEntity hospitals) throws Exception {
                        // getView() is checked before every use in this method, so a null view
                        // skips the callback instead of being called.
                        if (getView() != null) {
                            getView().loadHospitalList(hospitals.getParam());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getView() != null) {
                            getView().loadHospitalListError(throwable.getMessage());
                        }
                    }
                });
        if (getView() != null) {
            getView().bind2Lifecycle(disposable);
        }
    }

    public void loadMedicalGuideList(Map parameters) {
        // Recent hospitals use the same silent pattern as loadMedicalGuide, but an empty list
        // still counts as success here.
        Disposable disposable = new HospitalListModel().fetchRecentHosp(parameters).filter(new Predicate<MedicalGuideEntity2>() {
            @Override
            public boolean test(MedicalGuideEntity2 hospitals) throws Exception {
                return "000000".equals(hospitals.getRespCode()) && hospitals.getParam() != null;
            }
        }).subscribe(new Consumer<MedicalGuideEntity2>() {
            @Override
            public void accept(MedicalGuideEntity2 hospitals) throws Exception {
                getView().showHospital(hospitals.getParam());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

        getView().bind2Lifecycle(disposable);
    }
}
