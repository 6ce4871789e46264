/*
 * Sends the medicine-state change request through Retrofit and RxJava. changeMedicineState passes
 * the caller's map and an operation name to addServiceId, posts the returned map as the request
 * body, and wraps the Observable with applySchedulers. Nothing is sent until the Observable is
 * subscribed.
 */
package com.valterio.plugin.medicineRemind.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

public class MedicineStateModel extends BaseRequest<MedicineStateModel.MedicineStateApi> {
    public Observable<BaseEntity> changeMedicineState(Map params) {
        params = addServiceId(params, "app.ma.service.controller.chgMedicineState");
        return applySchedulers(createEntity().changeMedicineState(params));
    }

    interface MedicineStateApi {
        @Headers({
                "baseUrl: medicineRemind",
                "appId: medicineRemind"
        })
        @POST("ma-app/api/v1.0/service/")
        Observable<BaseEntity> changeMedicineState(@Body Map params);
    }
}
