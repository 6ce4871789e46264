/*
 * Loads possible diseases through PossibleDiseaseModel for a DiseaseView, opening a progress
 * dialog first and closing it in both callbacks. Unlike the success path, each failing outcome
 * switches the screen to the empty view. This covers a null entity, a code other than "000000" and
 * a stream error. A toast is added when there is a message to show.
 */
package com.taltalio.smartguidance.mvp_p;

import com.taltalio.smartguidance.entity.DiseaseEntity;
import com.taltalio.smartguidance.mvp_model.PossibleDiseaseModel;
import android.text.TextUtils;

import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import view.DiseaseView;

public class DiseasePresenter extends BasePresenter<DiseaseView> {
    public void loadDiseases(Map body) {
        getView().showDialog();
        Disposable disposable = new PossibleDiseaseModel().
                fetchPossibleDiseases(body).subscribe(new Consumer<DiseaseEntity>() {
            @Override
            public void accept(DiseaseEntity entity) throws Exception {

                getView().dismissDialog();

                // A null entity gets both a fixed failure toast and the empty view.
                if (entity == null) {
                    getView().showToast("获取疾病和科室失败");
                    getView().showEmptyView();
                    return;
                }

                // equals is called on the literal, so a null response code falls to the else
                // branch instead of throwing.
                if ("000000".equals(entity.getRespCode())) {
                    if (getView() != null) {
                        getView().showDiseases(entity.getParam());
                    }
                } else {
                    // The empty view is shown before the message check, so a failure code without
                    // a message still leaves the empty state.
                    getView().showEmptyView();
                    if (!TextUtils.isEmpty(entity.getRespMsg())) {
                        if (getView() != null) {
                            getView().showToast(entity.getRespMsg());
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                // The error path closes the dialog and shows the empty state before the toast.
                getView().dismissDialog();

                getView().showEmptyView();

                if (getView() != null) {
                    getView().showToast(throwable.getMessage());
                }
            }
        });
        getView().bind2Lifecycle(disposable);
    }
}
