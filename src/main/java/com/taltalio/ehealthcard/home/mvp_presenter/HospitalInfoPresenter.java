/*
 * Loads one hospital's details and its medical-guide menu for a HospitalInfoView, using two
 * different request styles. requestHospitalInfo goes through an RxJava model and accepts only a
 * successful response whose param list has at least one entry. requestMedicalGuideMenu posts a
 * form through HttpRequestHelper with a JSON callback. It converts the generic reply into
 * MedicalGuideMenuPro and delivers it only when the conversion yields an object and getView() is
 * non-null. The two calls are independent of each other.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideMenuPro;
import com.taltalio.ehealthcard.home.bean.IndexHospitalEntity;
import com.taltalio.ehealthcard.home.mvp_m.MedicalGuideModel;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;

import java.util.Map;
import java.util.TreeMap;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import okhttp3.Call;
import okhttp3.Request;
import app.ehealth.view.HospitalInfoView;

public class HospitalInfoPresenter extends BasePresenter<HospitalInfoView> {

    public void requestHospitalInfo(String medicalId) {
        Map<String, String> familyParams = new TreeMap<>();
        familyParams.put("medicalId", medicalId);
        Disposable subscribe = new MedicalGuideModel().getMedicalGuide(familyParams)
                .filter(new Predicate<IndexHospitalEntity>() {

                    @Override
                    public boolean test(IndexHospitalEntity indexHospitalEntity) throws Exception {
                        // An empty param list counts as a failure here, so loadHospitalInfo
                        // receives only entities with at least one entry.
                        if (!"000000".equals(indexHospitalEntity.getRespCode()) || indexHospitalEntity.getParam() == null || indexHospitalEntity.getParam().size() == 0) {
                            getView().onError(indexHospitalEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<IndexHospitalEntity>() {
                    @Override
                    public void accept(IndexHospitalEntity indexHospitalEntity) throws Exception {
                        // The whole entity is passed, not just its param list.
                        getView().loadHospitalInfo(indexHospitalEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

    public void requestMedicalGuideMenu(Map paramsMap) {

        // This call returns no Disposable and is not bound to the view, so its callbacks can run
        // after the view is gone; the null check in onResponse covers that case.
        HttpRequestHelper
                .postForm("app.findMedicalGuideMenuApp", paramsMap, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only printed; the view gets no callback and no
                        // error message.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(XBaseResponse ret, int id) {
                        if (getView()==null){
                            return;
                        }
                        // When the parser returns null, the view is not called at all.
                        MedicalGuideMenuPro listBaseResponse = ResponseParser.parseObject(ret, MedicalGuideMenuPro.class);
                        if (listBaseResponse != null) {
                            getView().loadMedicalGuideMenu(listBaseResponse);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // Only delegates to the superclass, adding no behavior of its own.
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });



    }
}
