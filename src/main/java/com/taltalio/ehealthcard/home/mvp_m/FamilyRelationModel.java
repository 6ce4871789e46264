/*
 * Reads and changes a family relation through the shared unifyapi path. The two calls differ only
 * in the service name given to addServiceId and in the reply type, and the model holds no state of
 * its own, so a read after a modify is an ordinary new request.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.EditFamilyRelationEntity;

import io.reactivex.Observable;

import java.util.Map;

public class FamilyRelationModel extends BaseRequest<FamilyRelationModel.FamilyRelationApi>{

    public Observable<BaseEntity> modifyFamilyRelation(Map map){
        return applySchedulers(createEntity().
                postModifyFamilyRelation(addServiceId(map, "portal.family.modifyFamilyRelation")));
    }

    /**
     * The service name ends in New; the reply is parsed as EditFamilyRelationEntity, while the
     * modify call yields only a BaseEntity.
     */
    public Observable<EditFamilyRelationEntity> getFamilyRelation(Map map){
        return applySchedulers(createEntity().
                postFamilyRelation(addServiceId(map, "portal.family.getFamilyRelationNew")));
    }

    interface FamilyRelationApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> postModifyFamilyRelation(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<EditFamilyRelationEntity> postFamilyRelation(@retrofit2.http.Body Map map);
    }
}
