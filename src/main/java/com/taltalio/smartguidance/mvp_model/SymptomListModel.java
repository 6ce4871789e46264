/*
 * Posts the caller's params, tagged through addServiceId with
 * yhgu.service.getSymptomListByPartSymptom, to the shared app endpoint and returns the reply after
 * applySchedulers. Unlike the other models here, its reply type is a BaseEntity holding a list of
 * SymptomEntity.Symptom rather than its own entity class.
 */
package com.taltalio.smartguidance.mvp_model;

import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.smartguidance.entity.SymptomEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SymptomListModel extends BaseRequest<SymptomListModel.SymptomListApi> {
    public Observable<BaseEntity<List<SymptomEntity.Symptom>>> fetchSymptomsByPartSymptom(Map params) {
        return applySchedulers(createEntity().getSymptomsByPartSymptom(addServiceId(params, "yhgu.service.getSymptomListByPartSymptom")));
    }

    interface SymptomListApi {
        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<BaseEntity<List<SymptomEntity.Symptom>>> getSymptomsByPartSymptom(@retrofit2.http.Body Map params);
    }
}
