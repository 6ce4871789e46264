package com.taltalio.ehealthcard.guide.mvp_m;

import retrofit2.http.POST;
import retrofit2.http.Body;

import com.taltalio.ehealthcard.guide.bean.HospitalSummaryBean;
import com.taltalio.ehealthcard.guide.bean.TreatSummaryResponseEntity;
import com.taltalio.ehealthcard.home.bean.FamilySummaryResponseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Three queries on one unified endpoint, told apart only by the service id each method adds.
 */
public class TreatSummaryModel extends BaseRequest<TreatSummaryModel.TreatSummaryApi> {

    public z_2<TreatSummaryResponseEntity> getTreatSummary(@Body Map map) {
        return applySchedulers(createEntity().fetchTreatSummary(addServiceId(map, "portal.app.getTreatList")));
    }

    /**
     * The presenter calls this with a null map, so addServiceId must accept null.
     */
    public z_2<FamilySummaryResponseEntity> getFamilySummary(@Body Map map) {
        return applySchedulers(createEntity().fetchFamilySummary(addServiceId(map,"portal.family.getFamilyNew")));
    }

    /**
     * The presenter sends pageSize "10" here.
     */
    public z_2<HospitalSummaryBean> getHospitalSummary(@Body Map map){
        return applySchedulers(createEntity().fetchHospitalSummary(addServiceId(map,"app.findMedicalGuideApp")));
    }

    /**
     * All methods post to the same path; do not change one path without the others.
     */
    interface TreatSummaryApi {

        /*就诊服务*/
        @POST("/ehc-portal-app/app/unifyapi")
        z_2<TreatSummaryResponseEntity> fetchTreatSummary(@Body Map map);

        /*家庭账户*/
        @POST("/ehc-portal-app/app/unifyapi")
        z_2<FamilySummaryResponseEntity> fetchFamilySummary(@Body Map map);
        /*获取医院列表*/
        @POST("/ehc-portal-app/app/unifyapi")
        z_2<HospitalSummaryBean> fetchHospitalSummary(@Body Map map);


    }

}
