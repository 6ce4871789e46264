/*
 * Submits self-entered card data: the map and the selfInputEhc service name go through
 * addServiceId, are posted to the unifyapi path, and the reply is parsed as
 * SyncAuthInfoResponseEntity from the mine bean package.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.mine.bean.SyncAuthInfoResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

public class SelfInputEhcModel extends BaseRequest<SelfInputEhcModel.SelfInputEhcApi>{

    public Observable<SyncAuthInfoResponseEntity> selfInputEhc(@retrofit2.http.Body Map map){
        return applySchedulers(createEntity().postSelfInputEhc(addServiceId(map, "portal.app.selfInputEhc")));
    }

    interface SelfInputEhcApi{

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<SyncAuthInfoResponseEntity> postSelfInputEhc(@retrofit2.http.Body Map map);

    }
}
