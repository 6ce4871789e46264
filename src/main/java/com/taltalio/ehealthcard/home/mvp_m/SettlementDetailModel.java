/*
 * Fetches one settlement result in detail: the map and the settleResultDetail service name go
 * through addServiceId, the result is posted to the unifyapi path, and the reply is parsed as
 * SettlementDetailEntity.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.SettlementDetailEntity;

import io.reactivex.Observable;

import java.util.Map;

public class SettlementDetailModel extends BaseRequest<SettlementDetailModel.SettlementDetailApi> {

    public Observable<SettlementDetailEntity> getSettleResultDetail(@retrofit2.http.Body Map map){
        return applySchedulers(createEntity().postSettleResultDetail(addServiceId(map, "portal.app.settleResultDetail")));
    }

    interface SettlementDetailApi{

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<SettlementDetailEntity> postSettleResultDetail(@retrofit2.http.Body Map map);
    }
}
