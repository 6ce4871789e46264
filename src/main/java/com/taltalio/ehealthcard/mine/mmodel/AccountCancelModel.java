/*
 * Sends an account-cancellation request as a POST to the shared unified path. The caller's map is
 * first tagged with its service id through addServiceId, and the resulting Observable is wrapped
 * by applySchedulers.
 */
package com.taltalio.ehealthcard.mine.mmodel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.Map;

public class AccountCancelModel extends BaseRequest<AccountCancelModel.CancelAccountApi> {

    public Observable<BaseEntity> cancelAccount(@Body Map map) {
        return applySchedulers(createEntity().post(addServiceId(map, "portal.app.cancellationAccount")));
    }

    interface CancelAccountApi {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> post(@Body Map map);
    }
}
