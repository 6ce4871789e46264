/*
 * Fetches the age-range list: fetchAgeRangeList adds yhgu.service.queryAgeRangeListByAppId to the
 * caller's map through addServiceId, posts it as the body of queryAgeRangeList, and returns that
 * Observable after applySchedulers.
 */
package com.taltalio.smartguidance.mvp_model;

import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.smartguidance.entity.AgeRangeEntity;

import io.reactivex.Observable;

import java.util.Map;

public class AgeRangeModel extends BaseRequest<AgeRangeModel.AgeRangeApi> {
    public Observable<AgeRangeEntity> fetchAgeRangeList(Map params) {
        return applySchedulers(createEntity().queryAgeRangeList(addServiceId(params, "yhgu.service.queryAgeRangeListByAppId")));
    }

    interface AgeRangeApi {
        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<AgeRangeEntity> queryAgeRangeList(@retrofit2.http.Body Map params);
    }
}
