/*
 * Groups four card calls: bind, query, unbind and logoutEhc. Each method adds its service id to
 * the caller's map with addServiceId, posts it to the shared unified path and applies schedulers.
 * querySiCard alone returns a typed SiCardResponseEntity; the other three return a BaseEntity.
 */
package com.taltalio.ehealthcard.mine.mmodel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.mine.bean.SiCardResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

public class SiCardModel extends BaseRequest<SiCardModel.SiCardApi> {

    public Observable<BaseEntity> bindSiCard(@Body Map map) {
        return applySchedulers(createEntity().bindSiCard(addServiceId(map, "portal.app.bindSicard")));
    }

    public Observable<SiCardResponseEntity> querySiCard(@Body Map map) {
        return applySchedulers(createEntity().querySiCard(addServiceId(map, "portal.app.getSicardByIdNoAndName")));
    }

    public Observable<BaseEntity> unbindSiCard(@Body Map map) {
        return applySchedulers(createEntity().unbindSiCard(addServiceId(map, "portal.app.unbindSicard")));
    }

    public Observable<BaseEntity> logoutEhc(@Body Map map) {
        return applySchedulers(createEntity().logoutEhc(addServiceId(map, "portal.app.logoutEhc")));
    }

    /**
     * All four methods share one path, so the service id added by the wrapper method is the only
     * part of the request that differs between these operations.
     */
    interface SiCardApi {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> bindSiCard(@Body Map map);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> unbindSiCard(@Body Map map);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<SiCardResponseEntity> querySiCard(@Body Map map);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> logoutEhc(@Body Map map);
    }
}
