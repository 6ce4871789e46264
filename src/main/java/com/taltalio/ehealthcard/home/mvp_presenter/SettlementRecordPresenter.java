/*
 * Loads the settlement record summary for a SettlementRecordView, optionally limited to bounds
 * derived from one date. A filter reports any response whose respCode is not "000000" or whose
 * param is null via onError and drops it. Transport errors show the exception message, and the
 * subscription goes to bind2Lifecycle.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import com.taltalio.ehealthcard.home.bean.SettlementRecordEntity;
import com.taltalio.ehealthcard.home.mvp_m.SettlementRecordModel;
import com.lorvivan.ehui.utils.DateUtils;

import app.ehealth.view.SettlementRecordView;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class SettlementRecordPresenter extends BasePresenter<SettlementRecordView> {
    /**
     * A null currentDate sends an empty parameter map, so the request carries no date bounds.
     */
    public void loadSettlementRecord(Date currentDate) {
        Map<String, String> map = new TreeMap<>();
        if (currentDate != null) {
            // DateUtils derives both bounds from the same date with a yyyyMMdd pattern, so each is
            // an eight-digit year, month and day string. A new formatter is created for each
            // bound.
            map.put("beginDate", DateUtils.formatBeginDate(currentDate, new SimpleDateFormat("yyyyMMdd")));
            map.put("endDate", DateUtils.formatEndDate(currentDate, new SimpleDateFormat("yyyyMMdd")));
        }

        Disposable disposable = new SettlementRecordModel().getSettleResultList(map)
                .filter(new Predicate<SettlementRecordEntity>() {
                    @Override
                    public boolean test(SettlementRecordEntity settlementRecordEntity) throws Exception {
                        if ("000000".equals(settlementRecordEntity.getRespCode()) && settlementRecordEntity.getParam() != null) {
                            return true;
                        }
                        getView().onError(settlementRecordEntity.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<SettlementRecordEntity>() {
                    @Override
                    public void accept(SettlementRecordEntity settlementRecordEntity) throws Exception {
                        // The whole entity, not only its param, goes to
                        // loadSettlementRecordSummary.
                        getView().loadSettlementRecordSummary(settlementRecordEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);

    }
}
