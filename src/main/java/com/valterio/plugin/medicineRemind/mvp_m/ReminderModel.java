/*
 * Wraps four reminder-service calls: processing a message, loading plans, loading messages and
 * deviceOn. Each method hands the caller's map and an operation name to addServiceId, posts the
 * returned map to the same service path, and returns the Retrofit Observable wrapped by
 * applySchedulers. On this side, only the operation name and the response type tell the calls
 * apart.
 */
package com.valterio.plugin.medicineRemind.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.valterio.plugin.medicineRemind.entity.DrugPlanEntity;
import com.valterio.plugin.medicineRemind.entity.DrugPushEntity;

import io.reactivex.Observable;

import java.util.Map;

public class ReminderModel extends BaseRequest<ReminderModel.ReminderApi> {
    public Observable<BaseEntity> processMsg(Map params) {
        params = addServiceId(params, "app.ma.service.controller.doProcessMsg");
        return applySchedulers(createEntity().processMsg(params));
    }

    /**
     * The response is parsed as DrugPlanEntity, whose list holds PlanDetailGroup entries.
     */
    public Observable<DrugPlanEntity> loadPlans(Map params) {
        params = addServiceId(params, "app.ma.service.controller.loadPlans");
        return applySchedulers(createEntity().loadPlans(params));
    }

    /**
     * The response is parsed as DrugPushEntity: a list of PushMsg, each linked to plan groups.
     */
    public Observable<DrugPushEntity> loadMsg(Map params) {
        params = addServiceId(params, "app.ma.service.controller.loadMsg");
        return applySchedulers(createEntity().loadMsg(params));
    }

    /**
     * Returns a plain BaseEntity, like processMsg, so nothing beyond the base fields is read from
     * the response.
     */
    public Observable<BaseEntity> deviceOn(Map params) {
        params = addServiceId(params, "app.ma.service.controller.deviceOn");
        return applySchedulers(createEntity().deviceOn(params));
    }

    interface ReminderApi {
        @Headers({
                "baseUrl: medicineRemind",
                "appId: medicineRemind"
        })
        @POST("ma-app/api/v1.0/service/")
        Observable<BaseEntity> processMsg(@Body Map params);

        @Headers({
                "baseUrl: medicineRemind",
                "appId: medicineRemind"
        })
        @POST("ma-app/api/v1.0/service/")
        Observable<DrugPlanEntity> loadPlans(@Body Map params);

        @Headers({
                "baseUrl: medicineRemind",
                "appId: medicineRemind",
        })
        @POST("ma-app/api/v1.0/service/")
        Observable<DrugPushEntity> loadMsg(@Body Map params);

        @Headers({
                "baseUrl: medicineRemind",
                "appId: medicineRemind",
        })
        @POST("ma-app/api/v1.0/service/")
        Observable<BaseEntity> deviceOn(@Body Map params);
    }
}
