/*
 * Runs the CancelSignModel request for the view. Each submitCancelSign call creates a fresh model
 * and subscribes to it. The BaseEntity reply goes to onCancelSuccess and a failure's message goes
 * to showToast, and the resulting Disposable is handed to the view's bind2Lifecycle.
 */
package com.valterio.plugin.familyDoctor.mvp_p;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.valterio.plugin.familyDoctor.mvp_m.CancelSignModel;

import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;
import view.CancelSignView;

import java.util.Map;

public class CancelSignPresenter extends BasePresenter<CancelSignView> {


    public void submitCancelSign(Map params) {
        Disposable disposable = new CancelSignModel()
                .cancelSign(params)
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity data) throws Exception {
                        getView().onCancelSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // getMessage can be null for some throwables, and that null is passed on
                        // unchanged.
                        getView().showToast(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
