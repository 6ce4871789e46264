/*
 * Fetches the medical guide: the map and its service name go through addServiceId, are posted to
 * the unifyapi path, and the reply is parsed as IndexHospitalEntity and returned through
 * applySchedulers.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.IndexHospitalEntity;

import io.reactivex.Observable;

import java.util.Map;

public class MedicalGuideModel extends BaseRequest<MedicalGuideModel.MedicalGuideApi> {

    public Observable<IndexHospitalEntity> getMedicalGuide(Map map){
        return applySchedulers(createEntity().postMedicalGuide(addServiceId(map, "portal.app.getMedicalGuide")));
    }

    interface MedicalGuideApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<IndexHospitalEntity> postMedicalGuide(@retrofit2.http.Body Map map);

    }
}
