/*
 * Fetches the doctor groups of one medical institution: getMedicalDoctors adds the
 * "basis.app.listAppMedicalDoctor" service id to the caller's map, posts it through
 * MedicalDoctorApi, and returns the Observable after applySchedulers, for the presenter to
 * subscribe to.
 */
package com.taltalio.ehealthcard.guide.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.guide.bean.MedicalDoctorResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 医生集团
 */
public class MedicalDoctorModel extends BaseRequest<MedicalDoctorModel.MedicalDoctorApi> {

    public Observable<MedicalDoctorResponseEntity> getMedicalDoctors(Map map) {
        return applySchedulers(createEntity().fetchMedicalDoctors(addServiceId(map, "basis.app.listAppMedicalDoctor")));
    }

    interface MedicalDoctorApi {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<MedicalDoctorResponseEntity> fetchMedicalDoctors(@Body Map map);
    }
}
