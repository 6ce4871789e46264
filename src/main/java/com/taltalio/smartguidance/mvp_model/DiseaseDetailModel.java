/*
 * Fetches disease details: fetchDiseaseDetail adds yhgu.service.getDiseaseById to the caller's map
 * through addServiceId, posts it as the body of getDiseaseDetail on the proxy from createEntity(),
 * and returns that Observable after applySchedulers.
 */
package com.taltalio.smartguidance.mvp_model;

import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.smartguidance.entity.DiseaseDetailEntity;

import io.reactivex.Observable;

import java.util.Map;

public class DiseaseDetailModel extends BaseRequest<DiseaseDetailModel.DiseaseDetailApi> {
    public Observable<DiseaseDetailEntity> fetchDiseaseDetail(Map params) {
        return applySchedulers(createEntity().getDiseaseDetail(addServiceId(params, "yhgu.service.getDiseaseById")));
    }

    interface DiseaseDetailApi {
        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<DiseaseDetailEntity> getDiseaseDetail(@retrofit2.http.Body Map params);
    }
}
