/*
 * Queries a charge status: the map and the service name go through addServiceId, the result is
 * posted to the shared unifyapi path, and the reply is parsed as PayOrderResponseEntity and
 * returned through applySchedulers.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.PayOrderResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

public class ChargeStatusModel extends BaseRequest<ChargeStatusModel.ChargeStatusApi> {

    public Observable<PayOrderResponseEntity> getChargeStatus(@retrofit2.http.Body Map map){
        return applySchedulers(createEntity().postChargeStatus(addServiceId(map, "portal.app.queryChargeStatus")));
    }

    interface ChargeStatusApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<PayOrderResponseEntity> postChargeStatus(@retrofit2.http.Body Map map);

    }
}
