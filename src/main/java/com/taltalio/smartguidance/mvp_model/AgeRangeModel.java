package com.taltalio.smartguidance.mvp_model;

import be.k_2;
import be.o_2;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.smartguidance.entity.AgeRangeEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Age range list. It uses the shared endpoint, and the service id selects the query.
 */
public class AgeRangeModel extends BaseRequest<AgeRangeModel.AgeRangeApi> {
    public z_2<AgeRangeEntity> fetchAgeRangeList(Map params) {
        return applySchedulers(createEntity().queryAgeRangeList(addServiceId(params, "yhgu.service.queryAgeRangeListByAppId")));
    }

    interface AgeRangeApi {
        @k_2({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @o_2("guidance-app/web/appapi")
        z_2<AgeRangeEntity> queryAgeRangeList(@be.a_2 Map params);
    }
}
