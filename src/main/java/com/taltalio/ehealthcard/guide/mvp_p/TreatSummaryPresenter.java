/*
 * Drives the treatment summary screen with three independent requests: the treatment list, the
 * family accounts and the hospital list. Each creates a TreatSummaryModel, and each uses the same
 * filter. That filter shows the server message and drops the reply unless the code is "000000" and
 * the param is non-null. Accepted params go to a separate view loader, and failures show the same
 * fixed message. Every subscription is bound to the view's lifecycle, and the three can run in any
 * order or at the same time.
 */
package com.taltalio.ehealthcard.guide.mvp_p;

import android.util.ArrayMap;

import com.taltalio.ehealthcard.guide.bean.HospitalSummaryBean;
import com.taltalio.ehealthcard.guide.bean.TreatSummaryResponseEntity;
import com.taltalio.ehealthcard.guide.mvp_m.TreatSummaryModel;
import com.taltalio.ehealthcard.home.bean.FamilySummaryResponseEntity;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import view.TreatSummaryView;

public class TreatSummaryPresenter extends BasePresenter<TreatSummaryView> {

    public void requestTreatSummary(Map<String, String> map) {
        // The caller builds this map; it is passed to the model as is, with the service id added
        // there.
        Disposable disposable = new TreatSummaryModel().getTreatSummary(map)
                .filter(new Predicate<TreatSummaryResponseEntity>() {
                    @Override
                    public boolean test(TreatSummaryResponseEntity entity) throws Exception {
                        if (!"000000".equals(entity.getRespCode()) || entity.getParam() == null) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<TreatSummaryResponseEntity>() {
                    @Override
                    public void accept(TreatSummaryResponseEntity entity) throws Exception {
                        getView().loadTreatSummary(entity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The same fixed message is used by all three requests, so the view cannot
                        // tell which one failed.
                        getView().onError("数据获取失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    public void requestFamilySummary() {
        // Passes null instead of a parameter map, so this request sends no screen-specific fields
        // of its own.
        Disposable disposable = new TreatSummaryModel().getFamilySummary(null)
                .filter(new Predicate<FamilySummaryResponseEntity>() {
                    @Override
                    public boolean test(FamilySummaryResponseEntity entity) throws Exception {
                        if (!"000000".equals(entity.getRespCode()) || entity.getParam() == null) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<FamilySummaryResponseEntity>() {
                    @Override
                    public void accept(FamilySummaryResponseEntity entity) throws Exception {
                        // Only the param reaches the view; the filter guarantees it is non-null.
                        getView().loadFamilySummary(entity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("数据获取失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    public void requestHospitalSummary(){
        ArrayMap<String,String> map = new ArrayMap<>();
        // The page size is stored as the string "10" because the map holds only String values, and
        // this request always asks for ten hospitals.
        map.put("pageSize","10");
        Disposable disposable = new TreatSummaryModel().getHospitalSummary(map)
                .filter(new Predicate<HospitalSummaryBean>() {
                    @Override
                    public boolean test(HospitalSummaryBean bean) throws Exception {
                        if (!"000000".equals(bean.getRespCode()) ||bean.getParam() == null) {
                            getView().onError(bean.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<HospitalSummaryBean>() {
                    @Override
                    public void accept(HospitalSummaryBean bean) throws Exception {
                        // Gets the param of a bean that passed the filter, so it is never null
                        // here.
                        getView().loadHospitalSummary(bean.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("数据获取失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

}
