/*
 * Fetches the list through DoctorModel.fetchDoctorList, passes the DoctorSummaryEntity to
 * showDoctorSummary, and hands the Disposable to bind2Lifecycle.
 */
package com.valterio.plugin.familyDoctor.mvp_p;

import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;
import com.valterio.plugin.familyDoctor.mvp_m.DoctorModel;

import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;
import view.DoctorListView;

import java.util.Map;

public class DoctorListPresenter extends BasePresenter<DoctorListView> {


    public void loadDoctorSummary(Map params) {
        Disposable disposable = new DoctorModel()
                .fetchDoctorList(params)
                .subscribe(new Consumer<DoctorSummaryEntity>() {
                    @Override
                    public void accept(DoctorSummaryEntity data) throws Exception {
                        getView().showDoctorSummary(data);
                    }
                }, new Consumer<Throwable>() {
                    // Failures end in this consumer with no call on the view; supplying it, even
                    // empty, keeps RxJava from raising OnErrorNotImplementedException.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
