/*
 * Loads the list through SignInfoModel and splits each reply in two: a null param sends respMsg to
 * onError, and anything else goes to showSignInfo. A failed request also reports through onError,
 * so the view gets a single error path for both kinds of failure.
 */
package com.valterio.plugin.familyDoctor.mvp_p;

import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;
import com.valterio.plugin.familyDoctor.mvp_m.SignInfoModel;

import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;
import view.SignInfoView;

import java.util.Map;

public class SignInfoPresenter extends BasePresenter<SignInfoView> {


    public void loadSignInfo(Map params) {
        Disposable disposable = new SignInfoModel()
                .fetchSignInfo(params)
                .subscribe(new Consumer<SignInfoEntity>() {
                    @Override
                    public void accept(SignInfoEntity data) throws Exception {
                        // a response without param carries the server's error message
                        if (data.getParam() == null) {
                            getView().onError(data.getRespMsg());
                        } else {
                            // Only replies with a non-null param reach this branch, so
                            // showSignInfo can count on it being set.
                            getView().showSignInfo(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // getMessage may be null, and it is forwarded as it is.
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
