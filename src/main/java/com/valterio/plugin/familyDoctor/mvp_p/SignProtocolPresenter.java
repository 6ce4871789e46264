/*
 * Subscribes to the SignProtocolModel request and forwards the SignProtocolEntity to
 * showSignProtocol without checking it. A failure's message is shown through showToast, and the
 * Disposable is handed to bind2Lifecycle.
 */
package com.valterio.plugin.familyDoctor.mvp_p;

import com.valterio.plugin.familyDoctor.entity.SignProtocolEntity;
import com.valterio.plugin.familyDoctor.mvp_m.SignProtocolModel;

import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;
import view.SignProtocolView;

import java.util.Map;

public class SignProtocolPresenter extends BasePresenter<SignProtocolView> {


    /**
     * Each call starts a new request with its own Disposable, and earlier requests are not
     * cancelled here.
     */
    public void loadSignProtocol(Map params) {
        Disposable disposable = new SignProtocolModel()
                .fetchSignProtocol(params)
                .subscribe(new Consumer<SignProtocolEntity>() {
                    @Override
                    public void accept(SignProtocolEntity data) throws Exception {
                        getView().showSignProtocol(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The message is passed unchanged and can be null for some exceptions.
                        getView().showToast(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
