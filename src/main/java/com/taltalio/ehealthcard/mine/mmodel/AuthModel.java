/*
 * Provides three authentication calls on one Retrofit interface. Each method tags the caller's map
 * with a service id through addServiceId, posts it, and wraps the Observable with applySchedulers.
 * getCertifyWay and syncAuthInfo post to the shared unified path, while getAliPayAuth uses a
 * relative path and adds extra headers.
 */
package com.taltalio.ehealthcard.mine.mmodel;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.CertifyWayResponseEntity;
import com.taltalio.ehealthcard.mine.bean.AliPayAuthResponseEntity;
import com.taltalio.ehealthcard.mine.bean.SyncAuthInfoResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

public class AuthModel extends BaseRequest<AuthModel.CertifyApi> {

    public Observable<CertifyWayResponseEntity> getCertifyWay(Map map) {
        return applySchedulers(createEntity().getCertifyWay(addServiceId(map, "portal.app.getCertifyWay")));
    }

    public Observable<AliPayAuthResponseEntity> getAliPayAuth(Map map) {
        return applySchedulers(createEntity().getAliPayAuth(addServiceId(map, "alilivex.loginauthstring")));
    }

    public Observable<SyncAuthInfoResponseEntity> syncAuthInfo(Map map) {
        return applySchedulers(createEntity().syncAuthInfo(addServiceId(map, "portal.app.aliCertify")));
    }

    interface CertifyApi {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<CertifyWayResponseEntity> getCertifyWay(@Body Map map);

        /**
         * These three headers are sent with fixed values. The path has no leading slash, so
         * Retrofit resolves it against the base URL's path instead of the host root.
         */
        @Headers({
                "baseUrl: requestAliPayAuth",
                "appId: requestAliPayAuth",
                "secret: requestAliPayAuth"
        })
        @POST("app/unifyapi")
        Observable<AliPayAuthResponseEntity> getAliPayAuth(@Body Map map);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<SyncAuthInfoResponseEntity> syncAuthInfo(@Body Map map);
    }
}
