/*
 * Wraps one request: the caller's map, tagged through addServiceId with
 * portal.app.getRegSourceList, is posted by the Api method, and the reply comes back as
 * ChoiceDeptBySanYuanEntity after applySchedulers.
 */
package com.module.appointment.mvp_m;

import com.module.appointment.entity.ChoiceDeptBySanYuanEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class RegSourceModel extends BaseRequest<RegSourceModel.Api> {
    public Observable<ChoiceDeptBySanYuanEntity> fetchRegSourceList(@Body Map map){
        return applySchedulers(createEntity().fetchRegSource(addServiceId(map,"portal.app.getRegSourceList")));
    }

    interface Api {
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<ChoiceDeptBySanYuanEntity> fetchRegSource(@Body Map map);
    }
}
