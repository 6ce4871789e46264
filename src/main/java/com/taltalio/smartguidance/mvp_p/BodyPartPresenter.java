/*
 * Drives body-part browsing by fetching first-level parts, second-level parts and the symptoms of
 * a part through SymptomTableModel, then pushing each result to a BodyPartView. Every loader
 * follows the same order: subscribe, treat a response code of "000000" as success, handle a null
 * entity and a stream error separately, then pass the Disposable to bind2Lifecycle. The two part
 * loaders open a progress dialog before subscribing and close it in both callbacks. The symptom
 * loader closes a dialog in both callbacks but does not open one itself.
 */
package com.taltalio.smartguidance.mvp_p;

import com.taltalio.smartguidance.entity.DeepBodyPartEntity;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;
import com.taltalio.smartguidance.mvp_model.SymptomTableModel;
import android.text.TextUtils;

import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import view.BodyPartView;

public class BodyPartPresenter extends BasePresenter<BodyPartView> {

    /**
     * Fetches second-level parts for the request map body; on success the whole param object goes
     * to onDeepBodyPartsLoaded.
     */
    public void loadDeepBodyParts(Map body) {
        getView().showDialog();
        Disposable disposable = new SymptomTableModel().
                fetchDeepBodyPartList(body).subscribe(new Consumer<DeepBodyPartEntity>() {
            @Override
            public void accept(DeepBodyPartEntity entity) throws Exception {

                // The dialog is dismissed before any check, so the null-entity early return below
                // also leaves no dialog on screen.
                getView().dismissDialog();

                if (entity == null) {
                    getView().showToast("获取二级部位失败");
                    return;
                }

                if ("000000".equals(entity.getRespCode())) {

                    if (getView() != null) {
                        getView().onDeepBodyPartsLoaded(entity.getParam());
                    }

                } else if (!TextUtils.isEmpty(entity.getRespMsg())) {
                    getView();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                getView().dismissDialog();
                if (getView() != null) {
                    getView().showToast(throwable.getMessage());
                }
            }
        });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Fetches the symptoms of a part and, on success, passes only param's result list to
     * onSymptomsLoaded rather than the wrapper object.
     */
    public void loadSymptoms(Map body) {
        Disposable disposable = new SymptomTableModel().
                fetchSymptomsByPart(body).subscribe(new Consumer<SymptomEntity>() {
            @Override
            public void accept(SymptomEntity entity) throws Exception {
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
                    // Here a failure code with a non-empty message switches to the empty view
                    // instead of showing a toast.
                    if (getView() != null) {
                        getView().showEmptyView();
                    }

                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A stream error closes the dialog and then toasts the throwable's message.
                getView().dismissDialog();
                if (getView() != null) {
                    getView().showToast(throwable.getMessage());
                }

            }
        });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Fetches first-level parts with the same dialog handling as loadDeepBodyParts; on success
     * param goes to onTopBodyPartsLoaded, and a failure message is toasted.
     */
    public void loadTopBodyParts(Map body) {
        getView().showDialog();
        Disposable disposable = new SymptomTableModel().
                fetchTopBodyParts(body).subscribe(new Consumer<TopBodyPartEntity>() {
            @Override
            public void accept(TopBodyPartEntity entity) throws Exception {

                getView().dismissDialog();

                // A null entity shows a fixed failure text and stops.
                if (entity == null) {
                    getView().showToast("获取一级部位失败");
                    return;
                }

                if ("000000".equals(entity.getRespCode())) {

                    if (getView() != null) {
                        getView().onTopBodyPartsLoaded(entity.getParam());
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
                getView().dismissDialog();
                if (getView() != null) {
                    getView().showToast(throwable.getMessage());
                }

            }
        });
        // Binding happens immediately after subscribe returns, while the request may still be in
        // flight.
        getView().bind2Lifecycle(disposable);
    }
}
