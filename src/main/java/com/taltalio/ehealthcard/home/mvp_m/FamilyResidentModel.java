/*
 * Fetches family data for a resident: the map and the service name go to addServiceId, the result
 * is posted to the shared unifyapi path, and the reply is parsed as FamilyInlineEntity and
 * returned through applySchedulers.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.FamilyInlineEntity;

import io.reactivex.Observable;

import java.util.Map;

public class FamilyResidentModel extends BaseRequest<FamilyResidentModel.FamilyResidentApi> {

    public Observable<FamilyInlineEntity> getFamilyByResident(@retrofit2.http.Body Map map){
        return applySchedulers(createEntity().postFamilyByResident(addServiceId(map, "portal.family.getFamilyByResident")));
    }

    interface FamilyResidentApi{

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<FamilyInlineEntity> postFamilyByResident(@retrofit2.http.Body Map map);

    }
}
