package com.taltalio.ehealthcard.home.mvp_m;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.CardRecordEntity;
import com.taltalio.ehealthcard.home.bean.EhcEntity;
import com.taltalio.ehealthcard.home.bean.ElectricSocialCodeEntity;
import com.taltalio.ehealthcard.home.bean.VerifyEhcEntity;
import com.taltalio.ehealthcard.mine.bean.SiCardResponseEntity;

import io.reactivex.z_2;

import java.util.Map;

/**
 * Client for card operations. All eight interface methods share one path and differ only in the
 * service id and the declared response type.
 */
public class EhcCardModel extends BaseRequest<EhcCardModel.EhcCardApi> {

    public z_2<BaseEntity> bindSicard(Map map){
        return applySchedulers(createEntity().postBindSicard(addServiceId(map, "portal.app.bindSicard")));
    }

    /**
     * Unlike most calls here, this one is typed Map<String,String>, so callers can only pass
     * string values.
     */
    public z_2<XBaseResponse>bindFamilyFromEhc(Map<String,String> map){
        return applySchedulers(createEntity().postBindFamilyFromEhc(addServiceId(map, "portal.family.addFamilyFromEhc")));
    }

    public z_2<SiCardResponseEntity> getSicardByIdNoAndName(Map map){
        return applySchedulers(createEntity().postSicardByIdNoAndName(addServiceId(map, "portal.app.getSicardByIdNoAndName")));
    }

    /**
     * Uses the same typed map and XBaseResponse as the family bind above. The verify call below
     * returns its own entity type instead.
     */
    public z_2<XBaseResponse> bindEhcByQrcode(Map<String ,String> map){
        return applySchedulers(createEntity().postBindEhcByQrcode(addServiceId(map, "portal.app.bindEhcByQrcode")));
    }

    public z_2<VerifyEhcEntity> verifyEhcQrcode(Map map){
        return applySchedulers(createEntity().postVerifyEhcQrcode(addServiceId(map, "portal.app.verifyEhcQrcode")));
    }

    public z_2<EhcEntity> getEhcQrcode(Map map){
        return applySchedulers(createEntity().postEhcQrcode(addServiceId(map, "portal.app.ehcQrcode")));
    }

    /**
     * The service id name differs from the method name. Search by the id string, not the method
     * name, when matching server logs.
     */
    public z_2<ElectricSocialCodeEntity> getElectricSocialCode(Map map){
        return applySchedulers(createEntity().postElectricSocialCode(addServiceId(map, "portal.app.electronicSocialCardInfoSplit")));
    }

    /**
     * The id says the record is looked up by code, so the map is expected to carry that code.
     */
    public z_2<CardRecordEntity> getCardRecord(Map map){
        return applySchedulers(createEntity().postCardRecord(addServiceId(map, "portal.app.getCardRecordByCode")));
    }

    interface EhcCardApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<BaseEntity> postBindSicard(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<XBaseResponse> postBindFamilyFromEhc(@retrofit2.http.Body Map map);


        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<SiCardResponseEntity> postSicardByIdNoAndName(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<XBaseResponse> postBindEhcByQrcode(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<VerifyEhcEntity> postVerifyEhcQrcode(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<EhcEntity> postEhcQrcode(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<ElectricSocialCodeEntity> postElectricSocialCode(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        z_2<CardRecordEntity> postCardRecord(@retrofit2.http.Body Map map);
    }
}
