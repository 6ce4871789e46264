/*
 * Saves and deletes medication plans. Both methods pass the caller's map and an operation name to
 * addServiceId, post the returned map to the same service path, and wrap the Retrofit Observable
 * with applySchedulers.
 */
package com.valterio.plugin.medicineRemind.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.valterio.plugin.medicineRemind.entity.AddPlanEntity;

import io.reactivex.Observable;

import java.util.Map;

public class PlanModel extends BaseRequest<PlanModel.PlanApi> {
    /**
     * Only the operation name and the response type differ from deletePlan; the savePlan response
     * is parsed as AddPlanEntity.
     */
    public Observable<AddPlanEntity> savePlan(Map params) {
        params = addServiceId(params, "app.ma.service.controller.savePlan");
        return applySchedulers(createEntity().savePlan(params));
    }

    public Observable<BaseEntity> deletePlan(Map params) {
        params = addServiceId(params, "app.ma.service.controller.deletePlan");
        return applySchedulers(createEntity().deletePlan(params));
    }

    interface PlanApi {
        /**
         * Retrofit adds these two headers to each call.
         */
        @Headers({
                "baseUrl: medicineRemind",
                "appId: medicineRemind"
        })
        @POST("ma-app/api/v1.0/service/")
        Observable<AddPlanEntity> savePlan(@Body Map params);

        @Headers({
                "baseUrl: medicineRemind",
                "appId: medicineRemind"
        })
        @POST("ma-app/api/v1.0/service/")
        Observable<BaseEntity> deletePlan(@Body Map params);
    }
}
