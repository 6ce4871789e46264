/*
 * Supplies the medical-card screen with three independent lookups: departments for an institution,
 * the user's medical card information, and whether an address must be entered for that
 * institution. Each method calls DepartmentModel and accepts a response only when its respCode is
 * "000000" and its param is non-null. It then passes the param or the entity to the matching view
 * method, and every Disposable goes to the view's bind2Lifecycle. Failures are reported through
 * onError, except stream errors while loading the medical card, which go to requestEhcInfoError.
 */
package com.module.appointment.mvp_presenter;

import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.IsNeedWriteAddressEntity;
import com.module.appointment.entity.MedicalCardEntity;
import com.module.appointment.mvp_m.DepartmentModel;

import java.util.HashMap;
import java.util.Map;

import app.appointment.view.MedicalCardView;
import io.reactivex.disposables.Disposable;
import config.Constants;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

public class DepartmentPresenter extends BasePresenter<MedicalCardView> {

    /**
     * Sends the merchant id under the medicalId key, plus Constants.SEARCH_TYPE. Server failures
     * show the server's respMsg, while stream errors are replaced by a fixed "failed to get
     * department data, please try again later" message.
     */
    public void loadDepartments(String merchId) {
        Map<String, String> params = new HashMap<>();
        params.put("medicalId", merchId);
        params.put("searchType", Constants.SEARCH_TYPE);

        Disposable subscribe = new DepartmentModel().fetchDepartmentList(params)
                .filter(new Predicate<DepartmentEntity>() {
                    @Override
                    public boolean test(DepartmentEntity departmentEntity) throws Exception {
                        if (!"000000".equals(departmentEntity.getRespCode()) || departmentEntity.getParam() == null) {
                            getView().onError( departmentEntity.getRespMsg() );
                            return false;
                        } else {
                            return true;
                        }
                    }
                }).subscribe(new Consumer<DepartmentEntity>() {
                    @Override
                    public void accept(DepartmentEntity departmentEntity) throws Exception {
                        getView().showDepartment(departmentEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError( "科室数据获取失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

    /**
     * Requests the card information with a null parameter map. A rejected response calls onError
     * with an empty string rather than respMsg, while a stream error calls requestEhcInfoError, so
     * the two cases reach different view methods.
     */
    public void loadMedicalCard( ) {
        Disposable subscribe = new DepartmentModel().fetchEhcInfo(null)
                .filter(new Predicate<MedicalCardEntity>() {
                    @Override
                    public boolean test(MedicalCardEntity entity) throws Exception {
                        if (!"000000".equals(entity.getRespCode()) || entity.getParam() == null) {
                            getView().onError("");
                            return false;
                        } else {
                            return true;
                        }
                    }
                }).subscribe(new Consumer<MedicalCardEntity>() {
                    @Override
                    public void accept(MedicalCardEntity entity) throws Exception {
                        getView().showMedicalCard(entity.getParam() );
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().requestEhcInfoError("");
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }
    /**
     * Looks up, by institution id sent as medicalId, the value passed to showWriteAddressNeed. A
     * rejected response reports its respMsg, while a stream error reports an empty string.
     */
    public void loadAddressRequirement(String merchId){
        Map<String, String> params = new HashMap<>();
        params.put("medicalId", merchId);
        Disposable subscribe = new DepartmentModel().fetchWriteAddressFlag( params )
                .filter(new Predicate<IsNeedWriteAddressEntity>() {
                    @Override
                    public boolean test(IsNeedWriteAddressEntity entity) throws Exception {
                        if (!"000000".equals(entity.getRespCode()) || entity.getParam() == null) {
                            getView().onError( entity.getRespMsg() );
                            return false;
                        } else {
                            return true;
                        }
                    }
                }).subscribe(new Consumer<IsNeedWriteAddressEntity>() {
                    @Override
                    public void accept(IsNeedWriteAddressEntity entity) throws Exception {
                        getView().showWriteAddressNeed(entity.getParam() );
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("");
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

}
