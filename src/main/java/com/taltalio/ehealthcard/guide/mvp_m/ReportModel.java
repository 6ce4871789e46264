package com.taltalio.ehealthcard.guide.mvp_m;

import be.a_2;
import be.o_2;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.guide.bean.ReportResponseEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Single report query on the unified endpoint.
 */
public class ReportModel extends BaseRequest<ReportModel.ReportApi> {

    public z_2<ReportResponseEntity> getReport(Map map) {
        return applySchedulers(getService().fetchReport(addServiceId(map, "portal.app.getReportInfoNew")));
    }

    /**
     * The service id added in getReport selects the report service.
     */
    interface ReportApi {
        /*报告单*/
        @o_2("/ehc-portal-app/app/unifyapi")
        z_2<ReportResponseEntity> fetchReport(@a_2 Map map);
    }
}
