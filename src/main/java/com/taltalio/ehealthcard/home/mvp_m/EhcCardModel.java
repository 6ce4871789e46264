/*
 * Groups eight remote calls around cards: binding a Sicard or a card by QR code, adding family
 * from a card, looking up a Sicard by ID number and name, verifying or fetching a QR code, and
 * fetching social card info and card records. Each public method passes its map and a service name
 * to addServiceId, hands the result to the matching EhcCardApi method, and returns that Observable
 * through applySchedulers. The model declares no fields of its own, so the calls can be made in
 * any order.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.CardRecordEntity;
import com.taltalio.ehealthcard.home.bean.EhcEntity;
import com.taltalio.ehealthcard.home.bean.ElectricSocialCodeEntity;
import com.taltalio.ehealthcard.home.bean.VerifyEhcEntity;
import com.taltalio.ehealthcard.mine.bean.SiCardResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

public class EhcCardModel extends BaseRequest<EhcCardModel.EhcCardApi> {

    public Observable<BaseEntity> bindSicard(Map map){
        return applySchedulers(createEntity().postBindSicard(addServiceId(map, "portal.app.bindSicard")));
    }

    /**
     * Takes Map<String,String> where most sibling methods take a raw Map, so callers must supply
     * string values; its service name is under portal.family rather than portal.app.
     */
    public Observable<XBaseResponse>bindFamilyFromEhc(Map<String,String> map){
        return applySchedulers(createEntity().postBindFamilyFromEhc(addServiceId(map, "portal.family.addFamilyFromEhc")));
    }

    public Observable<SiCardResponseEntity> getSicardByIdNoAndName(Map map){
        return applySchedulers(createEntity().postSicardByIdNoAndName(addServiceId(map, "portal.app.getSicardByIdNoAndName")));
    }

    public Observable<XBaseResponse> bindEhcByQrcode(Map<String ,String> map){
        return applySchedulers(createEntity().postBindEhcByQrcode(addServiceId(map, "portal.app.bindEhcByQrcode")));
    }

    public Observable<VerifyEhcEntity> verifyEhcQrcode(Map map){
        return applySchedulers(createEntity().postVerifyEhcQrcode(addServiceId(map, "portal.app.verifyEhcQrcode")));
    }

    public Observable<EhcEntity> getEhcQrcode(Map map){
        return applySchedulers(createEntity().postEhcQrcode(addServiceId(map, "portal.app.ehcQrcode")));
    }

    /**
     * The method name and its service name are worded differently, so match on the service string
     * when tracing this request on the server.
     */
    public Observable<ElectricSocialCodeEntity> getElectricSocialCode(Map map){
        return applySchedulers(createEntity().postElectricSocialCode(addServiceId(map, "portal.app.electronicSocialCardInfoSplit")));
    }

    public Observable<CardRecordEntity> getCardRecord(Map map){
        return applySchedulers(createEntity().postCardRecord(addServiceId(map, "portal.app.getCardRecordByCode")));
    }

    /**
     * Every method here posts to the same path; Retrofit serializes the map as the body through
     * its configured converter, and with an RxJava call adapter the request is sent only when the
     * returned Observable is subscribed.
     */
    interface EhcCardApi {

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> postBindSicard(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<XBaseResponse> postBindFamilyFromEhc(@retrofit2.http.Body Map map);


        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<SiCardResponseEntity> postSicardByIdNoAndName(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<XBaseResponse> postBindEhcByQrcode(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<VerifyEhcEntity> postVerifyEhcQrcode(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<EhcEntity> postEhcQrcode(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<ElectricSocialCodeEntity> postElectricSocialCode(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<CardRecordEntity> postCardRecord(@retrofit2.http.Body Map map);
    }
}
