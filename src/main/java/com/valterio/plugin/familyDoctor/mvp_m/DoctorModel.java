/*
 * Holds three requests that share one Retrofit interface and one path. Each public method hands
 * its map and its own key to addServiceId, posts the result as the body, and wraps the typed reply
 * with applySchedulers. The keys are "portal.app.findDoctorList", "portal.family.getFamily" and
 * "portal.app.findDrInfo", and they are the only difference between the calls apart from the reply
 * type.
 */
package com.valterio.plugin.familyDoctor.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.FamilyMembersEntity;

import io.reactivex.Observable;

import java.util.Map;

public class DoctorModel extends BaseRequest<DoctorModel.DoctorService> {

    public Observable<DoctorSummaryEntity> fetchDoctorList(@Body Map options) {
        return applySchedulers(createEntity().requestDoctorList(addServiceId(options, "portal.app.findDoctorList")));
    }

    public Observable<FamilyMembersEntity> fetchFamilyMembers(@Body Map options) {
        return applySchedulers(createEntity().requestFamilyMembers(addServiceId(options, "portal.family.getFamily")));
    }

    public Observable<DoctorInfoEntity> fetchDoctorInfo(@Body Map options) {
        return applySchedulers(createEntity().requestDoctorInfo(addServiceId(options, "portal.app.findDrInfo")));
    }

    /**
     * All three methods post to the same path, so only the body built by addServiceId differs
     * between them.
     */
    interface DoctorService {
        @POST("portal-app/app/unifyapi")
        Observable<DoctorSummaryEntity> requestDoctorList(@Body Map options);

        @POST("portal-app/app/unifyapi")
        Observable<FamilyMembersEntity> requestFamilyMembers(@Body Map options);

        @POST("portal-app/app/unifyapi")
        Observable<DoctorInfoEntity> requestDoctorInfo(@Body Map options);
    }
}
