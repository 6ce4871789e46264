package com.taltalio.ehealthcard.guide.mvp_m;

import be.a_2;
import be.o_2;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.guide.bean.MedicalDoctorResponseEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * 医生集团
 */
public class MedicalDoctorModel extends BaseRequest<MedicalDoctorModel.MedicalDoctorApi> {

    /**
     * The map is passed to addServiceId as given; the presenter fills medicalId.
     */
    public z_2<MedicalDoctorResponseEntity> getMedicalDoctors(Map map) {
        return applySchedulers(getService().fetchMedicalDoctors(addServiceId(map, "basis.app.listAppMedicalDoctor")));
    }

    /**
     * Shares the unified endpoint; the service id in the map selects the doctor list.
     */
    interface MedicalDoctorApi {
        @o_2("/ehc-portal-app/app/unifyapi")
        z_2<MedicalDoctorResponseEntity> fetchMedicalDoctors(@a_2 Map map);
    }
}
