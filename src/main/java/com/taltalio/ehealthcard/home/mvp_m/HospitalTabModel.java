package com.taltalio.ehealthcard.home.mvp_m;

import com.taltalio.ehealthcard.guide.bean.HospitalSummaryBean;
import com.taltalio.ehealthcard.home.bean.FilterItemEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Duplicates HospitalTabListModel call for call, using the same service ids. A change to one id
 * must be mirrored there.
 */
public class HospitalTabModel extends BaseRequest<HospitalTabModel.HospitalTabApi> {

    /**
     * Tab titles come back as FilterItemEntity, not the hospital bean used by the two list calls.
     */
    public z_2<FilterItemEntity> getHospTabTitle(Map map){
        return applySchedulers(createEntity().postHospTabTitle(addServiceId(map, "basis.app.listHospTabTitle")));
    }

    public z_2<HospitalSummaryBean> getMedicalListV2(Map map){
        return applySchedulers(createEntity().postMedicalListV2(addServiceId(map, "basis.app.listAppMedicalV2")));
    }

    public z_2<HospitalSummaryBean> getMedicalList(Map map){
        return applySchedulers(createEntity().postMedicalList(addServiceId(map, "basis.app.listAppMedical")));
    }


    interface HospitalTabApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<HospitalSummaryBean> postMedicalList(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<FilterItemEntity> postHospTabTitle(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<HospitalSummaryBean> postMedicalListV2(@retrofit2.http.Body Map map);
    }
}
