/*
 * Fetches treatment bills, either a list or one bill's details, for in-hospital or out-patient
 * stays. The caller's map must carry a billType entry: each method reads it to choose the service
 * id, removes it, and then posts the rest of the map through TreatmentBillApi. The map is changed
 * in place, so a caller that reuses it for a second request no longer has billType there.
 */
package com.taltalio.ehealthcard.guide.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.guide.bean.TreatmentBillDetailResponseEntity;
import com.taltalio.ehealthcard.guide.bean.TreatmentBillResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

public class TreatmentBillModel extends BaseRequest<TreatmentBillModel.TreatmentBillApi> {

    public Observable<TreatmentBillResponseEntity> getTreatmentBillList(@Body Map<String, String> map) {
        // 获取就诊账单列表
        String serviceId = "";
        // Only the exact value "inHospital" selects the in-hospital service; a missing, null or
        // other billType falls through to the out-patient one. A null map throws here, before any
        // request is made.
        if ("inHospital".equals(map.get("billType"))) {
            serviceId = "portal.app.getInTreatFeeList";
        } else {
            serviceId = "portal.app.getOutTreatFeeList";
        }
        // Removing billType keeps it out of the request body. A second call with the same map, for
        // example getTreatmentBillDetail after getTreatmentBillList, will find no billType and so
        // picks the out-patient service.
        map.remove("billType");
        return applySchedulers(createEntity().fetchTreatmentBillList(addServiceId(map, serviceId)));
    }

    public Observable<TreatmentBillDetailResponseEntity> getTreatmentBillDetail(@Body Map<String, String> map) {
        // 获取就诊账单详情
        String serviceId = "";
        // Same selection as the list request: {"billType":"inHospital"} picks
        // "portal.app.getInTreatFee", and anything else picks "portal.app.getOutTreatFee".
        if ("inHospital".equals(map.get("billType"))) {
            serviceId = "portal.app.getInTreatFee";
        } else {
            serviceId = "portal.app.getOutTreatFee";
        }
        map.remove("billType");
        return applySchedulers(createEntity().fetchTreatmentBillDetail(addServiceId(map, serviceId)));
    }

    interface TreatmentBillApi {

        /*就诊账单*/
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<TreatmentBillResponseEntity> fetchTreatmentBillList(@Body Map map);

        /*就诊账单详情*/
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<TreatmentBillDetailResponseEntity> fetchTreatmentBillDetail(@Body Map map);
    }

}
