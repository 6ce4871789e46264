/*
 * Requests the fee details of one out-patient bill: getOutPatientBill adds a service id to the
 * caller's map and posts it through OutPatientBillApi, returning the scheduled Observable.
 */
package com.taltalio.ehealthcard.guide.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.guide.bean.OutPatientBillDetailResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

public class OutPatientBillModel extends BaseRequest<OutPatientBillModel.OutPatientBillApi> {

    public Observable<OutPatientBillDetailResponseEntity> getOutPatientBill(Map map) {
        // The path here is the same as for the other requests in this package, so this service id
        // is the only thing that picks out the fee-detail operation.
        return applySchedulers(createEntity().fetchOutPatientBill(addServiceId(map, "portal.app.getOutTreatFee")));
    }

    interface OutPatientBillApi {

        /*账单 -- 门诊费用明细*/
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<OutPatientBillDetailResponseEntity> fetchOutPatientBill(@Body Map map);
    }
}
