/*
 * Posts the caller's map, handed with the key "portal.app.cancelSign" to addServiceId, as the body
 * to portal-app/app/unifyapi, and returns the BaseEntity reply wrapped by applySchedulers; the key
 * string is what sets this call apart from the other models that use the same path.
 */
package com.valterio.plugin.familyDoctor.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

public class CancelSignModel extends BaseRequest<CancelSignModel.CancelSignService> {


    public Observable<BaseEntity> cancelSign(Map params) {
        return applySchedulers(createEntity().requestCancelSign(addServiceId(params, "portal.app.cancelSign")));
    }

    interface CancelSignService {
        @POST("portal-app/app/unifyapi")
        Observable<BaseEntity> requestCancelSign(@Body Map options);
    }
}
