package com.taltalio.ehealthcard.guide.mvp_m;

import be.o_2;
import be.a_2;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.guide.bean.HospitalSummaryBean;
import com.taltalio.ehealthcard.guide.bean.ReportSummaryResponseEntity;
import com.taltalio.ehealthcard.home.bean.FamilySummaryResponseEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Shares the family and hospital service ids with TreatSummaryModel, so a change on the server
 * affects both.
 */
public class ReportSummaryModel extends BaseRequest<ReportSummaryModel.ReportSummaryApi> {

    public z_2<ReportSummaryResponseEntity> getReportSummary(@a_2 Map map) {
        return applySchedulers(getService().fetchReportSummary(addServiceId(map, "portal.app.getReportListNew")));
    }

    public z_2<FamilySummaryResponseEntity> getFamilySummary(@a_2 Map map) {
        return applySchedulers(getService().fetchFamilySummary(addServiceId(map, "portal.family.getFamilyNew")));
    }

    public z_2<HospitalSummaryBean> getHospitalSummary(@a_2 Map map) {
        return applySchedulers(getService().fetchHospitalSummary(addServiceId(map, "app.findMedicalGuideApp")));
    }

    /**
     * The result is a bare BaseEntity, so only the response code and message come back.
     */
    public z_2<BaseEntity> switchFamily(Map map) {
        return applySchedulers(getService().switchFamily(addServiceId(map,"portal.family.switchFamily")));
    }

    /**
     * Each method posts to the same path; the service id alone tells them apart.
     */
    interface ReportSummaryApi {

        /*报告单*/
        @o_2("/ehc-portal-app/app/unifyapi")
        z_2<ReportSummaryResponseEntity> fetchReportSummary(@a_2 Map map);

        /*家庭账户*/
        @o_2("/ehc-portal-app/app/unifyapi")
        z_2<FamilySummaryResponseEntity> fetchFamilySummary(@a_2 Map map);

        /*获取医院列表*/
        @o_2("/ehc-portal-app/app/unifyapi")
        z_2<HospitalSummaryBean> fetchHospitalSummary(@a_2 Map map);

        /*切换家庭*/
        @o_2("/ehc-portal-app/app/unifyapi")
        z_2<BaseEntity> switchFamily(@a_2 Map map);

    }
}
