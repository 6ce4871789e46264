package com.taltalio.smartguidance.mvp_model;

import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.smartguidance.entity.DeepBodyPartEntity;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Backs the symptom table: deeper parts, symptoms and top-level parts. Every call posts to the
 * same endpoint, and the service id added by addServiceId decides which operation runs.
 */
public class SymptomTableModel extends BaseRequest<SymptomTableModel.SymptomTableApi> {
    public z_2<DeepBodyPartEntity> fetchDeepBodyPartList(Map map) {
        return applySchedulers(createEntity().getDeepBodyParts(addServiceId(map, "yhgu.service.getDeepBodyPartList")));
    }

    public z_2<SymptomEntity> fetchSymptomsByPart(Map map) {
        // Has the same service id and reply type as SymptomPartModel.fetchSymptomsByPartId.
        return applySchedulers(createEntity().getSymptomsByPart(addServiceId(map, "yhgu.service.getSymptomListByPartId")));
    }

    public z_2<TopBodyPartEntity> fetchTopBodyParts(Map map) {
        return applySchedulers(createEntity().getTopBodyParts(addServiceId(map, "yhgu.service.queryTopBodyPartList")));
    }

    /**
     * Each method carries identical header values. Only the service id inside the params tells the
     * calls apart on the server.
     */
    interface SymptomTableApi {
        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        z_2<SymptomEntity> getSymptomsByPart(@retrofit2.http.Body Map map);

        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        z_2<TopBodyPartEntity> getTopBodyParts(@retrofit2.http.Body Map map);

        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        z_2<DeepBodyPartEntity> getDeepBodyParts(@retrofit2.http.Body Map map);
    }
}
