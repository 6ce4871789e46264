/*
 * Loads the hospital filter options for a FilterParamView. The required flag decides whether
 * failures are reported to the user and is passed along with the result.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import com.taltalio.ehealthcard.home.bean.FilterItemEntity;
import com.taltalio.ehealthcard.home.mvp_m.HospitalTitleModel;

import app.ehealth.view.FilterParamView;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

public class HospitalFilterPresenter2 extends BasePresenter<FilterParamView> {
    /**
     * With required false, both a rejected response and a transport error end silently. With true,
     * they reach onError with respMsg or the exception message. The flag is also passed to
     * loadHospitalFilterParam together with the param.
     */
    public void loadHospitalFilter(final boolean required) {
        // Sends null as the request parameters.
        Disposable disposable = new HospitalTitleModel().getHospTabTitle(null)
                .filter(new Predicate<FilterItemEntity>() {
                    @Override
                    public boolean test(FilterItemEntity itemEntity) throws Exception {
                        if ("000000".equals(itemEntity.getRespCode()) && itemEntity.getParam() != null) {
                            return true;
                        }
                        if (required) {
                            getView().onError(itemEntity.getRespMsg());
                        }
                        return false;
                    }
                })
                .subscribe(new Consumer<FilterItemEntity>() {
                    @Override
                    public void accept(FilterItemEntity itemEntity) throws Exception {
                        getView().loadHospitalFilterParam(itemEntity.getParam(), required);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (required) {
                            getView().onError(throwable.getMessage());
                        }
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
