/*
 * Subscribes to SignInfoHistoryModel, passes every SignInfoEntity reply straight to showSignInfo
 * without the param check that SignInfoPresenter makes, and hands the Disposable to
 * bind2Lifecycle.
 */
package com.valterio.plugin.familyDoctor.mvp_p;

import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;
import com.valterio.plugin.familyDoctor.mvp_m.SignInfoHistoryModel;

import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;
import view.SignInfoHistoryView;

import java.util.Map;

public class SignInfoHistoryPresenter extends BasePresenter<SignInfoHistoryView> {


    public void loadSignInfoHistory(Map params) {
        Disposable disposable = new SignInfoHistoryModel()
                .fetchSignInfoHistory(params)
                .subscribe(new Consumer<SignInfoEntity>() {
                    @Override
                    public void accept(SignInfoEntity data) throws Exception {
                        getView().showSignInfo(data);
                    }
                }, new Consumer<Throwable>() {
                    // Errors end here with no call on the view; having the consumer keeps RxJava
                    // from raising OnErrorNotImplementedException.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
