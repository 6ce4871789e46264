/*
 * Groups three fetches for the symptom table: the deeper body-part list, symptoms for a part, and
 * the top-level body-part list. Each adds a service name to the caller's map via addServiceId,
 * invokes the matching SymptomTableApi method on the proxy from createEntity(), and returns that
 * Observable passed through applySchedulers. The symptom and top-level service names are the same
 * ones SymptomPartModel sends.
 */
package com.taltalio.smartguidance.mvp_model;

import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.smartguidance.entity.DeepBodyPartEntity;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;

import io.reactivex.Observable;

import java.util.Map;

public class SymptomTableModel extends BaseRequest<SymptomTableModel.SymptomTableApi> {
    public Observable<DeepBodyPartEntity> fetchDeepBodyPartList(Map map) {
        return applySchedulers(createEntity().getDeepBodyParts(addServiceId(map, "yhgu.service.getDeepBodyPartList")));
    }

    public Observable<SymptomEntity> fetchSymptomsByPart(Map map) {
        return applySchedulers(createEntity().getSymptomsByPart(addServiceId(map, "yhgu.service.getSymptomListByPartId")));
    }

    public Observable<TopBodyPartEntity> fetchTopBodyParts(Map map) {
        return applySchedulers(createEntity().getTopBodyParts(addServiceId(map, "yhgu.service.queryTopBodyPartList")));
    }

    /**
     * All three methods share one path and the same headers; only the service name in the body
     * differs between them.
     */
    interface SymptomTableApi {
        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<SymptomEntity> getSymptomsByPart(@retrofit2.http.Body Map map);

        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<TopBodyPartEntity> getTopBodyParts(@retrofit2.http.Body Map map);

        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<DeepBodyPartEntity> getDeepBodyParts(@retrofit2.http.Body Map map);
    }
}
