/*
 * Supplies the data for the treatment summary screen: the treatment list, the family accounts and
 * the hospital list. Each method adds a service id to the caller's map, posts through the shared
 * TreatSummaryApi path and returns a scheduled Observable. The family and hospital requests use
 * the same service ids as ReportSummaryModel.
 */
package com.taltalio.ehealthcard.guide.mvp_m;

import retrofit2.http.POST;
import retrofit2.http.Body;

import com.taltalio.ehealthcard.guide.bean.HospitalSummaryBean;
import com.taltalio.ehealthcard.guide.bean.TreatSummaryResponseEntity;
import com.taltalio.ehealthcard.home.bean.FamilySummaryResponseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

public class TreatSummaryModel extends BaseRequest<TreatSummaryModel.TreatSummaryApi> {

    public Observable<TreatSummaryResponseEntity> getTreatSummary(@Body Map map) {
        return applySchedulers(createEntity().fetchTreatSummary(addServiceId(map, "portal.app.getTreatList")));
    }

    public Observable<FamilySummaryResponseEntity> getFamilySummary(@Body Map map) {
        return applySchedulers(createEntity().fetchFamilySummary(addServiceId(map,"portal.family.getFamilyNew")));
    }

    public Observable<HospitalSummaryBean> getHospitalSummary(@Body Map map){
        // TreatSummaryPresenter.requestHospitalSummary supplies this map, with pageSize set.
        return applySchedulers(createEntity().fetchHospitalSummary(addServiceId(map,"app.findMedicalGuideApp")));
    }

    interface TreatSummaryApi {

        /*就诊服务*/
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<TreatSummaryResponseEntity> fetchTreatSummary(@Body Map map);

        /*家庭账户*/
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<FamilySummaryResponseEntity> fetchFamilySummary(@Body Map map);
        /*获取医院列表*/
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean> fetchHospitalSummary(@Body Map map);


    }

}
