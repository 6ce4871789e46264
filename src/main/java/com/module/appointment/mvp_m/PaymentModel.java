/*
 * Request wrappers for paying: fetching the cost budget, fetching the charge channels, submitting
 * a payment and updating registration info. Each adds a fixed service id to the caller's map
 * through addServiceId, calls the matching Api method on createEntity() and returns the Observable
 * after applySchedulers.
 */
package com.module.appointment.mvp_m;

import com.module.appointment.entity.PayChannelEntity;
import com.module.appointment.entity.PayEntity;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class PaymentModel extends BaseRequest<PaymentModel.Api> {
    public Observable<PayEntity> fetchBudget(Map map){
        return applySchedulers(createEntity().queryBudget(addServiceId(map,"portal.app.budget")));
    }
    /**
     * pay and updateRegInfo return a bare BaseEntity, so their result carries no payload type
     * beyond what BaseEntity itself holds.
     */
    public Observable<BaseEntity> pay(Map map){
        return applySchedulers(createEntity().submitPay(addServiceId(map,"portal.app.pay")));
    }
    public Observable<PayChannelEntity> fetchChargeChannel(Map map){
        return applySchedulers(createEntity().queryChargeChannel(addServiceId(map,"portal.app.chargeChannel")));
    }
    public Observable<BaseEntity> updateRegInfo(Map map){
        return applySchedulers(createEntity().submitRegInfo(addServiceId(map,"portal.app.updateRegInfo")));
    }
    /**
     * All four Api methods share one path and one header; the wrapper's service id and the reply's
     * entity type are what set them apart.
     */
    interface Api{
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")//支付
        Observable<BaseEntity> submitPay(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")//获取支付渠道
        Observable<PayChannelEntity> queryChargeChannel(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<BaseEntity> submitRegInfo(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")//查询费用
        Observable<PayEntity> queryBudget(@Body Map map);
    }
}
