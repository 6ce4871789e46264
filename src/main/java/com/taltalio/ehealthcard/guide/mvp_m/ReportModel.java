/*
 * Requests one report: getReport adds the "portal.app.getReportInfoNew" service id to the caller's
 * map and posts it through ReportApi, returning the Observable after applySchedulers.
 */
package com.taltalio.ehealthcard.guide.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.guide.bean.ReportResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

public class ReportModel extends BaseRequest<ReportModel.ReportApi> {

    public Observable<ReportResponseEntity> getReport(Map map) {
        return applySchedulers(createEntity().fetchReport(addServiceId(map, "portal.app.getReportInfoNew")));
    }

    interface ReportApi {
        /*报告单*/
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<ReportResponseEntity> fetchReport(@Body Map map);
    }
}
