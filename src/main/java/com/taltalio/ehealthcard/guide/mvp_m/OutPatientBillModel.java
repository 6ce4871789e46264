package com.taltalio.ehealthcard.guide.mvp_m;

import be.a_2;
import be.o_2;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.guide.bean.OutPatientBillDetailResponseEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Uses the same outpatient detail service id as TreatmentBillModel does for non-inpatient bills.
 */
public class OutPatientBillModel extends BaseRequest<OutPatientBillModel.OutPatientBillApi> {

    public z_2<OutPatientBillDetailResponseEntity> getOutPatientBill(Map map) {
        return applySchedulers(getService().fetchOutPatientBill(addServiceId(map, "portal.app.getOutTreatFee")));
    }

    /**
     * Unified endpoint; the service id picks the outpatient fee detail.
     */
    interface OutPatientBillApi {

        /*账单 -- 门诊费用明细*/
        @o_2("/ehc-portal-app/app/unifyapi")
        z_2<OutPatientBillDetailResponseEntity> fetchOutPatientBill(@a_2 Map map);
    }
}
