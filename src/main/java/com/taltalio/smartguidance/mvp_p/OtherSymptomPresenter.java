/*
 * Fetches the symptom list for a part-symptom request through SymptomListModel and shows it on an
 * OtherSymptomView. The model emits a generic BaseEntity whose param is already a List of
 * SymptomEntity.Symptom, so the success path passes it straight to showSymptoms with no
 * unwrapping. A code of "000000" marks success. Other codes toast a non-empty message, a null
 * entity toasts a fixed failure text, and a stream error toasts the throwable's message.
 */
package com.taltalio.smartguidance.mvp_p;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.mvp_model.SymptomListModel;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import view.OtherSymptomView;

/**
 * @description：其他症状 Presenter
 */
public class OtherSymptomPresenter extends BasePresenter<OtherSymptomView> {

    public void loadOtherSymptoms(Map body) {

        // The dialog opened here is closed in both the success and the error callbacks.
        getView().showDialog();

        Disposable disposable = new SymptomListModel().fetchSymptomsByPartSymptom(body)
                .subscribe(new Consumer<BaseEntity<List<SymptomEntity.Symptom>>>() {

                    @Override
                    public void accept(BaseEntity<List<SymptomEntity.Symptom>> entity) throws Exception {

                        // Closing the dialog first means the null-entity early return also leaves
                        // no dialog behind.
                        getView().dismissDialog();

                        if (entity == null) {
                            getView().showToast("获取其他症状失败");
                            return;
                        }

                        if ("000000".equals(entity.getRespCode())) {

                            if (getView() != null) {
                                getView().showSymptoms(entity.getParam());
                            }
                        } else if (!TextUtils.isEmpty(entity.getRespMsg())) {
                            if (getView() != null) {
                                getView().showToast(entity.getRespMsg());
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // The error path checks the view before touching it, so when no view is
                        // attached neither the dialog nor a toast is handled.
                        if (getView() != null) {
                            getView().dismissDialog();
                            getView().showToast(throwable.getMessage());
                        }

                    }
                });
        // Registers the Disposable with the view immediately after subscribing.
        getView().bind2Lifecycle(disposable);
    }
}
