package com.valterio.plugin.familyDoctor.mvp_m;

import be.a_2;
import be.o_2;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.valterio.plugin.familyDoctor.entity.HospitalSummaryEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * The hospital lookup goes through the shared unifyapi endpoint, and the service id in the params
 * chooses the operation.
 */
public class HospitalModel extends BaseRequest<HospitalModel.HospitalService> {


    /**
     * Adds the "portal.app.findHosp" service id before sending the params.
     */
    public z_2<HospitalSummaryEntity> fetchHospitals(Map params) {
        return applySchedulers(createEntity().requestHospitals(addServiceId(params, "portal.app.findHosp")));
    }

    interface HospitalService {
        @o_2("portal-app/app/unifyapi")
        z_2<HospitalSummaryEntity> requestHospitals(@a_2 Map options);
    }
}
