/*
 * Fetches an e-bill list for payer info: the map goes with its service name to addServiceId, is
 * posted to the shared unifyapi path, and the reply is parsed as ElectronicInvoiceResponseEntity
 * from the guide bean package.
 */
package com.taltalio.ehealthcard.home.mvp_m;

import com.lorvivan.ehui.http.base.BaseRequest;
import com.taltalio.ehealthcard.guide.bean.ElectronicInvoiceResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

public class ElectronicInvoiceModel extends BaseRequest<ElectronicInvoiceModel.ElectronicInvoiceApi> {

    public Observable<ElectronicInvoiceResponseEntity> getEBillList(@retrofit2.http.Body Map map){
        return applySchedulers(createEntity().postEBillList(addServiceId(map, "portal.app.getEBillListByPayerInfo")));
    }

    interface ElectronicInvoiceApi{

        @retrofit2.http.POST("/ehc-portal-app/app/unifyapi")
        Observable<ElectronicInvoiceResponseEntity> postEBillList(@retrofit2.http.Body Map map);

    }
}
