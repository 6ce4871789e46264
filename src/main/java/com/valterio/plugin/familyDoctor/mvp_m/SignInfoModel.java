/*
 * Hands the caller's map and the key "portal.app.findSignFormList" to addServiceId, posts the
 * result to portal-app/app/unifyapi through SignInfoService, and returns the SignInfoEntity reply
 * after applySchedulers.
 */
package com.valterio.plugin.familyDoctor.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

import io.reactivex.Observable;

import java.util.Map;

public class SignInfoModel extends BaseRequest<SignInfoModel.SignInfoService> {


    public Observable<SignInfoEntity> fetchSignInfo(Map params) {
        return applySchedulers(createEntity().requestSignInfo(addServiceId(params, "portal.app.findSignFormList")));
    }

    interface SignInfoService {
        @POST("portal-app/app/unifyapi")
        Observable<SignInfoEntity> requestSignInfo(@Body Map options);
    }
}
