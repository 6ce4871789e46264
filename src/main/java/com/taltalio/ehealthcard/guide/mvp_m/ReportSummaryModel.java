/*
 * Groups four requests for the report screen: the report list, the family accounts, the hospital
 * list and switching family. Each public method adds its own service id to the caller's map and
 * calls the matching ReportSummaryApi method. Every one of those methods posts to the same path,
 * so only the service id tells the requests apart. Each call returns an Observable after
 * applySchedulers; nothing is sent until it is subscribed.
 */
package com.taltalio.ehealthcard.guide.mvp_m;

import retrofit2.http.POST;
import retrofit2.http.Body;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.guide.bean.HospitalSummaryBean;
import com.taltalio.ehealthcard.guide.bean.ReportSummaryResponseEntity;
import com.taltalio.ehealthcard.home.bean.FamilySummaryResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

public class ReportSummaryModel extends BaseRequest<ReportSummaryModel.ReportSummaryApi> {

    public Observable<ReportSummaryResponseEntity> getReportSummary(@Body Map map) {
        return applySchedulers(createEntity().fetchReportSummary(addServiceId(map, "portal.app.getReportListNew")));
    }

    /**
     * Uses the same service id as TreatSummaryModel.getFamilySummary, so both screens get the same
     * family data.
     */
    public Observable<FamilySummaryResponseEntity> getFamilySummary(@Body Map map) {
        return applySchedulers(createEntity().fetchFamilySummary(addServiceId(map, "portal.family.getFamilyNew")));
    }

    public Observable<HospitalSummaryBean> getHospitalSummary(@Body Map map) {
        return applySchedulers(createEntity().fetchHospitalSummary(addServiceId(map, "app.findMedicalGuideApp")));
    }

    /**
     * The response is typed only as BaseEntity, so callers get a result with no typed payload.
     */
    public Observable<BaseEntity> switchFamily(Map map) {
        return applySchedulers(createEntity().switchFamily(addServiceId(map,"portal.family.switchFamily")));
    }

    interface ReportSummaryApi {

        /*报告单*/
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<ReportSummaryResponseEntity> fetchReportSummary(@Body Map map);

        /*家庭账户*/
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<FamilySummaryResponseEntity> fetchFamilySummary(@Body Map map);

        /*获取医院列表*/
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean> fetchHospitalSummary(@Body Map map);

        /*切换家庭*/
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> switchFamily(@Body Map map);

    }
}
