/*
 * Requests one page of hospitals for a HospitalListView through MedicalListModel, passing the
 * caller's parameter map unchanged. A response counts as success only with respCode "000000" and a
 * non-null param. Otherwise, and on any thrown error, loadHospitalListError receives the message.
 * An empty param list is still delivered through loadHospitalList.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import com.taltalio.ehealthcard.guide.bean.HospitalSummaryBean;
import com.taltalio.ehealthcard.home.mvp_m.MedicalListModel;

import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import app.ehealth.view.HospitalListView;

public class HospitalListPresenter extends BasePresenter<HospitalListView> {
    public void requestHospitalList(Map paramsMap) {
        Disposable disposable = new MedicalListModel().getMedicalListV2(paramsMap)
                .filter(new Predicate<HospitalSummaryBean>() {

                    @Override
                    public boolean test(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        if (hospitalSummaryBean == null || !"000000".equals(hospitalSummaryBean.getRespCode()) || hospitalSummaryBean.getParam() == null) {
                            // Rejections carry the server's message to the list error callback
                            // rather than to a generic onError.
                            getView().loadHospitalListError(hospitalSummaryBean.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<HospitalSummaryBean>() {
                    @Override
                    public void accept(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        // Only the param list is handed over; the response wrapper stays here.
                        getView().loadHospitalList(hospitalSummaryBean.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request or parsing exceptions report their own message through the same
                        // error callback.
                        getView().loadHospitalListError(throwable.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);

    }

}
