/*
 * Offers two health-card calls: getEhcInfo returns a MedicalCardEntity, and editEhcInfo returns a
 * BaseEntity. Each tags the caller's map with its own service id, posts it to the shared unified
 * path and applies schedulers. Both interface methods use the same URL, so only the service id
 * tells the two requests apart.
 */
package com.taltalio.ehealthcard.mine.mmodel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.home.bean.MedicalCardEntity;

import io.reactivex.Observable;

import java.util.Map;

public class EhcInfoModel extends BaseRequest<EhcInfoModel.EhcInfoApi> {

    public Observable<MedicalCardEntity> getEhcInfo(@Body Map map) {
        return applySchedulers(createEntity().queryEhcInfo(addServiceId(map, "portal.app.ehcInfo")));
    }

    public Observable<BaseEntity> editEhcInfo(@Body Map map) {
        return applySchedulers(createEntity().editEhcInfo(addServiceId(map, "portal.app.editEhcInfo")));
    }

    interface EhcInfoApi {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> editEhcInfo(@Body Map map);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<MedicalCardEntity> queryEhcInfo(@Body Map map);
    }
}
