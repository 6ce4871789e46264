/*
 * Request wrappers that list departments, fetch the card-info entity (portal.app.ehcInfo) and
 * fetch the address-requirement flag entity. Each adds its own fixed service id through
 * addServiceId, calls the matching Api method on createEntity() and returns the Observable after
 * applySchedulers.
 */
package com.module.appointment.mvp_m;

import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.IsNeedWriteAddressEntity;
import com.module.appointment.entity.MedicalCardEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class DepartmentModel extends BaseRequest<DepartmentModel.Api> {
    public Observable<DepartmentEntity> fetchDepartmentList(@Body Map map){
        return applySchedulers(createEntity().listDepartment(addServiceId(map,"basis.app.listDepartment")));
    }
    public Observable<MedicalCardEntity> fetchEhcInfo(@Body Map map){
        return applySchedulers(createEntity().queryEhcInfo(addServiceId(map,"portal.app.ehcInfo")));
    }
    public Observable<IsNeedWriteAddressEntity> fetchWriteAddressFlag(@Body Map map){
        return applySchedulers(createEntity().judgeWriteAddress(addServiceId(map,"portal.app.judgeUserWriteAddress")));
    }

    /**
     * The three Api methods post to the same path with the same header; the service id added by
     * the wrapper and the entity type of the reply are what differ.
     */
    interface Api {
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<DepartmentEntity> listDepartment(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<MedicalCardEntity> queryEhcInfo(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<IsNeedWriteAddressEntity> judgeWriteAddress(@Body Map map);
    }

}
