package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.SettlementRecordEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Client that fetches the settlement result list. The detail model above uses the matching detail
 * id.
 */
public class SettlementRecordModel extends BaseRequest<SettlementRecordModel.SettlementRecordApi> {

    public z_2<SettlementRecordEntity> getSettleResultList(@be.a_2 Map map){
        return applySchedulers(createEntity().postSettleResultList(addServiceId(map, "portal.app.settleResultList")));
    }

    interface SettlementRecordApi{
        @be.o_2("/ehc-portal-app/app/unifyapi")
        z_2<SettlementRecordEntity> postSettleResultList(@be.a_2 Map map);

    }

}
