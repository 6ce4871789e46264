/*
 * Queries the payment status of an order by orderNo for a CheckOrderView and delivers the param of
 * an accepted response to loadCheckOrderStatus.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.util.ArrayMap;

import com.taltalio.ehealthcard.home.bean.PayOrderResponseEntity;
import com.taltalio.ehealthcard.home.mvp_m.ChargeStatusModel;

import app.ehealth.view.CheckOrderView;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class PayOrderStatusPresenter extends BasePresenter<CheckOrderView> {

    /**
     * 查询订单状态
     */
    public void checkOrderStatus(String orderNo) {
        Map<String, String> map = new ArrayMap<>();
        map.put("orderNo", orderNo);

        // A response whose respCode is not "000000" or whose param is null is reported via onError
        // and dropped.
        Disposable disposable = new ChargeStatusModel().getChargeStatus(map)
                .filter(new Predicate<PayOrderResponseEntity>() {
                    @Override
                    public boolean test(PayOrderResponseEntity chargeStatusEntity) throws Exception {
                        if ("000000".equals(chargeStatusEntity.getRespCode()) && chargeStatusEntity.getParam() != null) {
                            return true;
                        }
                        getView().onError(chargeStatusEntity.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<PayOrderResponseEntity>() {
                    @Override
                    public void accept(PayOrderResponseEntity chargeStatusEntity) throws Exception {
                        getView().loadCheckOrderStatus(chargeStatusEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    // Transport errors are ignored. No view method is called, so a failed query
                    // produces no feedback.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        // The view is checked for null only before the subscription is bound. The callbacks above
        // call getView() without that check.
        if (getView() != null) {
            getView().bind2Lifecycle(disposable);
        }
    }
}
