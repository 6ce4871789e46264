/*
 * Adds a family member by name and ID number, and checks the user phone tied to an ID number. Both
 * go to the shared unifyapi path under their own service names.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.CheckUserPhoneForIdNoEntity;

import io.reactivex.Observable;

import java.util.Map;

public class HomeFamilyModel extends BaseRequest<HomeFamilyModel.HomeFamilyApi> {

    public Observable<BaseEntity> addFamilyByNameAndIdNo(Map map){
        return applySchedulers(createEntity().postAddFamilyByNameAndIdNo(addServiceId(map, "portal.family.addFamilyByNameAndIdNo")));
    }

    /**
     * This is the only call here with a typed reply, so callers can read the check result; the add
     * call yields a bare BaseEntity.
     */
    public Observable<CheckUserPhoneForIdNoEntity> checkUserPhoneForIdNo(Map map){
        return applySchedulers(createEntity().postCheckUserPhone(addServiceId(map,"portal.app.checkUserPhoneForIdNo")));
    }

    interface HomeFamilyApi {
        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> postAddFamilyByNameAndIdNo(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<CheckUserPhoneForIdNoEntity> postCheckUserPhone(@retrofit2.http.Body Map map);
    }
}
