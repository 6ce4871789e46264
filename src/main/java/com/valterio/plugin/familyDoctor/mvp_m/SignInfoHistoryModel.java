/*
 * Hands the caller's map and the key "portal.app.findSignFormListHistory" to addServiceId, posts
 * it to portal-app/app/unifyapi, and returns a SignInfoEntity after applySchedulers, the same
 * reply type that SignInfoModel yields.
 */
package com.valterio.plugin.familyDoctor.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

import io.reactivex.Observable;

import java.util.Map;

public class SignInfoHistoryModel extends BaseRequest<SignInfoHistoryModel.SignInfoHistoryService> {


    public Observable<SignInfoEntity> fetchSignInfoHistory(Map params) {
        return applySchedulers(createEntity().requestSignInfoHistory(addServiceId(params, "portal.app.findSignFormListHistory")));
    }

    interface SignInfoHistoryService {
        @POST("portal-app/app/unifyapi")
        Observable<SignInfoEntity> requestSignInfoHistory(@Body Map options);
    }
}
