package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.SettlementDetailEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Client that fetches one settlement result's detail through the unified endpoint.
 */
public class SettlementDetailModel extends BaseRequest<SettlementDetailModel.SettlementDetailApi> {

    public z_2<SettlementDetailEntity> getSettleResultDetail(@be.a_2 Map map){
        return applySchedulers(createEntity().postSettleResultDetail(addServiceId(map, "portal.app.settleResultDetail")));
    }

    interface SettlementDetailApi{

        @be.o_2("/ehc-portal-app/app/unifyapi")
        z_2<SettlementDetailEntity> postSettleResultDetail(@be.a_2 Map map);
    }
}
