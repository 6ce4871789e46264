/*
 * Queries the bills still waiting for payment: getWaitPay adds the "portal.app.queryWaitPay"
 * service id to the caller's map and posts it through WaitPayApi, returning the scheduled
 * Observable.
 */
package com.taltalio.ehealthcard.guide.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.guide.bean.MisEntity;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 描述：待缴费账单
 */
public class WaitPayModel extends BaseRequest<WaitPayModel.WaitPayApi> {

    public Observable<MisEntity> getWaitPay(Map map) {
        return applySchedulers(createEntity().fetchWaitPay(addServiceId(map, "portal.app.queryWaitPay")));
    }

    interface WaitPayApi {

        /*账单 -- 查询待缴费账单*/
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<MisEntity> fetchWaitPay(@Body Map map);
    }
}
