/*
 * Request wrappers for hospital search screens: tab titles for filtering, the medical guide, the
 * hospital list, the app medical list and recent hospitals. Each adds a fixed service id to the
 * caller's map through addServiceId, calls the matching Api method on createEntity() and returns
 * the Observable after applySchedulers.
 */
package com.module.appointment.mvp_m;

import com.module.appointment.entity.FilterItemEntity;
import com.module.appointment.entity.MedicalGuideEntity;
import com.module.appointment.entity.MedicalGuideEntity2;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class HospitalListModel extends BaseRequest<HospitalListModel.Api>{
    public Observable<FilterItemEntity> fetchHospTabTitles(Map map){
        return applySchedulers(createEntity().queryHospTabTitles(addServiceId(map,"basis.app.listHospTabTitle")));
    }
    public Observable<MedicalGuideEntity> fetchMedicalGuide(Map map){
        return applySchedulers(createEntity().queryMedicalGuide(addServiceId(map,"portal.app.getMedicalGuide")));
    }
    /**
     * fetchMedicalGuide, fetchHospList and fetchAppMedicalList all come back as
     * MedicalGuideEntity, so callers can share one handler for these lists and tell them apart by
     * the service id sent.
     */
    public Observable<MedicalGuideEntity> fetchHospList(Map map){
        return applySchedulers(createEntity().queryHospList(addServiceId(map,"portal.app.getHospList")));
    }
    public Observable<MedicalGuideEntity> fetchAppMedicalList(Map map){
        return applySchedulers(createEntity().queryAppMedicalList(addServiceId(map,"basis.app.listAppMedicalV2")));
    }
    /**
     * Unlike the other list calls, the recent-hospital reply comes back as MedicalGuideEntity2, so
     * it needs its own handling.
     */
    public Observable<MedicalGuideEntity2> fetchRecentHosp(Map map){
        return applySchedulers(createEntity().queryRecentHosp(addServiceId(map,"portal.app.getRecentHosp")));
    }
    interface Api{
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")//查询推荐医院搜索的tab目录
        Observable<FilterItemEntity> queryHospTabTitles(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")//查询列表
        Observable<MedicalGuideEntity> queryAppMedicalList(@Body Map map);
        @POST("ehc-portal-app/app/unifyapi/")//查询医院列表
        Observable<MedicalGuideEntity> queryMedicalGuide(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")//查询推荐医院列表
        Observable<MedicalGuideEntity> queryHospList(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")//查询最近医院列表
        Observable<MedicalGuideEntity2> queryRecentHosp(@Body Map map);
    }
}
