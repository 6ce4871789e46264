/*
 * Request wrappers for the booking flow: fetching the medical-appointment instruction list,
 * fetching family members, submitting a booking and saving user preferences. Each public method
 * passes the caller's map with a fixed service-id string to addServiceId and calls the matching
 * Api method on createEntity(). It returns that Observable after applySchedulers. The Api methods
 * share one path and one header and differ in the service id they are given.
 */
package com.module.appointment.mvp_m;

import com.module.appointment.entity.AppointmentFamily;
import com.module.appointment.entity.AppointmentInstructionEntity;
import com.module.appointment.entity.BookEntity;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class BookAppointmentModel extends BaseRequest<BookAppointmentModel.Api> {

    public Observable<AppointmentInstructionEntity> fetchMedicalAppointmentList(Map map){
        return applySchedulers(createEntity().fetchAppointmentInstructions(addServiceId(map,"basis.app.getMedicalAppointmentList")));
    }

    public Observable<AppointmentFamily> fetchFamily(Map map){
        return applySchedulers(createEntity().fetchFamilyInfo(addServiceId(map,"portal.family.getFamilyNew")));
    }

    public Observable<BookEntity> book(Map map){
        return applySchedulers(createEntity().bookAppointment(addServiceId(map,"portal.app.book")));
    }
    /**
     * Typed Map<String,String>, unlike the raw maps of the other methods, so callers can put only
     * string values here; it still reaches the raw-Map Api method.
     */
    public Observable<BaseEntity> updateUserPreference(Map<String,String> map){
        return applySchedulers(createEntity().updatePreference(addServiceId(map,"portal.app.updateUserPreference")));
    }
    interface Api{
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")//更新用户收藏常用信息
        Observable<BaseEntity> updatePreference(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")//获取诊疗告知列表
        Observable<AppointmentInstructionEntity> fetchAppointmentInstructions(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")//预约
        Observable<BookEntity> bookAppointment(@Body Map map);

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<AppointmentFamily> fetchFamilyInfo(@Body Map map);
    }
}
