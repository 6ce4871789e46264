/*
 * Fetches hospital tab titles by passing the map and the listHospTabTitle service name to
 * addServiceId, posting the result to the unifyapi path, and parsing the reply as
 * FilterItemEntity.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.FilterItemEntity;

import io.reactivex.Observable;

import java.util.Map;

public class HospitalTitleModel extends BaseRequest<HospitalTitleModel.HospitalTitleApi> {

    public Observable<FilterItemEntity> getHospTabTitle(Map map){
        return applySchedulers(createEntity().postHospTabTitle(addServiceId(map, "basis.app.listHospTabTitle")));
    }


    interface HospitalTitleApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<FilterItemEntity> postHospTabTitle(@retrofit2.http.Body Map map);

    }
}
