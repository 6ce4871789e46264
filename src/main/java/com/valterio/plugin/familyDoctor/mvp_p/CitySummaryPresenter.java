/*
 * Subscribes to the CitySummaryModel request, routes the reply to showCitySummary and a failure's
 * message to onError, and hands the Disposable to bind2Lifecycle once subscribe returns.
 */
package com.valterio.plugin.familyDoctor.mvp_p;

import com.valterio.plugin.familyDoctor.entity.CitySummaryEntity;
import com.valterio.plugin.familyDoctor.mvp_m.CitySummaryModel;

import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;
import view.CitySummaryView;

import java.util.Map;

public class CitySummaryPresenter extends BasePresenter<CitySummaryView> {


    /**
     * A new model is built on every call, so repeated calls start independent requests, and each
     * Disposable is bound separately.
     */
    public void loadCitySummary(Map params) {
        Disposable disposable = new CitySummaryModel()
                .fetchCitySummary(params)
                .subscribe(new Consumer<CitySummaryEntity>() {
                    @Override
                    public void accept(CitySummaryEntity data) throws Exception {
                        getView().showCitySummary(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

}
