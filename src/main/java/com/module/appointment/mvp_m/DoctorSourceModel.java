/*
 * Request wrappers for doctor and department sources and schedules, and for a doctor's profile.
 * Each adds a service id to the caller's map through addServiceId, calls the matching Api method
 * on createEntity() and returns the Observable after applySchedulers. The three schedule calls all
 * come back as SchedulesEntity.
 */
package com.module.appointment.mvp_m;

import com.module.appointment.entity.DoctorHomePageEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class DoctorSourceModel extends BaseRequest<DoctorSourceModel.Api> {
    public Observable<SourceNumEntity> fetchSourceList(Map map,String deptType){
        String serviceId;
        // Comparing from the literal means a null deptType does not throw. "2" selects
        // portal.app.getDeptSourceList, while "1", null or any other value falls to
        // portal.app.getSourceList; both replies come back as SourceNumEntity.
        if("2".equals(deptType)){
            serviceId = "portal.app.getDeptSourceList";
        }else{
            serviceId = "portal.app.getSourceList";
        }
        return applySchedulers(createEntity().querySourceList(addServiceId(map,serviceId)));
    }

    public Observable<SchedulesEntity> fetchDeptSchedules(@Body Map map){
        return applySchedulers(createEntity().queryDeptSchedules(addServiceId(map,"portal.app.getDeptSchedList")));
    }

    /**
     * Takes Map<String,String>, so callers can supply only string values, while the other methods
     * accept a raw Map.
     */
    public Observable<DoctorHomePageEntity> fetchDoctorInfo(Map<String,String> map){
        return applySchedulers(createEntity().queryDoctorInfo(addServiceId(map,"portal.app.getDoctorInfo")));
    }

    public Observable<SchedulesEntity> fetchDocSchedule(@Body Map map){
        return applySchedulers(createEntity().queryDocSchedule(addServiceId(map,"portal.app.getDocSchedule")));
    }
    /**
     * Comes back as the same SchedulesEntity as fetchDocSchedule; the two differ only in service
     * id.
     */
    public Observable<SchedulesEntity> fetchRegDocSchedule(@Body Map map){
        return applySchedulers(createEntity().queryRegDocSchedule(addServiceId(map,"portal.app.getRegDocSchedule")));
    }
    interface Api{
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<SchedulesEntity> queryDocSchedule(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<SchedulesEntity> queryDeptSchedules(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<SchedulesEntity> queryRegDocSchedule(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<DoctorHomePageEntity> queryDoctorInfo(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<SourceNumEntity> querySourceList(@Body Map map);
    }
}
