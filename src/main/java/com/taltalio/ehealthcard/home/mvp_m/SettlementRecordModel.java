/*
 * Fetches a list of settlement results: the map and the settleResultList service name go through
 * addServiceId, are posted to the shared unifyapi path, and the reply is parsed as
 * SettlementRecordEntity.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.SettlementRecordEntity;

import io.reactivex.Observable;

import java.util.Map;

public class SettlementRecordModel extends BaseRequest<SettlementRecordModel.SettlementRecordApi> {

    public Observable<SettlementRecordEntity> getSettleResultList(@retrofit2.http.Body Map map){
        return applySchedulers(createEntity().postSettleResultList(addServiceId(map, "portal.app.settleResultList")));
    }

    interface SettlementRecordApi{
        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<SettlementRecordEntity> postSettleResultList(@retrofit2.http.Body Map map);

    }

}
