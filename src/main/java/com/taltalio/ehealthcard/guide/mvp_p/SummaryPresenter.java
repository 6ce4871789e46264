/*
 * Requests two summaries through ReportSummaryModel and hands the results to the attached
 * SummaryView. Both methods take the same path. The model's observable is filtered so that only
 * replies with respCode "000000" and a non-null param pass. A rejected reply sends its respMsg to
 * the view's onError, and a passing reply goes to the matching load method. A stream error shows a
 * fixed "failed, please retry later" message. No scheduler is chosen here, so the callbacks run on
 * whatever thread the model's observable emits on.
 */
package com.taltalio.ehealthcard.guide.mvp_p;

import android.util.ArrayMap;

import com.taltalio.ehealthcard.guide.bean.HospitalSummaryBean;
import com.taltalio.ehealthcard.guide.bean.ReportSummaryResponseEntity;
import com.taltalio.ehealthcard.guide.mvp_m.ReportSummaryModel;

import java.util.Map;

import contract.SummaryView;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;

public class SummaryPresenter extends BasePresenter<SummaryView> {

    /**
     * The caller's params go to the model unchanged, and each call builds its own model.
     */
    public void requestReportSummary(Map<String, String> params) {
        ReportSummaryModel model = new ReportSummaryModel();
        Disposable disposable = model.getReportSummary(params).filter(new Predicate<ReportSummaryResponseEntity>() {
            @Override
            public boolean test(ReportSummaryResponseEntity response) throws Exception {
                // "000000" is the success code. A success reply with a null param is still
                // reported as an error, so loadReportSummary is never handed null.
                if ("000000".equals(response.getRespCode()) && response.getParam() != null) {
                    return true;
                } else {
                    getView().onError(response.getRespMsg());
                    return false;
                }
            }
        }).subscribe(new Consumer<ReportSummaryResponseEntity>() {
            @Override
            public void accept(ReportSummaryResponseEntity response) throws Exception {
                getView().loadReportSummary(response.getParam());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().onError("数据获取失败，请稍后重试");
            }
        });
        // Nothing in this presenter disposes the subscription; the Disposable is passed to the
        // view's bind2Lifecycle instead.
        getView().bind2Lifecycle(disposable);

    }

    /**
     * Takes no arguments: the only parameter sent is pageSize "10".
     */
    public void requestHospitalSummary() {
        Map<String, String> params = new ArrayMap<>();
        params.put("pageSize", "10");

        ReportSummaryModel model = new ReportSummaryModel();
        Disposable disposable = model.getHospitalSummary(params).filter(new Predicate<HospitalSummaryBean>() {
            @Override
            public boolean test(HospitalSummaryBean response) throws Exception {
                if ("000000".equals(response.getRespCode()) && response.getParam() != null) {
                    return true;
                } else {
                    getView().onError(response.getRespMsg());
                    return false;
                }
            }
        }).subscribe(new Consumer<HospitalSummaryBean>() {
            @Override
            public void accept(HospitalSummaryBean response) throws Exception {
                getView().loadHospitalSummary(response.getParam());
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
