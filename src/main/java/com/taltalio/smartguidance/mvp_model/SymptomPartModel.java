/*
 * Offers two fetches over one Retrofit interface: symptoms by part id and the top-level body-part
 * list. Each adds its own service name to the caller's map with addServiceId, calls the matching
 * interface method, and returns the Observable after applySchedulers. Both interface methods carry
 * the same path and headers, so the added service name is what this class puts in to tell the two
 * requests apart.
 */
package com.taltalio.smartguidance.mvp_model;

import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;

import io.reactivex.Observable;

import java.util.Map;

public class SymptomPartModel extends BaseRequest<SymptomPartModel.SymptomPartApi> {
    public Observable<SymptomEntity> fetchSymptomsByPartId(Map params) {
        return applySchedulers(createEntity().getSymptomsByPartId(addServiceId(params, "yhgu.service.getSymptomListByPartId")));
    }

    public Observable<TopBodyPartEntity> fetchTopBodyPartList(Map params) {
        return applySchedulers(createEntity().getTopBodyParts(addServiceId(params, "yhgu.service.queryTopBodyPartList")));
    }

    interface SymptomPartApi {
        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<SymptomEntity> getSymptomsByPartId(@retrofit2.http.Body Map params);

        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<TopBodyPartEntity> getTopBodyParts(@retrofit2.http.Body Map params);
    }
}
