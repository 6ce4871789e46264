package com.taltalio.ehealthcard.guide.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.guide.bean.ReportResponseEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Single report query on the unified endpoint.
 */
public class ReportModel extends BaseRequest<ReportModel.ReportApi> {

    public z_2<ReportResponseEntity> getReport(Map map) {
        return applySchedulers(createEntity().fetchReport(addServiceId(map, "portal.app.getReportInfoNew")));
    }

    /**
     * The service id added in getReport selects the report service.
     */
    interface ReportApi {
        /*报告单*/
        @POST("/ehc-portal-app/app/unifyapi")
        z_2<ReportResponseEntity> fetchReport(@Body Map map);
    }
}
