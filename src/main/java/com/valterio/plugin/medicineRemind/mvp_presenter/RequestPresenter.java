/*
 * Sends a medicine-state change through MedicineStateModel, adding the current user id to the
 * caller's params, with no view involved. Responses with a null param are dropped, and neither
 * results nor errors reach any callback.
 */
package com.valterio.plugin.medicineRemind.mvp_presenter;

import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.valterio.plugin.medicineRemind.mvp_m.MedicineStateModel;

import java.util.Map;

import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import mvp.presenter.BasePresenter;

public class RequestPresenter extends BasePresenter {

    /**
     * The caller's map is changed in place: extUserId is added, replacing any value already under
     * that key, so the map must be mutable.
     */
    public void sendRequest(Map<String, String> params) {
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());

        new MedicineStateModel().changeMedicineState(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity entity) throws Exception {
                        // Only the presence of param is tested; the response code is not looked
                        // at.
                        return entity.getParam() != null;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Exception {
                        // result is ignored
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // errors are ignored
                    }
                });
    }
}
