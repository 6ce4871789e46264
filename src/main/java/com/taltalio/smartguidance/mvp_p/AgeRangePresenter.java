/*
 * Requests the age-range list through AgeRangeModel and passes the outcome to an AgeRangeView. A
 * response counts as a success only when its code equals "000000", and then its param goes to
 * showAgeRanges. Any other code with a non-empty message is shown as a toast, and a stream error
 * toasts the throwable's message. No progress dialog is opened or closed on this path.
 */
package com.taltalio.smartguidance.mvp_p;

import com.taltalio.smartguidance.entity.AgeRangeEntity;
import com.taltalio.smartguidance.mvp_model.AgeRangeModel;
import android.text.TextUtils;

import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import view.AgeRangeView;

public class AgeRangePresenter extends BasePresenter<AgeRangeView> {
    public void loadAgeRanges(Map body) {
        Disposable disposable = new AgeRangeModel().
                fetchAgeRangeList(body).subscribe(new Consumer<AgeRangeEntity>() {
            @Override
            public void accept(AgeRangeEntity entity) throws Exception {
                // A null entity ends the callback with no view call at all.
                if (entity == null) {
                    return;
                }

                if ("000000".equals(entity.getRespCode())) {

                    if (getView() != null) {
                        getView().showAgeRanges(entity.getParam());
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
                if (getView() != null) {
                    getView().showToast(throwable.getMessage());
                }
            }
        });
        // Hands the returned Disposable to the view through bind2Lifecycle right after
        // subscribing, so the view holds the handle to this request.
        getView().bind2Lifecycle(disposable);
    }
}
