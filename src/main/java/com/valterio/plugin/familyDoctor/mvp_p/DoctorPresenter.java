/*
 * Offers three independent loads on one view, each built the same way: a fresh DoctorModel, one
 * typed request, a success consumer that forwards the entity to its matching show method, and a
 * Disposable handed to bind2Lifecycle. The class holds no fields, so the loads share no state and
 * can be called in any order or together. Errors from all three are consumed without reaching the
 * view.
 */
package com.valterio.plugin.familyDoctor.mvp_p;

import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.FamilyMembersEntity;
import com.valterio.plugin.familyDoctor.mvp_m.DoctorModel;

import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;
import view.DoctorView;

import java.util.Map;

public class DoctorPresenter extends BasePresenter<DoctorView> {




    /**
     * Uses the same request as DoctorListPresenter, but the result goes to showDoctorList instead
     * of showDoctorSummary.
     */
    public void loadDoctorList(Map params) {
        Disposable disposable = new DoctorModel()
                .fetchDoctorList(params)
                .subscribe(new Consumer<DoctorSummaryEntity>() {
                    @Override
                    public void accept(DoctorSummaryEntity data) throws Exception {
                        getView().showDoctorList(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    public void loadFamilyMembers(Map params) {
        Disposable disposable = new DoctorModel()
                .fetchFamilyMembers(params)
                .subscribe(new Consumer<FamilyMembersEntity>() {
                    @Override
                    public void accept(FamilyMembersEntity data) throws Exception {
                        getView().showFamilyMembers(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        getView().bind2Lifecycle(disposable);
    }


    /**
     * The map is passed on untouched, so whatever fields pick the doctor must already be in it
     * when this is called.
     */
    public void loadDoctorInfo(Map params) {
        Disposable disposable = new DoctorModel()
                .fetchDoctorInfo(params)
                .subscribe(new Consumer<DoctorInfoEntity>() {
                    @Override
                    public void accept(DoctorInfoEntity data) throws Exception {
                        getView().showDoctorInfo(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
