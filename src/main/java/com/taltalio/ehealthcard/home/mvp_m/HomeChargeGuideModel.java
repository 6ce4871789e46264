/*
 * Fetches a charge list and a medical guide list through the shared unifyapi path. The guide call
 * is parsed as HospitalSummaryBean, the same type the hospital list models in this package use.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.guide.bean.HospitalSummaryBean;
import com.taltalio.ehealthcard.home.bean.CheckResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

public class HomeChargeGuideModel extends BaseRequest<HomeChargeGuideModel.HomeChargeGuideApi> {

    public Observable<CheckResponseEntity> getChargeList(Map map){
        return applySchedulers(createEntity().postChargeList(addServiceId(map, "portal.app.chargeList")));
    }

    /**
     * Uses the app.findMedicalGuideApp service, whose name lacks the portal or basis prefix that
     * the charge list service has.
     */
    public Observable<HospitalSummaryBean> findMedicalGuide(@retrofit2.http.Body Map map){
        return applySchedulers(createEntity().postFindMedicalGuide(addServiceId(map, "app.findMedicalGuideApp")));
    }

    interface HomeChargeGuideApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean> postFindMedicalGuide(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<CheckResponseEntity> postChargeList(@retrofit2.http.Body Map map);
    }
}
