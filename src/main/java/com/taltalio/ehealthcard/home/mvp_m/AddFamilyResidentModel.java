/*
 * Adds a family member from resident data: the caller's map and a service name go to addServiceId,
 * the result is posted as the body to the unifyapi path, and the reply comes back as a BaseEntity
 * through applySchedulers.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

public class AddFamilyResidentModel extends BaseRequest<AddFamilyResidentModel.AddFamilyResidentApi> {

    public Observable<BaseEntity> addFamilyFromResident(@retrofit2.http.Body Map map){
        return  applySchedulers(createEntity().postAddFamilyFromResident(addServiceId(map, "portal.family.addFamilyFromResident")));
    }

    interface AddFamilyResidentApi{

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> postAddFamilyFromResident(@retrofit2.http.Body Map map);

    }
}
