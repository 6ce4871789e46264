/*
 * Fetches possible diseases: fetchPossibleDiseases adds yhgu.service.queryDiseasePossibleList to
 * the caller's map through addServiceId, posts it as the body of queryPossibleDiseases on the
 * proxy from createEntity(), and returns that Observable after applySchedulers.
 */
package com.taltalio.smartguidance.mvp_model;

import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.smartguidance.entity.DiseaseEntity;

import io.reactivex.Observable;

import java.util.Map;

public class PossibleDiseaseModel extends BaseRequest<PossibleDiseaseModel.PossibleDiseaseApi> {
    public Observable<DiseaseEntity> fetchPossibleDiseases(Map params) {
        return applySchedulers(createEntity().queryPossibleDiseases(addServiceId(params, "yhgu.service.queryDiseasePossibleList")));
    }

    interface PossibleDiseaseApi {
        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<DiseaseEntity> queryPossibleDiseases(@retrofit2.http.Body Map params);
    }
}
