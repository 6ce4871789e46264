/*
 * Serves a BodyFigureView with two SymptomPartModel requests, one for the symptoms of a part id
 * and one for the top-level body parts. Both treat "000000" as success. On failure they toast a
 * non-empty message, or the throwable's message for a stream error, and each registers its
 * Disposable through bind2Lifecycle. Neither method opens a progress dialog. loadSymptoms closes
 * one in both callbacks, while loadTopBodyParts makes no dialog call and ignores a null entity
 * without feedback.
 */
package com.taltalio.smartguidance.mvp_p;

import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;
import com.taltalio.smartguidance.mvp_model.SymptomPartModel;
import android.text.TextUtils;

import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import view.BodyFigureView;

public class SymptomPresenter extends BasePresenter<BodyFigureView> {

    /**
     * On success param is unwrapped to its result list before onSymptomsLoaded, so the view
     * receives the list itself.
     */
    public void loadSymptoms(Map body) {
        Disposable disposable = new SymptomPartModel().fetchSymptomsByPartId(body)
                .subscribe(new Consumer<SymptomEntity>() {
                    @Override
                    public void accept(SymptomEntity entity) throws Exception {

                        // The dialog is closed before the null check, so even a null delivery
                        // clears it.
                        getView().dismissDialog();

                        if (entity == null) {
                            getView().showToast("获取症状列表失败");
                            return;
                        }

                        if ("000000".equals(entity.getRespCode())) {

                            if (getView() != null) {
                                getView().onSymptomsLoaded(entity.getParam().getResultList());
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

                        // Dismissing and toasting both happen only when a view is attached.
                        if (getView() != null) {
                            getView().dismissDialog();
                            getView().showToast(throwable.getMessage());
                        }

                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Loads the top-level parts for the body figure; on success param goes to onBodyPartsLoaded.
     */
    public void loadTopBodyParts(Map body) {
        Disposable disposable = new SymptomPartModel().fetchTopBodyPartList(body)
                .subscribe(new Consumer<TopBodyPartEntity>() {

                    @Override
                    public void accept(TopBodyPartEntity entity) throws Exception {
                        // Unlike loadSymptoms, a null entity returns with no toast and no view
                        // call.
                        if (entity == null) {
                            return;
                        }

                        if ("000000".equals(entity.getRespCode())) {

                            if (getView() != null) {
                                getView().onBodyPartsLoaded(entity.getParam());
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

                        // This path only shows a toast, because no dialog is involved here.
                        if (getView() != null) {
                            getView().showToast(throwable.getMessage());
                        }

                    }
                });
        // Bound right after subscribing, as in loadSymptoms, which gives the view the handle to
        // this request.
        getView().bind2Lifecycle(disposable);
    }
}
