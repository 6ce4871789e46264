package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.EditFamilyRelationEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Client for reading and changing a family member's relation through the unified endpoint.
 */
public class FamilyRelationModel extends BaseRequest<FamilyRelationModel.FamilyRelationApi>{

    public z_2<BaseEntity> modifyFamilyRelation(Map map){
        return applySchedulers(createEntity().
                postModifyFamilyRelation(addServiceId(map, "portal.family.modifyFamilyRelation")));
    }

    /**
     * This read uses the id ending in "New". The write above uses the id without it, so the two
     * ids are not a matched pair by name.
     */
    public z_2<EditFamilyRelationEntity> getFamilyRelation(Map map){
        return applySchedulers(createEntity().
                postFamilyRelation(addServiceId(map, "portal.family.getFamilyRelationNew")));
    }

    interface FamilyRelationApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<BaseEntity> postModifyFamilyRelation(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<EditFamilyRelationEntity> postFamilyRelation(@retrofit2.http.Body Map map);
    }
}
