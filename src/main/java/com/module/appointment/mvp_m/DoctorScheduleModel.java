/*
 * Request wrappers for picking a doctor and a slot: the date list, doctor lists for booking and
 * for registration, source-count summaries, and departments looked up by a caller-chosen service
 * id. Each method adds a service id to the caller's map through addServiceId, calls the matching
 * Api method on createEntity() and returns that Observable after applySchedulers.
 */
package com.module.appointment.mvp_m;

import com.module.appointment.entity.DeptByRegisterEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.ScheduleEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class DoctorScheduleModel extends BaseRequest<DoctorScheduleModel.Api> {
    public Observable<ScheduleEntity> fetchDateList(Map map){
        return applySchedulers(createEntity().queryDateList(addServiceId(map,"portal.app.getDateList")));
    }
    public Observable<DoctorEntity> fetchDoctorList(Map map){
        return applySchedulers(createEntity().queryDoctorList(addServiceId(map,"portal.app.getDoctorList")));
    }
    /**
     * Has the same request shape and DoctorEntity result as fetchDoctorList; only the service id
     * differs (getRegDoctorList instead of getDoctorList), so one handler can serve both lists.
     */
    public Observable<DoctorEntity> fetchRegDoctorList(Map map){
        return applySchedulers(createEntity().queryRegDoctorList(addServiceId(map,"portal.app.getRegDoctorList")));
    }
    public Observable<SourceNumEntity> fetchSourceCollect(Map map){
        return applySchedulers(createEntity().querySourceCollect(addServiceId(map,"portal.app.getSourceCollect")));
    }

    /**
     * The only method here whose service id comes from the caller. Whatever id is passed, the
     * reply is typed as DeptByRegisterEntity, so the id must name an operation whose response has
     * that shape.
     */
    public Observable<DeptByRegisterEntity> fetchDeptByRegister(Map map,String serviceId){
        return applySchedulers(createEntity().queryDeptByRegister(addServiceId(map,serviceId)));
    }

    interface Api{
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<DoctorEntity> queryDoctorList(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<SourceNumEntity> querySourceCollect(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<DeptByRegisterEntity> queryDeptByRegister(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<DoctorEntity> queryRegDoctorList(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<ScheduleEntity> queryDateList(@Body Map map);
    }
}
