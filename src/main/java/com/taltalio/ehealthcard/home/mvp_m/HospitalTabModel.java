/*
 * Fetches hospital tab titles plus a medical list in either of two service variants. All three
 * calls post to the unifyapi path, and each is returned through applySchedulers with no state kept
 * between calls.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.taltalio.ehealthcard.guide.bean.HospitalSummaryBean;
import com.taltalio.ehealthcard.home.bean.FilterItemEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

public class HospitalTabModel extends BaseRequest<HospitalTabModel.HospitalTabApi> {

    public Observable<FilterItemEntity> getHospTabTitle(Map map){
        return applySchedulers(createEntity().postHospTabTitle(addServiceId(map, "basis.app.listHospTabTitle")));
    }

    /**
     * The V2 and plain list calls share HospitalSummaryBean as their reply, so the service name
     * passed to addServiceId is what selects the variant.
     */
    public Observable<HospitalSummaryBean> getMedicalListV2(Map map){
        return applySchedulers(createEntity().postMedicalListV2(addServiceId(map, "basis.app.listAppMedicalV2")));
    }

    public Observable<HospitalSummaryBean> getMedicalList(Map map){
        return applySchedulers(createEntity().postMedicalList(addServiceId(map, "basis.app.listAppMedical")));
    }


    /**
     * Every method posts to one path; the Observable types here must match what the server returns
     * for each service, or the converter fails while parsing.
     */
    interface HospitalTabApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean> postMedicalList(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<FilterItemEntity> postHospTabTitle(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean> postMedicalListV2(@retrofit2.http.Body Map map);
    }
}
