/*
 * Loads health info, a medical index list and hospital categories, each posted to the shared
 * unifyapi path under its own service name. The three calls do not depend on one another and keep
 * no state in this model, so a screen may issue them in any order or together.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.taltalio.ehealthcard.guide.bean.MedicalIndexResponseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.HealthInfoResponseEntity;
import com.taltalio.ehealthcard.home.bean.HospCategoryEntity;

import io.reactivex.Observable;

import java.util.Map;

public class HealthInfoModel extends BaseRequest<HealthInfoModel.HealthInfoApi> {

    public Observable<HealthInfoResponseEntity> getHealthInfo(Map map){
        return applySchedulers(createEntity().postHealthInfo(addServiceId(map, "portal.app.getHealthInfoHome")));
    }

    /**
     * Unlike the other two calls, its service name has no portal or basis prefix, and its reply
     * type comes from the guide bean package.
     */
    public Observable<MedicalIndexResponseEntity> getMedicalIndexList(Map map){
        return applySchedulers(createEntity().postMedicalIndexList(addServiceId(map, "app.getMedicalIndexListApp")));
    }

    public Observable<HospCategoryEntity>getHospCategory(Map map){
        return applySchedulers(createEntity().postHospCategory(addServiceId(map, "basis.app.listHospCategory")));
    }

    /**
     * The declarations are in a different order from the model methods; Retrofit binds each call
     * by its method, so the order has no effect.
     */
    interface HealthInfoApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<HealthInfoResponseEntity> postHealthInfo(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<HospCategoryEntity> postHospCategory(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<MedicalIndexResponseEntity> postMedicalIndexList(@retrofit2.http.Body Map map);
    }
}
