/*
 * Fetches the detail of one settlement bill, identified by billSn, for a SettlementDetailView. A
 * filter reports any response whose respCode is not "000000" or whose param is null via onError
 * and drops it. The accepted entity is passed whole, not just its param, to loadSettlementDetail.
 * Transport errors show the exception message, and the subscription goes to bind2Lifecycle.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import com.taltalio.ehealthcard.home.bean.SettlementDetailEntity;
import com.taltalio.ehealthcard.home.mvp_m.SettlementDetailModel;

import app.ehealth.view.SettlementDetailView;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.TreeMap;

public class SettlementDetailPresenter extends BasePresenter<SettlementDetailView> {

    public void requestSettlementDetail(String billSn) {
        // A TreeMap holds the request parameters in key order.
        Map<String, String> map = new TreeMap<>();
        map.put("billSn", billSn);
        Disposable disposable = new SettlementDetailModel().getSettleResultDetail(map)
                .filter(new Predicate<SettlementDetailEntity>() {
                    @Override
                    public boolean test(SettlementDetailEntity settlementDetailEntity) throws Exception {
                        if ("000000".equals(settlementDetailEntity.getRespCode()) && settlementDetailEntity.getParam() != null) {
                            return true;
                        }
                        getView().onError(settlementDetailEntity.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<SettlementDetailEntity>() {
                    @Override
                    public void accept(SettlementDetailEntity settlementDetailEntity) throws Exception {
                        getView().loadSettlementDetail(settlementDetailEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Shows the exception's own message instead of a fixed text.
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
