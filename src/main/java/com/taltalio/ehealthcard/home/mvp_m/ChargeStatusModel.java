package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.PayOrderResponseEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Client that queries a charge's payment status. The result is parsed as PayOrderResponseEntity.
 */
public class ChargeStatusModel extends BaseRequest<ChargeStatusModel.ChargeStatusApi> {

    public z_2<PayOrderResponseEntity> getChargeStatus(@retrofit2.http.Body Map map){
        return applySchedulers(createEntity().postChargeStatus(addServiceId(map, "portal.app.queryChargeStatus")));
    }

    interface ChargeStatusApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<PayOrderResponseEntity> postChargeStatus(@retrofit2.http.Body Map map);

    }
}
