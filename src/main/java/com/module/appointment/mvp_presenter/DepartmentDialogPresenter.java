/*
 * Loads the department list for an institution while showing a progress dialog. The dialog is
 * shown before the request and dismissed when a response arrives. The department entity reaches
 * showDepartment only if its respCode is "000000" and its param is non-null. The request sends the
 * merchant id as medicalId, together with Constants.SEARCH_TYPE.
 */
package com.module.appointment.mvp_presenter;

import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.mvp_m.KouQiangDepartmentModel;

import java.util.HashMap;
import java.util.Map;

import app.appointment.view.DepartmentView;
import io.reactivex.disposables.Disposable;
import config.Constants;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

public class DepartmentDialogPresenter extends BasePresenter<DepartmentView> {
    public void loadDepartmentsWithDialog(String merchId) {
        getView().showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("medicalId", merchId);
        params.put("searchType", Constants.SEARCH_TYPE);

        Disposable subscribe = new KouQiangDepartmentModel().fetchKouQiangDepartments(params)
                .filter(new Predicate<DepartmentEntity>() {
                    @Override
                    public boolean test(DepartmentEntity departmentEntity) throws Exception {
                        // Dismissal sits inside the filter, ahead of the code check, so it runs
                        // for every response that arrives, whether successful or not.
                        getView().dismissDialog();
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
                        getView().showDepartment( departmentEntity );
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stream errors show a fixed "failed to get department data, please try
                        // again later" message rather than the exception text.
                        getView().onError("科室数据获取失败，请稍后重试" );
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }
}
