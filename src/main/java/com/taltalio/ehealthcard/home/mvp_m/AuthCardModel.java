/*
 * Updates an auth card or reads its info; both calls post to the same unifyapi path and differ
 * only in the service name passed to addServiceId and in the reply type.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.AuthCardInfoEntity;

import io.reactivex.Observable;

import java.util.Map;

public class AuthCardModel extends BaseRequest<AuthCardModel.AuthCardApi> {

    public Observable<XBaseResponse> updateAuthCard(Map map){
        return applySchedulers(createEntity().postUpdateAuthCard(addServiceId(map, "portal.app.updateAuthcard")));
    }

    public Observable<AuthCardInfoEntity> getAuthCardInfo(Map map){
        return applySchedulers(createEntity().postAuthCardInfo(addServiceId(map, "portal.app.getAuthCardInfo")));
    }

    interface AuthCardApi {

        /**
         * Both declarations share one path, so if a model method passed the wrong service name it
         * would send the other request with no compile error.
         */
        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<AuthCardInfoEntity> postAuthCardInfo(@retrofit2.http.Body Map map);

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<XBaseResponse> postUpdateAuthCard(@retrofit2.http.Body Map map);
    }
}
