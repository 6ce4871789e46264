package com.taltalio.smartguidance.mvp_model;

import be.k_2;
import be.o_2;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.smartguidance.entity.SymptomEntity;

import io.reactivex.z_2;

import java.util.List;
import java.util.Map;

/**
 * Unlike the other models, the reply is a BaseEntity that wraps a symptom list directly, not a
 * dedicated entity type.
 */
public class SymptomListModel extends BaseRequest<SymptomListModel.SymptomListApi> {
    public z_2<BaseEntity<List<SymptomEntity.Symptom>>> fetchSymptomsByPartSymptom(Map params) {
        return applySchedulers(createEntity().getSymptomsByPartSymptom(addServiceId(params, "yhgu.service.getSymptomListByPartSymptom")));
    }

    interface SymptomListApi {
        @k_2({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @o_2("guidance-app/web/appapi")
        z_2<BaseEntity<List<SymptomEntity.Symptom>>> getSymptomsByPartSymptom(@be.a_2 Map params);
    }
}
