package com.taltalio.smartguidance.mvp_model;

import be.k_2;
import be.o_2;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.smartguidance.entity.DiseaseDetailEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Disease detail lookup. It goes through the shared endpoint, and the service id picks the
 * operation.
 */
public class DiseaseDetailModel extends BaseRequest<DiseaseDetailModel.DiseaseDetailApi> {
    public z_2<DiseaseDetailEntity> fetchDiseaseDetail(Map params) {
        return applySchedulers(createEntity().getDiseaseDetail(addServiceId(params, "yhgu.service.getDiseaseById")));
    }

    interface DiseaseDetailApi {
        @k_2({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @o_2("guidance-app/web/appapi")
        z_2<DiseaseDetailEntity> getDiseaseDetail(@be.a_2 Map params);
    }
}
