/*
 * Wraps one request: the caller's map, tagged through addServiceId with
 * basis.app.listDepartmentForKouQiang, is posted by the Api method and comes back as
 * DepartmentEntity, the same type that DepartmentModel's department list returns.
 */
package com.module.appointment.mvp_m;

import com.module.appointment.entity.DepartmentEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class KouQiangDepartmentModel extends BaseRequest<KouQiangDepartmentModel.Api> {
    public Observable<DepartmentEntity> fetchKouQiangDepartments(@Body Map map){
        return applySchedulers(createEntity().listDepartmentForKouQiang(addServiceId(map,"basis.app.listDepartmentForKouQiang")));
    }

    interface Api {
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<DepartmentEntity> listDepartmentForKouQiang(@Body Map map);
    }
}
