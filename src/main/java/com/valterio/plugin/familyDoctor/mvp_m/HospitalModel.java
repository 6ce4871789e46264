/*
 * Hands the caller's map and the key "portal.app.findHosp" to addServiceId, posts the result
 * through HospitalService to portal-app/app/unifyapi, and returns the HospitalSummaryEntity reply
 * as an Observable wrapped by applySchedulers.
 */
package com.valterio.plugin.familyDoctor.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.valterio.plugin.familyDoctor.entity.HospitalSummaryEntity;

import io.reactivex.Observable;

import java.util.Map;

public class HospitalModel extends BaseRequest<HospitalModel.HospitalService> {


    public Observable<HospitalSummaryEntity> fetchHospitals(Map params) {
        return applySchedulers(createEntity().requestHospitals(addServiceId(params, "portal.app.findHosp")));
    }

    interface HospitalService {
        @POST("portal-app/app/unifyapi")
        Observable<HospitalSummaryEntity> requestHospitals(@Body Map options);
    }
}
