/*
 * Hands the caller's map and the key "portal.app.findArea" to addServiceId, posts the result as
 * the body to portal-app/app/unifyapi through CitySummaryService, and returns the
 * CitySummaryEntity reply after applySchedulers.
 */
package com.valterio.plugin.familyDoctor.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.valterio.plugin.familyDoctor.entity.CitySummaryEntity;

import io.reactivex.Observable;

import java.util.Map;

public class CitySummaryModel extends BaseRequest<CitySummaryModel.CitySummaryService> {


    public Observable<CitySummaryEntity> fetchCitySummary(Map params) {
        return applySchedulers(createEntity().requestCitySummary(addServiceId(params, "portal.app.findArea")));
    }

    interface CitySummaryService {
        @POST("portal-app/app/unifyapi")
        Observable<CitySummaryEntity> requestCitySummary(@Body Map options);
    }
}
