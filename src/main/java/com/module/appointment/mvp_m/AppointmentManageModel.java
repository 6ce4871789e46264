/*
 * Request wrappers for managing existing appointments: cancelling a booking or a registration,
 * querying flow-examine lists and their medical lists, and fetching hospital details. Each public
 * method hands the caller's map and a fixed service-id string to addServiceId. It then calls the
 * matching Api method on createEntity()'s result and passes that Observable through
 * applySchedulers before returning it. The five Api methods post to the same relative path with
 * the same static header and differ only in the service-id string their wrapper passes to
 * addServiceId.
 */
package com.module.appointment.mvp_m;

import com.module.appointment.entity.AppointmentDetailEntity;
import com.module.appointment.entity.FlowExamineEntity;
import com.module.appointment.entity.FlowExamineMedicalListEntity;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class AppointmentManageModel extends BaseRequest<AppointmentManageModel.Api> {
    public Observable<BaseEntity> cancelBook(Map map){
        return applySchedulers(createEntity().cancelBook(addServiceId(map,"portal.app.cancelBook")));
    }
    public Observable<BaseEntity> cancelRegister(Map map){
        return applySchedulers(createEntity().cancelRegister(addServiceId(map,"portal.app.cancel")));
    }
    public Observable<FlowExamineEntity> queryFlowExamineList(Map map){
        return applySchedulers(createEntity().queryFlowExamine(addServiceId(map,"portal.app.queryFlowExamineList")));
    }
    public Observable<FlowExamineMedicalListEntity> fetchFlowExamineMedicalList(Map map){
        return applySchedulers(createEntity().queryFlowMedicalList(addServiceId(map,"portal.app.getFlowExamineMedicalList")));
    }

    public Observable<AppointmentDetailEntity> fetchHospInfo(Map map){
        return applySchedulers(createEntity().queryHospInfo(addServiceId(map,"portal.app.getHospInfo")));
    }
    interface Api{
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")//取消预约
        Observable<BaseEntity> cancelBook(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")//取消挂号
        Observable<BaseEntity> cancelRegister(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")//查询流程单列表
        Observable<FlowExamineEntity> queryFlowExamine(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")//查询流程单详情
        Observable<FlowExamineMedicalListEntity> queryFlowMedicalList(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")//查询医院信息详情
        Observable<AppointmentDetailEntity> queryHospInfo(@Body Map map);
    }
}
