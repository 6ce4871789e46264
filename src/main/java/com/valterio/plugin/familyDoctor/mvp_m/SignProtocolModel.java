/*
 * Hands the caller's map and the key "portal.app.findAgreeMent" to addServiceId, posts the result
 * as the body to portal-app/app/unifyapi, and returns the SignProtocolEntity reply wrapped by
 * applySchedulers.
 */
package com.valterio.plugin.familyDoctor.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.valterio.plugin.familyDoctor.entity.SignProtocolEntity;

import io.reactivex.Observable;

import java.util.Map;

public class SignProtocolModel extends BaseRequest<SignProtocolModel.SignProtocolService> {


    public Observable<SignProtocolEntity> fetchSignProtocol(Map params) {
        return applySchedulers(createEntity().requestSignProtocol(addServiceId(params, "portal.app.findAgreeMent")));
    }

    interface SignProtocolService {
        @POST("portal-app/app/unifyapi")
        Observable<SignProtocolEntity> requestSignProtocol(@Body Map options);
    }
}
