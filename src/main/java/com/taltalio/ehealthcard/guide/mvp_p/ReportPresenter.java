/*
 * Fetches one report and hands its param to the view. requestReport sends the caller's map through
 * ReportModel and filters out replies that failed. It shows a fixed message on any error, and
 * binds the subscription to the view's lifecycle.
 */
package com.taltalio.ehealthcard.guide.mvp_p;

import com.taltalio.ehealthcard.guide.bean.ReportResponseEntity;
import com.taltalio.ehealthcard.guide.mvp_m.ReportModel;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import view.ReportView;

public class ReportPresenter extends BasePresenter<ReportView> {

    public void requestReport(Map map) {

        Disposable disposable = new ReportModel().getReport(map)
                .filter(new Predicate<ReportResponseEntity>() {
            @Override
            public boolean test(ReportResponseEntity reportResponseEntity) throws Exception {
                // The code must be exactly "000000" and the param non-null. Otherwise the server
                // message is shown and nothing reaches loadReport.
                if (!"000000".equals(reportResponseEntity.getRespCode()) || reportResponseEntity.getParam() == null) {
                    getView().onError(reportResponseEntity.getRespMsg());
                    return false;
                }
                return true;
            }
        }).subscribe(new Consumer<ReportResponseEntity>() {
            @Override
            public void accept(ReportResponseEntity reportResponseEntity) throws Exception {
                getView().loadReport(reportResponseEntity.getParam());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Stream errors get a fixed text, and the throwable itself is discarded.
                getView().onError("获取报告单失败");
            }
        });
        getView().bind2Lifecycle(disposable);
    }

}
