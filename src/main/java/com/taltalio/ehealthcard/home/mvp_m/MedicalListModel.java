/*
 * Fetches the medical list from either the V2 service or the plain one. Both post to the same
 * unifyapi path and parse into HospitalSummaryBean.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.taltalio.ehealthcard.guide.bean.HospitalSummaryBean;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

public class MedicalListModel extends BaseRequest<MedicalListModel.MedicalListApi> {

    /**
     * Differs from getMedicalList only in the service name given to addServiceId, so callers
     * choose the variant by which method they call.
     */
    public Observable<HospitalSummaryBean> getMedicalListV2(Map map){
        return applySchedulers(createEntity().postMedicalListV2(addServiceId(map, "basis.app.listAppMedicalV2")));
    }

    public Observable<HospitalSummaryBean> getMedicalList(Map map){
        return applySchedulers(createEntity().postMedicalList(addServiceId(map, "basis.app.listAppMedical")));
    }

    interface MedicalListApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean> postMedicalList(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean> postMedicalListV2(@retrofit2.http.Body Map map);

    }
}
