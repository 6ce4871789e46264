package com.module.appointment.mvp_m;

import com.module.appointment.entity.AppointmentSummaryEntity;
import com.module.appointment.entity.FlowExamineMedicalListEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import config.Constants;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Order list model whose service id depends on global state rather than on an argument.
 */
public class OrderListModel extends BaseRequest<OrderListModel.Api> {
    /**
     * The service id is read from Constants.funcType at call time, so that type must be set
     * beforehand; a null currentType throws here.
     */
    public Observable<AppointmentSummaryEntity> fetchOrderList(Map map){
        String orderListApi;
        // the registration list is used when the current type is the registration type
        if (Constants.funcType.equals(Constants.TYPE_REGISTER)) {
            orderListApi = "portal.app.getRegList";
        }else{
            orderListApi = "portal.app.getOrderList";
        }
        return applySchedulers(createEntity().queryOrderSummary(addServiceId(map,orderListApi)));
    }

    public Observable<FlowExamineMedicalListEntity> fetchFlowExamineMedicalList(Map map){
        return applySchedulers(createEntity().queryFlowExamineMedicalList(addServiceId(map,"portal.app.getFlowExamineMedicalList")));
    }

    interface Api{
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<AppointmentSummaryEntity> queryOrderSummary(@Body Map map);
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<FlowExamineMedicalListEntity> queryFlowExamineMedicalList(@Body Map map);

    }

}
