package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.IndexHospitalEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Client that fetches the medical guide for the index hospital view.
 */
public class MedicalGuideModel extends BaseRequest<MedicalGuideModel.MedicalGuideApi> {

    public z_2<IndexHospitalEntity> getMedicalGuide(Map map){
        return applySchedulers(createEntity().postMedicalGuide(addServiceId(map, "portal.app.getMedicalGuide")));
    }

    interface MedicalGuideApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<IndexHospitalEntity> postMedicalGuide(@retrofit2.http.Body Map map);

    }
}
