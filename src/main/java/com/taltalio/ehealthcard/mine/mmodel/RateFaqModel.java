/*
 * Fetches rate FAQ detail: the caller's map is tagged with its service id, posted to the unified
 * path, and the BaseEntity result is wrapped by applySchedulers.
 */
package com.taltalio.ehealthcard.mine.mmodel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

public class RateFaqModel extends BaseRequest<RateFaqModel.RateFaqApi> {

    public Observable<BaseEntity> getRateFaqDetail(Map map) {
        return applySchedulers(createEntity().postRateFaq(addServiceId(map, "basis.app.rateFaqDetail")));
    }
    interface RateFaqApi {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> postRateFaq(@Body Map map);
    }
}
