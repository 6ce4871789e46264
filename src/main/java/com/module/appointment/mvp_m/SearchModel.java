/*
 * Wraps one search request: the caller's map, tagged through addServiceId with basis.app.search,
 * is posted by the Api method, and the reply comes back as PolymerSearchResponseEntity after
 * applySchedulers.
 */
package com.module.appointment.mvp_m;

import com.module.appointment.entity.PolymerSearchResponseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class SearchModel extends BaseRequest<SearchModel.Api> {
    public Observable<PolymerSearchResponseEntity> search(@Body Map map){
        return applySchedulers(createEntity().querySearch(addServiceId(map,"basis.app.search")));
    }

    interface Api {
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<PolymerSearchResponseEntity> querySearch(@Body Map map);
    }
}
